package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.util.Pair;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's ReactContext. It holds the native modules and view managers that the
 * host created, and its device event emitter logs and keeps each event instead of handing it to
 * JavaScript, so that a run reads what JavaScript would get.
 */
public class ReactContext extends ContextWrapper {
    final Map<Class<?>, NativeModule> nativeModules = new LinkedHashMap<>();
    final List<ViewManager> viewManagers = new ArrayList<>();
    private final List<Pair<String, Object>> emittedEvents = new ArrayList<>();

    private final RCTDeviceEventEmitter emitter = new RCTDeviceEventEmitter() {
        @Override
        public void emit(String eventName, Object data) {
            Log.i("ReactNative", "emit " + eventName + ": " + data);
            emittedEvents.add(Pair.create(eventName, data));
        }
    };

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * Every request gets the one event emitter, so any JavaScriptModule interface but
     * RCTDeviceEventEmitter throws ClassCastException, where React Native returns a proxy for each
     * interface.
     */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(emitter);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return nativeModuleInterface.cast(nativeModules.get(nativeModuleInterface));
    }

    public List<NativeModule> getNativeModules() {
        return new ArrayList<>(nativeModules.values());
    }

    public List<ViewManager> getViewManagers() {
        return viewManagers;
    }

    public void destroy() {
        for (NativeModule module : nativeModules.values()) {
            module.onCatalystInstanceDestroy();
        }
    }

    public List<Pair<String, Object>> getEmittedEvents() {
        return emittedEvents;
    }
}
