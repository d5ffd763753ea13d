/*
 * Registers the device with Umeng push and forwards notification clicks to the React layer. Once
 * registration succeeds, bind sends the registration id to the backend method
 * "user.device.bind.after.login", but only when the id is non-empty and a user is logged in. Each
 * of the four click callbacks goes through sendAction, which sends a local broadcast
 * "umeng-push-click" carrying the message's extra map as a JSON string. ReactPushNotification
 * listens for that broadcast action, so the action string must match in both places.
 */
package io.terminus.evranix.reactnative.Push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.evranix.business.login.LoginService;
import com.evranix.extension.ExtensionConfig;
import com.evranix.extension.network.Async;
import com.evranix.extension.network.AsyncResponseHandler;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class PushManager {

    /**
     * Needs the Application because the click handler captures it and uses it for every later
     * broadcast.
     */
    public static void init(final Application context) {
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("umeng token", s);
                PushManager.bind(context);
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failed registration is only logged: bind is not called and nothing retries
                // here.
                Log.d("umeng token error", s);
            }
        });

        PushAgent.getInstance(context).setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                sendAction(uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                sendAction(uMessage);
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                sendAction(uMessage);
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                sendAction(uMessage);
            }

            // Uses the Application captured by init rather than the callback's context argument,
            // so the broadcast goes through the application-wide LocalBroadcastManager.
            public void sendAction(UMessage uMessage) {
                try {
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    Intent intent = new Intent("umeng-push-click");
                    // Only uMessage.extra is serialized, so title, text and other message fields
                    // do not reach JS.
                    intent.putExtra("UMessage", new Gson().toJson(uMessage.extra));
                    localBroadcastManager.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Public and static, so it can also run outside the registration callback; an empty or missing
     * id, or no logged-in user, means nothing is sent.
     */
    public static void bind(final Context mContext) {
        String deviceToken = PushAgent.getInstance(mContext).getRegistrationId();
        if (!Strings.isNullOrEmpty(deviceToken)) {
            if (LoginService.isLogin()) {
                Map<String, String> params = Maps.newHashMap();
                params.put("deviceToken", deviceToken);
                params.put("deviceType","1");
                Async.post(ExtensionConfig.getAppAsyncConfig()).setContext(mContext).paramaterIs(params).needLogin(true).method("user.device.bind.after.login").execute(new AsyncResponseHandler() {
                    @Override
                    public void execute(Boolean success, Object data, ResponseError responseError) {
                        if (success) {
                            Log.d("user.device.bind","success");
                        } else {
                            // On failure the message is read from responseError, so this branch
                            // relies on it being non-null.
                            Log.d("user.device.bind","failed :" + responseError.errorMessage);
                        }
                    }
                });
            }
        }
    }

}
