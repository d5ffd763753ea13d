/*
 * Supplies the offline-package request settings. They reuse the app gateway config from
 * ExtensionConfig, so it is null until that is set, and the method name is fixed.
 */
package com.evranix.extension.offlineh5;

import com.evranix.extension.ExtensionConfig;
import com.evranix.extension.network.AsyncConfig;

/**
 * 离线包配置
 */
public class OfflineConfig {

    public static AsyncConfig getOfflineAsyncConfig() {
        return ExtensionConfig.getAppAsyncConfig();
    }

    public static String getMethod() {
        return "app.offline.info";
    }
}
