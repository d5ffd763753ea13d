/*
 * Exposes app and device details to JS as constants of the module "ReactAppInfo". getConstants
 * reads them when called: device model with Android release and SDK level, the package name, the
 * product name from EvranixConfig and, when the package lookup works, the version name.
 */
package io.terminus.evranix.reactnative.module;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import io.terminus.evranix.EvranixConfig;

import java.util.HashMap;
import java.util.Map;

public class ReactAppInfoModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactAppInfo"; //访问的 React 模块名称

    /*
    * 常量键名
    */
    private static final String APP_VERSION = "appVersion"; //版本信息
    private static final String APP_NAME = "appName"; //应用名称
    private static final String PACKAGE_NAME = "packageName"; //包信息
    private static final String SYSTEM_VERSION = "sysVersion"; //系统版本信息

    public ReactAppInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }
    @Override
    public Map<String, Object> getConstants() { //导出常量使用JS调用
        Map<String, Object> constants = new HashMap<>();
        // Joined with single spaces; for example model "X", release "9" and SDK 28 give "X Android
        // 9 28".
        constants.put(SYSTEM_VERSION,Build.MODEL + " Android " + Build.VERSION.RELEASE + " " + Build.VERSION.SDK_INT);
        constants.put(PACKAGE_NAME,getReactApplicationContext().getPackageName());
        PackageInfo pi = getPackageInfo();
        // When the lookup fails the appVersion key is left out entirely rather than set to null,
        // so JS sees it as undefined.
        if(pi != null){
            constants.put(APP_VERSION,pi.versionName);
        }
        constants.put(APP_NAME, EvranixConfig.getProductName());
        return constants;
    }
    /**
     * 获取当前应用的包信息，失败时返回null
     */
    private PackageInfo getPackageInfo(){
        //获取应用管理功能
        PackageManager packageManager = getReactApplicationContext().getPackageManager();
        PackageInfo pi = null;
        try {
            // Flags 0 asks for the basic record only; any exception leaves pi null for the caller
            // to check.
            pi = packageManager.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }
}
