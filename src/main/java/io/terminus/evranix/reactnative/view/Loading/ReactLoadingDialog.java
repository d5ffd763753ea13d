/*
 * JS calls show and dismiss on the module "ReactLoading"; each call only posts a LoadingEvent on
 * the default EventBus and leaves displaying or hiding the dialog to whatever subscribes to it.
 */
package io.terminus.evranix.reactnative.view.Loading;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.greenrobot.eventbus.EventBus;

/**
 *@实体类描述: 通过EventBus发送LoadingEvent，通知显示或隐藏Loading页面
 */
public class ReactLoadingDialog extends ReactContextBaseJavaModule {
    public static final String REACT_CLASS = "ReactLoading";
    private LoadingDialog loadingDialog;
    public ReactLoadingDialog(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public String getName() { return REACT_CLASS; }//模块名称
    @ReactMethod
    public void show(String title) {
        EventBus.getDefault().post(new LoadingEvent(true,title));
    }
    @ReactMethod
    public void dismiss() {
        // The false flag marks the hide request, and the title is sent as an empty string because
        // it is not needed.
        EventBus.getDefault().post(new LoadingEvent(false,""));
    }



}
