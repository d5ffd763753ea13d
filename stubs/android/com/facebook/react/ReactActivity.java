package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * Stand-in for React Native's ReactActivity. React Native's bridge needs its JNI library and a
 * JavaScript engine, which don't load in a JVM, so this host does the host's part only: on create
 * it makes the React context with every module and view manager of the activity's packages and
 * shows a plain root view for the main component, and on destroy it destroys that context. No
 * JavaScript runs.
 */
public abstract class ReactActivity extends Activity {
    private ReactApplicationContext reactContext;

    protected abstract String getMainComponentName();

    protected abstract List<ReactPackage> getPackages();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactContext = new ReactApplicationContext(getApplicationContext());
        reactContext.addPackages(getPackages());
        TextView rootView = new TextView(this);
        rootView.setText(getMainComponentName());
        setContentView(rootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactContext.destroy();
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }
}
