/*
 * React Native module registered under the ReactLogin name.
 */
package io.terminus.evranix.reactnative.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * 登录支持
 */
public class ReactLoginModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactLogin"; //访问的 React 模块名称

    public ReactLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module by this name; no methods are declared here.
        return REACT_NAME;
    }
}
