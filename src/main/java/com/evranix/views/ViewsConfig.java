/*
 * Supplies the splash request settings. They reuse the app gateway config from ExtensionConfig,
 * which is null until set, and the method name is fixed.
 */
package com.evranix.views;

import com.evranix.extension.ExtensionConfig;
import com.evranix.extension.network.AsyncConfig;

/**
 * 视图组件配置
 */
public class ViewsConfig {

    public static AsyncConfig getSplashNetWorkConfig() {
        return ExtensionConfig.getAppAsyncConfig();
    }

    public static String getSplashImageMethod() {
        return "app.splash.info";
    }
}
