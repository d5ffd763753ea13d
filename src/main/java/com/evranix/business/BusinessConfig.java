/*
 * Holds process-wide static settings for native pages, payment, image upload and the JS bridge,
 * each written by its own static setter. Until a setter runs, fields keep Java defaults: false,
 * null or 0. setAppUpdateAsyncConfig keeps nothing here and instead writes the gateway config
 * straight into UpdateService.updateNetConfig.
 */
package com.evranix.business;

import android.content.Context;

import com.evranix.business.update.UpdateService;
import com.evranix.extension.network.AsyncConfig;

/**
 * 业务配置：保存 native 页面、支付与 JS 桥接模块的设置
 */
public class BusinessConfig {
    private static boolean imageUploadByGateway;    //图片通过网关上传
    private static String imageUploadPampasCall;    //图片上传类型名称
    private static String[] payConfig;              //支付配置
    private static Context payContext;              //支付初始化上下文
    private static boolean nativePayByGateway;      //使用网关支付
    private static boolean loginOtherInfoDisplay;
    private static boolean registProtocolDisplay;
    private static boolean dismissTabBar;           //屏蔽底部tabbar
    private static boolean dissmissNavigationBar;
    private static boolean jsBridgeRegisted;        //JS桥接已注册
    private static String nativeTitleColor;         //native页面文本颜色
    private static String nativeTitleLayoutColor;   //native页面标题栏背景颜色
    private static int nativeBackIconResourceId;    //native页面返回图标Id
    private static String nativeViewBackgroundColor; //native页面背景色

    /**
     * 版本更新的网关配置
     */
    public static void setAppUpdateAsyncConfig(String gatewayUrl, String appKey, String appSecret) {
        // Each call builds a new AsyncConfig and replaces the previous one. The gateway address
        // can still be swapped at request time through the evranix.gateway system property read in
        // AsyncConfig.getGatewayUrl.
        UpdateService.updateNetConfig = new AsyncConfig(gatewayUrl, appKey, appSecret);
    }

    public static void setImageUploadByGateway(boolean imageUploadByGateway) {
        BusinessConfig.imageUploadByGateway = imageUploadByGateway;
    }

    public static void setImageUploadPampasCall(String imageUploadPampasCall) {
        BusinessConfig.imageUploadPampasCall = imageUploadPampasCall;
    }

    /**
     * Varargs stores the array itself. Calling with no arguments stores an empty array rather than
     * null.
     */
    public static void setPayConfig(String... payConfig) {
        BusinessConfig.payConfig = payConfig;
    }

    /**
     * Keeps the application context instead of the passed one, so passing an Activity does not
     * hold that Activity beyond its own lifetime.
     */
    public static void PayInit(Context context) {
        payContext = context.getApplicationContext();
    }

    public static void setNativePayByGateway(boolean nativePayByGateway) {
        BusinessConfig.nativePayByGateway = nativePayByGateway;
    }

    public static void setLoginOtherInfoDisplay(boolean loginOtherInfoDisplay) {
        BusinessConfig.loginOtherInfoDisplay = loginOtherInfoDisplay;
    }

    public static void setRegistProtocolDisplay(boolean registProtocolDisplay) {
        BusinessConfig.registProtocolDisplay = registProtocolDisplay;
    }

    public static void setDismissTabBar(boolean dismissTabBar) {
        BusinessConfig.dismissTabBar = dismissTabBar;
    }

    public static void setDissmissNavigationBar(boolean dissmissNavigationBar) {
        BusinessConfig.dissmissNavigationBar = dissmissNavigationBar;
    }

    /**
     * Only ever sets the flag to true; nothing here sets it back to false.
     */
    public static void JsBridgeRegist() {
        jsBridgeRegisted = true;
    }

    public static void setNativeTitleColor(String nativeTitleColor) {
        BusinessConfig.nativeTitleColor = nativeTitleColor;
    }

    public static void setNativeTitleLayoutColor(String nativeTitleLayoutColor) {
        BusinessConfig.nativeTitleLayoutColor = nativeTitleLayoutColor;
    }

    /**
     * Stays 0 until set, and 0 is never a valid Android resource id.
     */
    public static void setNativeBackIconResourceId(int nativeBackIconResourceId) {
        BusinessConfig.nativeBackIconResourceId = nativeBackIconResourceId;
    }

    public static void setNativeViewBackgroundColor(String nativeViewBackgroundColor) {
        BusinessConfig.nativeViewBackgroundColor = nativeViewBackgroundColor;
    }
}
