package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReactContext;

/**
 * Stand-in for React Native's ViewManager: makes the native views that JavaScript names.
 */
public abstract class ViewManager<T extends View> {

    public abstract String getName();

    /**
     * Takes a plain ReactContext here; React Native passes a ThemedReactContext.
     */
    protected abstract T createViewInstance(ReactContext reactContext);
}
