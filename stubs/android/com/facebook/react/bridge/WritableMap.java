package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stand-in for React Native's WritableMap: a map handed to JavaScript.
 */
public class WritableMap extends HashMap<String, Object> {

    /**
     * Values go straight into a HashMap here, while React Native's WritableMap is an interface
     * backed by native code.
     */
    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }
}
