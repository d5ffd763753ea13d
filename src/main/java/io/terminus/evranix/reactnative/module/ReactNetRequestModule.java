/*
 * React Native module registered under the ReactNetRequest name.
 */
package io.terminus.evranix.reactnative.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * 网络请求层
 */
public class ReactNetRequestModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactNetRequest"; //访问的 React 模块名称

    public ReactNetRequestModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module by this name; the class declares no methods of its own.
        return REACT_NAME;
    }
}
