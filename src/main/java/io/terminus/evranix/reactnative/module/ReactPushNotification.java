/*
 * Relays push-click broadcasts to JS as "notificationAction" events. The receiver is registered in
 * the constructor and unregistered when the bridge instance is destroyed, so it lives exactly as
 * long as this module. Each event map holds the JSON string of the message extras under the key
 * "UMessage".
 */
package io.terminus.evranix.reactnative.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactPushNotification extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactPushNotification"; //访问的 React 模块名称
    /**
     * Held so the receiver can emit events and the destroy callback can unregister with the same
     * context.
     */
    private ReactContext reactContext;

    private LocalBroadcastReceiver mLocalBroadcastReceiver; //接收推送点击的本地广播

    public ReactPushNotification(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        mLocalBroadcastReceiver = new LocalBroadcastReceiver();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(reactContext);
        // This action must equal the one PushManager sends, or clicks never arrive here.
        lbm.registerReceiver(mLocalBroadcastReceiver, new IntentFilter("umeng-push-click"));
    }
    @Override
    public String getName() {
        return REACT_NAME;
    }
    @Override
    public void onCatalystInstanceDestroy() {
        // Without this a rebuilt bridge would leave the old receiver registered, still emitting
        // through the old context.
        LocalBroadcastManager.getInstance(reactContext).unregisterReceiver(mLocalBroadcastReceiver);
    }
    public class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passed on unparsed as a string, or null if the extra is missing; JS must parse the
            // JSON itself.
            String message = intent.getStringExtra("UMessage");
            WritableMap map = Arguments.createMap();
            map.putString("UMessage", message);
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("notificationAction", map);
        }

    }
}
