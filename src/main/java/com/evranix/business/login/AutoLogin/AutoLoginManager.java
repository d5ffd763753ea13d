/*
 * Restores a login through the app gateway using the shared ExtensionConfig settings. It then
 * updates LoginService, broadcasts success on EventBus, and reports the result to the caller's
 * listener.
 */
package com.evranix.business.login.AutoLogin;

import android.content.Context;

import com.evranix.business.login.LoginService;
import com.evranix.extension.ExtensionConfig;
import com.evranix.extension.network.Async;
import com.evranix.extension.network.AsyncResponseHandler;
import com.evranix.extension.network.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 自动登录：使用保存的会话调用网关 user.auto.login
 */
public class AutoLoginManager {

    public static void autoLoginByGateway(Context context, final AutoLoginListener listener) {
        // needLogin(false) lets this request run while logged out; otherwise Async would fail at
        // once with 未登录. needTimeStamp(true) adds a timestamp that becomes part of the signature.
        Async.post(ExtensionConfig.getAppAsyncConfig())
                .method("user.auto.login")
                .needLogin(false)
                .needTimeStamp(true)
                .setContext(context)
                .execute(new AsyncResponseHandler() {
                    @Override
                    public void execute(Boolean success, Object data, ResponseError responseError) {
                        // The flag is updated on both outcomes, so a failed auto-login clears an
                        // earlier logged-in state.
                        LoginService.setLogin(success);
                        if (success) {
                            // The event goes out before the listener runs, so EventBus subscribers
                            // see the login before the caller does.
                            EventBus.getDefault().post(new LoginEvent("user.login.success"));
                        }
                        listener.LoginResult(success);
                    }
                });
    }
}
