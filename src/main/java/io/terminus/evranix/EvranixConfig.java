/*
 * Process-wide static product name and core domain. Both are null until their setters run, and
 * every reader sees the latest value set.
 */
package io.terminus.evranix;

/**
 * 框架全局配置
 */
public class EvranixConfig {
    private static String productName; //产品名称
    private static String domainCore;  //核心域名

    public static String getProductName() {
        return productName;
    }

    public static void setProductName(String productName) {
        EvranixConfig.productName = productName;
    }

    public static String getDomainCore() {
        return domainCore;
    }

    public static void setDomainCore(String domainCore) {
        EvranixConfig.domainCore = domainCore;
    }
}
