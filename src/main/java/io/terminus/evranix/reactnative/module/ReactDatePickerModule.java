/*
 * React Native module registered under the ReactDatePicker name.
 */
package io.terminus.evranix.reactnative.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * DatePicker
 */
public class ReactDatePickerModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactDatePicker"; //访问的 React 模块名称

    public ReactDatePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module by this name; the class declares no methods of its own.
        return REACT_NAME;
    }
}
