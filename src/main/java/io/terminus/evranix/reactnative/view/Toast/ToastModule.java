/*
 * React Native module registered under the ReactToast name.
 */
package io.terminus.evranix.reactnative.view.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Toast支持
 */
public class ToastModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactToast"; //访问的 React 模块名称

    public ToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module by this name; the class declares no methods of its own.
        return REACT_NAME;
    }
}
