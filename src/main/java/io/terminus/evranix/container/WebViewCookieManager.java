/*
 * Thin static wrappers over the platform CookieManager for reading, setting, clearing and
 * persisting WebView cookies.
 */
package io.terminus.evranix.container;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * WebView 的 cookie 操作
 */
public class WebViewCookieManager {

    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public static void removeCookie() {
        // Clears asynchronously with no callback, so cookies may still be readable right after
        // this returns.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void setCookie(String url, String value) {
        // The cookie is held in memory until flushed to storage by cookieSync or the platform.
        CookieManager.getInstance().setCookie(url, value);
    }

    /**
     * 将 cookie 写入存储
     */
    public static void cookieSync(Context context) {
        // flush writes the in-memory cookies to persistent storage.
        CookieManager.getInstance().flush();
    }
}
