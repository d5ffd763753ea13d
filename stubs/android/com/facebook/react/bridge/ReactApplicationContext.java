package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * Stand-in for React Native's ReactApplicationContext: the React context of the application,
 * filled by the host with the modules and view managers of its packages.
 */
public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public void addPackages(List<ReactPackage> packages) {
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(this)) {
                // Same-class modules silently replace each other here; React Native throws on
                // duplicate module names.
                nativeModules.put(module.getClass(), module);
            }
            viewManagers.addAll(reactPackage.createViewManagers(this));
        }
    }
}
