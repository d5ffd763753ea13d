/*
 * Base for modules that turn Activity results into JS device events. Each subclass supplies the
 * event name, and ReactModuleRegistHandler passes results in.
 */
package io.terminus.evranix.reactnative.module.base;

import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 *@实体类描述: 接收 Activity 返回结果的模块，每个结果都作为设备事件发给 JS
 */
public abstract class ReactActivityResultModule extends ReactContextBaseJavaModule {
    private String eventName; //发给 JS 的事件名称

    public ReactActivityResultModule(ReactApplicationContext reactContext, String eventName) {
        super(reactContext);
        this.eventName = eventName;
    }

    /**
     * Every result is emitted whatever its requestCode, so JS listeners must check requestCode
     * themselves.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WritableMap map = Arguments.createMap();
        map.putInt("requestCode", requestCode);
        map.putInt("resultCode", resultCode);
        // The Intent is turned into a URI string with toUri(0) so it can cross the bridge; a null
        // Intent becomes a null value.
        map.putString("data", data == null ? null : data.toUri(0));
        // Emitted through RCTDeviceEventEmitter, so JS receives it by subscribing to this event
        // name.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, map);
    }
}
