/*
 * Copies cookies between the WebView cookie store and EvranixHttpClient, with one static method
 * for each direction. Each method reads one store, rewrites its entries and writes them into the
 * other, printing any exception rather than throwing it.
 */
package io.terminus.evranix.util;

import android.app.Application;
import android.content.Context;

import com.google.common.base.Strings;

import io.terminus.evranix.EvranixConfig;
import io.terminus.evranix.container.WebViewCookieManager;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Cookie 操作工具类
 */
public class CookieUtil {

    /**
     * 将 webview 内的cookie 同步至 EvranixHttpClient 内
     */
    public static void cookieSyncFromWebView(final Context mContext) {
        try {
            // 同步到 HTTP 客户端的 cookie 统一使用核心域名
            String domain = EvranixConfig.getDomainCore();

            String cookieStr = WebViewCookieManager.getCookie(EvranixConfig.getDomainCore());

            if (!Strings.isNullOrEmpty(cookieStr)) {
                String[] ss = cookieStr.split(";");
                for (String s : ss) {
                    // 只接受 "name=value" 形式的条目
                    String[] nameValue = s.trim().split("=");
                    // Entries such as "a=b=c" or "a=" do not split into exactly two parts and are
                    // skipped. "sid=abc; lang=en" yields two cookies, sid and lang.
                    if (nameValue.length == 2) {
                        BasicClientCookie newCookie = new BasicClientCookie(nameValue[0], nameValue[1]);
                        newCookie.setVersion(1);
                        // Every cookie gets the core domain and the root path, whatever host set
                        // it in the WebView.
                        newCookie.setDomain(domain);
                        newCookie.setPath("/");
                        EvranixHttpClient.addCookie(mContext, newCookie);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将 EvranixHttpClient 内的cookie 同步至webview内
     */
    public static void cookieSyncToWebView(final Application application) {
        try {
            List<Cookie> cookies = EvranixHttpClient.getCookies(application.getApplicationContext());
            if (cookies != null && !cookies.isEmpty()) {
                // removeCookie and the writes run only when the client returns cookies, so a null
                // or empty list leaves the WebView store unchanged.
                WebViewCookieManager.removeCookie();
                for (Cookie cookie : cookies) {
                    // Only the name, value and domain are carried over: sid, abc and shop.test
                    // give "sid=abc;domain=shop.test".
                    String str = String.format("%s=%s;domain=%s", cookie.getName(), cookie.getValue(), cookie.getDomain());
                    WebViewCookieManager.setCookie(cookie.getDomain(), str);
                }
                WebViewCookieManager.cookieSync(application);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
