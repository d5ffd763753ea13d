/*
 * Base React Native host Activity. It supplies RNJavaReactPackage as its only package, subscribes
 * to EventBus to show or hide one reused loading dialog, and forwards every Activity result to the
 * modules in ReactModuleRegistHandler.
 */
package io.terminus.evranix.reactnative;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;

import io.terminus.evranix.reactnative.module.base.ReactModuleRegistHandler;
import io.terminus.evranix.reactnative.view.Loading.LoadingDialog;
import io.terminus.evranix.reactnative.view.Loading.LoadingEvent;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * React Native 容器页面：注入 RNJavaReactPackage，处理 Loading 事件和 Activity 返回结果
 */
public abstract class ReactNativeActivity extends ReactActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected List<ReactPackage> getPackages() {
        // Only this package is supplied, so native modules must come through RNJavaReactPackage.
        return Arrays.<ReactPackage>asList(new RNJavaReactPackage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so EventBus can deliver LoadingEvent to onLoadingEvent
        // on this instance.
        EventBus.getDefault().register(this);
    }

    /**
     * 显示或隐藏Loading页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingEvent(LoadingEvent loadingEvent) {
        // One dialog is created on first use and reused for every later event.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingEvent.isShow()) {
            // The title is updated on every show; hide events ignore their title.
            loadingDialog.setTitle(loadingEvent.getTitle());
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super so that every registered module receives every result, whatever the
        // request code.
        ReactModuleRegistHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
