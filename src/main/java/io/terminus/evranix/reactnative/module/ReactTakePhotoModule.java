/*
 * Module whose Activity results are delivered to JS as takePhotoResult events.
 */
package io.terminus.evranix.reactnative.module;

import com.facebook.react.bridge.ReactApplicationContext;

import io.terminus.evranix.reactnative.module.base.ReactActivityResultModule;

/**
 * 拍照模块，返回结果以 "takePhotoResult" 事件发给 JS
 */
public class ReactTakePhotoModule extends ReactActivityResultModule {
    private static final String REACT_NAME = "ReactTakePhoto"; //访问的 React 模块名称

    public ReactTakePhotoModule(ReactApplicationContext reactContext) {
        // The event name goes to the base class, which emits it for every result forwarded to this
        // module.
        super(reactContext, "takePhotoResult");
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }
}
