/*
 * Supplies React Native with this app's native modules and its one view manager.
 * createNativeModules builds new module instances on the given bridge context each time it is
 * called. The camera and scan modules are first registered with the ReactModuleRegistHandler
 * singleton and then added, so the registered object and the one JS talks to are the same
 * instance. No JavaScript modules are declared.
 */
package io.terminus.evranix.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import io.terminus.evranix.reactnative.module.ReactAnalyticsModule;
import io.terminus.evranix.reactnative.module.ReactAppInfoModule;
import io.terminus.evranix.reactnative.module.ReactBarScanModule;
import io.terminus.evranix.reactnative.module.ReactDatePickerModule;
import io.terminus.evranix.reactnative.module.ReactLoginModule;
import io.terminus.evranix.reactnative.module.ReactNetInfo;
import io.terminus.evranix.reactnative.module.ReactNetRequestModule;
import io.terminus.evranix.reactnative.module.ReactPayModule;
import io.terminus.evranix.reactnative.module.ReactPushNotification;
import io.terminus.evranix.reactnative.module.ReactResetPwdModule;
import io.terminus.evranix.reactnative.module.ReactSocialModule;
import io.terminus.evranix.reactnative.module.ReactTakePhotoModule;
import io.terminus.evranix.reactnative.module.base.ReactModuleRegistHandler;
import io.terminus.evranix.reactnative.view.Loading.ReactLoadingDialog;
import io.terminus.evranix.reactnative.view.Toast.ToastModule;
import io.terminus.evranix.reactnative.view.webview.ReactExpansionWebViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 *@实体类描述: Package包，此类似ios 桥接的 .m文件，用于把需要桥接的类型注入ReactAp容器中
 */
public class RNJavaReactPackage implements ReactPackage {
    /**
     * The modules are appended in a fixed order and returned as a mutable ArrayList. Every call
     * makes new instances and registers the new camera and scan modules with the singleton again.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactLoginModule(reactContext));      //登录支持
        modules.add(new ReactNetInfo(reactContext));
        modules.add(new ReactNetRequestModule(reactContext)); //网络请求层
        modules.add(new ReactLoadingDialog(reactContext));    //loading页面加载
        modules.add(new ToastModule(reactContext));           //Toast支持
        modules.add(new ReactSocialModule(reactContext));     //分享能力支持
        modules.add(new ReactPayModule(reactContext));        //支付接入
        modules.add(new ReactResetPwdModule(reactContext));   //重置密码
        modules.add(new ReactDatePickerModule(reactContext)); //DatePicker
        modules.add(new ReactAnalyticsModule(reactContext)); //统计分析
        modules.add(new ReactAppInfoModule(reactContext)); //获取App信息和系统版本信息
        modules.add(new ReactPushNotification(reactContext)); //通知消息
        // Kept as locals because each instance is needed twice, once for registration and once for
        // the module list; creating a second object would split the two roles.
        final ReactTakePhotoModule camera = new  ReactTakePhotoModule(reactContext);  //拍照模块
        final ReactBarScanModule barScanModule = new ReactBarScanModule(reactContext); //扫描模块
        // Registration happens before the list is returned, so the handler already knows both
        // modules when the bridge starts using them.
        ReactModuleRegistHandler.getInstance().registHandler(camera); //注册系统拍照返回
        ReactModuleRegistHandler.getInstance().registHandler(barScanModule); //注册扫描返回
        modules.add(camera);
        modules.add(barScanModule);
        return modules;
    }
    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // An immutable empty list, since this package declares no JS-side modules.
        return Collections.emptyList();
    }
    //ViewManagers中包含的原生Native视图的管理类，例如视图创建、属性设置和回调的注册。
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list holding only the expanded WebView manager.
        return Arrays.<ViewManager>asList(
                new ReactExpansionWebViewManager()
        );
    }
}
