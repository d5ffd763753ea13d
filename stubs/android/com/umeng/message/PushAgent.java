package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Umeng's push SDK, whose registration needs Umeng's servers. Registering gives the
 * device a token, made once and kept in SharedPreferences; the click handler is kept where a run
 * can reach it, to deliver a notification click as the push service would.
 */
public class PushAgent {
    private static UmengNotificationClickHandler notificationClickHandler;
    private final SharedPreferences preferences;

    private PushAgent(Context context) {
        preferences = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    /**
     * A new agent each call here, where Umeng keeps one; the click handler is static, so every
     * agent still shares it.
     */
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        if (getRegistrationId().isEmpty()) {
            preferences.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        callback.onSuccess(getRegistrationId());
    }

    public String getRegistrationId() {
        return preferences.getString("token", "");
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
