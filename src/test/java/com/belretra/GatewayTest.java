/*
 * Exercises login through the gateway, session persistence and request signing. An EventBus
 * subscriber records LoginEvent codes, and a shared handler records each result as "success
 * message". login() is a blocking helper that other test classes also call to get a logged-in
 * session. A fresh MainActivity stands in for the next app start, where the stored session is
 * expected to log the user back in.
 */
package com.belretra;

import com.evranix.business.login.AutoLogin.AutoLoginManager;
import com.evranix.business.login.LoginService;
import com.evranix.extension.ExtensionConfig;
import com.evranix.extension.network.Async;
import com.evranix.extension.network.AsyncConfig;
import com.evranix.extension.network.AsyncResponseHandler;
import com.evranix.extension.network.event.LoginEvent;

import io.terminus.evranix.util.EvranixHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GatewayTest extends AppHarness {
    private final List<String> loginEvents = new ArrayList<>();
    /**
     * Filled by handler in call order, so tests read entries by index.
     */
    private final List<String> results = new ArrayList<>();

    private final AsyncResponseHandler<Object> handler = new AsyncResponseHandler<Object>() {
        @Override
        public void execute(Boolean success, Object response, ResponseError responseError) {
            results.add(success + " " + responseError.errorMessage);
        }
    };

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loginEvents.add(event.getCode());
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用户名密码登录，会话 cookie 保存在客户端
     */
    public static void login() {
        // A one-element array lets the anonymous callback set a flag that await can poll.
        final boolean[] done = {false};
        Async.post(ExtensionConfig.getAppAsyncConfig()).method("user.login")
                .paramaterIs(Map.of("name", "belretra", "password", "belretra123"))
                .setContext(RuntimeEnvironment.getApplication())
                .execute(new AsyncResponseHandler<Object>() {
                    @Override
                    public void execute(Boolean success, Object response, ResponseError responseError) {
                        // This assert runs inside the callback thread's call, and await only ends
                        // once done is set.
                        assertTrue(success);
                        done[0] = true;
                    }
                });
        await(() -> done[0]);
    }

    @Test
    public void loginKeepsSessionForAutoLoginAtNextStart() {
        startApp();
        assertFalse(LoginService.isLogin());
        login();
        // The stored session cookie is expected to be the client's first cookie.
        assertEquals("SESSIONID", EvranixHttpClient.getCookies(RuntimeEnvironment.getApplication()).get(0).getName());

        // Building MainActivity again acts as the next start and should trigger auto-login from
        // the saved cookie.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !loginEvents.isEmpty());
        assertEquals(List.of("user.login.success"), loginEvents);
        assertTrue(LoginService.isLogin());
    }

    @Test
    public void autoLoginWithoutSessionFailsAndPostsNothing() {
        startApp();
        // No login happened first, so there is no session cookie and the callback should receive
        // false.
        AutoLoginManager.autoLoginByGateway(RuntimeEnvironment.getApplication(), success -> results.add("" + success));
        await(() -> !results.isEmpty());
        assertEquals(List.of("false"), results);
        assertTrue(loginEvents.isEmpty());
    }

    @Test
    public void wrongSecretIsRefusedAndNeedLoginStaysLocal() {
        AsyncConfig wrong = new AsyncConfig("http://unused", "YOUR_APP_KEY", "wrong");
        Async.get(wrong).method("appVersion").execute(handler);
        await(() -> !results.isEmpty());
        // The gateway is expected to reject the signature and report "sign error".
        assertEquals("false sign error", results.get(0));

        // 未登录时 needLogin 请求不发出，立即失败
        Async.post(new AsyncConfig("http://unused", "k", "s")).method("user.device.bind.after.login").needLogin(true).execute(handler);
        // Read without await, so the not-logged-in failure must be delivered before execute
        // returns.
        assertEquals("false 未登录", results.get(1));
    }
}
