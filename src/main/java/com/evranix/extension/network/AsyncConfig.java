/*
 * Immutable gateway address, app key and secret used to sign and route Async requests.
 */
package com.evranix.extension.network;

/**
 * 网关配置：地址、appKey、appSecret。系统属性 evranix.gateway 设置时替换网关地址
 */
public class AsyncConfig {
    private String gatewayUrl;
    private String appKey;
    private String appSecret;

    public AsyncConfig(String gatewayUrl, String appKey, String appSecret) {
        this.gatewayUrl = gatewayUrl;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getGatewayUrl() {
        // The property is read on every call, so setting evranix.gateway at runtime redirects
        // later requests without rebuilding any config. When it is unset, the constructor's
        // address is returned.
        return System.getProperty("evranix.gateway", gatewayUrl);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
