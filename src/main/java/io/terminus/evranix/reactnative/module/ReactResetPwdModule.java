/*
 * React Native module registered under the ReactResetPwd name.
 */
package io.terminus.evranix.reactnative.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * 重置密码
 */
public class ReactResetPwdModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactResetPwd"; //访问的 React 模块名称

    public ReactResetPwdModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module by this name; no methods are declared here.
        return REACT_NAME;
    }
}
