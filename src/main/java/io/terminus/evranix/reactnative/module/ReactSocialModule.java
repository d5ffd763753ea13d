/*
 * React Native module registered under the ReactSocial name.
 */
package io.terminus.evranix.reactnative.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * 分享能力支持
 */
public class ReactSocialModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactSocial"; //访问的 React 模块名称

    public ReactSocialModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module by this name; no methods are declared here.
        return REACT_NAME;
    }
}
