/*
 * Module whose Activity results are delivered to JS as barScanResult events.
 */
package io.terminus.evranix.reactnative.module;

import com.facebook.react.bridge.ReactApplicationContext;

import io.terminus.evranix.reactnative.module.base.ReactActivityResultModule;

/**
 * 扫描模块，返回结果以 "barScanResult" 事件发给 JS
 */
public class ReactBarScanModule extends ReactActivityResultModule {
    private static final String REACT_NAME = "ReactBarScan"; //访问的 React 模块名称

    public ReactBarScanModule(ReactApplicationContext reactContext) {
        // The event name goes to the base class, which emits it for each forwarded result.
        super(reactContext, "barScanResult");
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }
}
