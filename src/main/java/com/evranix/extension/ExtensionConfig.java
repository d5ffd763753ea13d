/*
 * Stores the app's single gateway config, which OfflineConfig, ViewsConfig and AutoLoginManager
 * all read back.
 */
package com.evranix.extension;

import com.evranix.extension.network.AsyncConfig;

/**
 * 扩展功能配置
 */
public class ExtensionConfig {
    /**
     * Stays null until setAppAsyncConfig is called, so any request built from it before then has
     * no config.
     */
    private static AsyncConfig appAsyncConfig; //应用网关配置

    public static void setAppAsyncConfig(String gatewayUrl, String appKey, String appSecret) {
        appAsyncConfig = new AsyncConfig(gatewayUrl, appKey, appSecret);
    }

    public static AsyncConfig getAppAsyncConfig() {
        return appAsyncConfig;
    }
}
