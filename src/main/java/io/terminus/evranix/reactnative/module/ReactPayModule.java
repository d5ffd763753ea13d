/*
 * React Native module registered under the ReactPay name.
 */
package io.terminus.evranix.reactnative.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * 支付接入
 */
public class ReactPayModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactPay"; //访问的 React 模块名称

    public ReactPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module by this name; no methods are declared here.
        return REACT_NAME;
    }
}
