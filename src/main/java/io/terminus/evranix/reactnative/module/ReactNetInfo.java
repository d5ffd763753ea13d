/*
 * React Native module registered under the ReactNetInfo name.
 */
package io.terminus.evranix.reactnative.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * 网络状态
 */
public class ReactNetInfo extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactNetInfo"; //访问的 React 模块名称

    public ReactNetInfo(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module by this name; no methods are declared here.
        return REACT_NAME;
    }
}
