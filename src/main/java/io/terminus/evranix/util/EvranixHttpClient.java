/*
 * Shares one AsyncHttpClient across the app, bound to a PersistentCookieStore for the current
 * application context. The cookie helpers route through getClient so the store exists before they
 * use it.
 */
package io.terminus.evranix.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * 应用的 HTTP 客户端，cookie 保存在 PersistentCookieStore 中
 */
public class EvranixHttpClient {
    /**
     * One client for the whole process, which Async uses for every gateway call.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static PersistentCookieStore cookieStore;
    private static Context appContext;

    /**
     * 获取客户端，首次传入（或应用变化时）为其绑定应用的 cookie 存储
     */
    public static AsyncHttpClient getClient(Context context) {
        // Rebinds only when the application context object changes. A null context keeps the
        // current binding, which is none on first use.
        if (context != null && context.getApplicationContext() != appContext) {
            appContext = context.getApplicationContext();
            // PersistentCookieStore keeps cookies across app restarts, so sessions set by the
            // gateway survive.
            cookieStore = new PersistentCookieStore(appContext);
            client.setCookieStore(cookieStore);
        }
        return client;
    }

    public static void addCookie(Context context, Cookie cookie) {
        // Needs a non-null context on first use; otherwise cookieStore is still null here.
        getClient(context);
        cookieStore.addCookie(cookie);
    }

    public static List<Cookie> getCookies(Context context) {
        getClient(context);
        // Same rule as addCookie: a store must already be bound by a non-null context.
        return cookieStore.getCookies();
    }
}
