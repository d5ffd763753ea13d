/*
 * Checks cookie sync between the WebView CookieManager and EvranixHttpClient for the core domain.
 * In the WebView-to-client direction, only name=value cookies reach the client. In the
 * client-to-WebView direction, the client's cookies replace whatever the WebView held.
 */
package com.belretra;

import android.app.Application;
import android.webkit.CookieManager;

import io.terminus.evranix.EvranixConfig;
import io.terminus.evranix.util.CookieUtil;
import io.terminus.evranix.util.EvranixHttpClient;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class CookieTest extends AppHarness {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void webViewCookiesReachHttpClientForCoreDomain() {
        startApp();
        String domain = EvranixConfig.getDomainCore();
        // "c" has no '=' and is expected not to reach the client, so only a and b appear in the
        // set.
        for (String cookie : new String[]{"a=1", "b=2", "c"}) {
            CookieManager.getInstance().setCookie(domain, cookie);
        }
        CookieUtil.cookieSyncFromWebView(app);
        Set<String> cookies = new HashSet<>();
        for (Cookie cookie : EvranixHttpClient.getCookies(app)) {
            // Name, value and domain are packed into one string so a set comparison ignores order.
            cookies.add(cookie.getName() + "=" + cookie.getValue() + "@" + cookie.getDomain());
        }
        assertEquals(Set.of("a=1@" + domain, "b=2@" + domain), cookies);
    }

    @Test
    public void httpClientCookiesReplaceWebViewCookies() {
        startApp();
        String domain = EvranixConfig.getDomainCore();
        CookieManager.getInstance().setCookie(domain, "old=0");
        // With no client cookies yet, the sync must leave the existing WebView cookie in place.
        CookieUtil.cookieSyncToWebView(app);
        assertEquals("old=0", CookieManager.getInstance().getCookie(domain));

        BasicClientCookie session = new BasicClientCookie("s", "9");
        session.setDomain(domain);
        EvranixHttpClient.addCookie(app, session);
        CookieUtil.cookieSyncToWebView(app);
        // After the client holds a session cookie, the sync replaces old=0 rather than appending
        // to it.
        assertEquals("s=9", CookieManager.getInstance().getCookie(domain));
    }
}
