/*
 * Splash screen that configures the app's libraries from the selected environment, starts
 * auto-login and push, then opens ReactNativeActivity after three seconds and finishes itself.
 * onCreate runs SystemInit synchronously before posting the delayed jump, so every setting is in
 * place before the React Native screen starts. onDestroy clears the handler so a splash closed
 * early never launches the next screen. SystemInit registers both environments before asking
 * EnvManager for the current one.
 */
package com.belretra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evranix.business.BusinessConfig;
import com.evranix.business.login.AutoLogin.AutoLoginListener;
import com.evranix.business.login.AutoLogin.AutoLoginManager;
import com.evranix.extension.ExtensionConfig;
import com.belretra.env.ReleaseEnv;
import com.belretra.env.TestEnv;

import io.terminus.evranix.EvranixConfig;
import io.terminus.evranix.env.EnvManager;
import io.terminus.evranix.reactnative.Push.PushManager;

public class MainActivity extends Activity {

    /**
     * Environment chosen at startup; every gateway URL, key and secret passed to the libraries in
     * SystemInit is read from it.
     */
    private Env currentEnv;
    /**
     * Kept as a field so onDestroy can cancel the jump that onCreate posts.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        SystemInit();
        //延时跳转
        handler = new Handler();
        // After 3000 ms the React Native screen is started and this activity finishes, so Back
        // from that screen does not return to the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, ReactNativeActivity.class);
                startActivity(intent);
                MainActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message posted to this handler, including the
        // pending jump.
        handler.removeCallbacksAndMessages(null);  //闪屏退出后不再跳转
    }

    /**
     * 系统初始化
     */
    private void SystemInit() {
        // Both environments must be registered before getEnvProperties runs; the cast to Env
        // relies on each registered object implementing Env, as TestEnv and ReleaseEnv do.
        EnvManager.getInstance().addEnvProperties(new TestEnv());
        EnvManager.getInstance().addEnvProperties(new ReleaseEnv());
        currentEnv = (Env) EnvManager.getInstance().getEnvProperties(MainActivity.this);
        // SplashInfoManager builds its storage folder from this product name when its class loads,
        // so the name has to be set before that class is first used.
        EvranixConfig.setProductName(getString(R.string.app_name));
        EvranixConfig.setDomainCore(currentEnv.domain());

        //网络配置默认初始化
        ExtensionConfig.setAppAsyncConfig(currentEnv.networkGatewayUrl(), currentEnv.appKey(), currentEnv.appSecret());

        //业务配置默认初始化
        BusinessConfig.setAppUpdateAsyncConfig(currentEnv.mopGatewayUrl(), currentEnv.mopAppKey(), currentEnv.mopAppSecret());
        BusinessConfig.setImageUploadByGateway(true);  //图片通过网关上传
        BusinessConfig.setImageUploadPampasCall("image.upload"); //图片上传类型名称
        BusinessConfig.setPayConfig("", "", "");
        BusinessConfig.PayInit(this);


        BusinessConfig.setNativePayByGateway(true); //默认使用网关支付
        BusinessConfig.setLoginOtherInfoDisplay(false);
        BusinessConfig.setRegistProtocolDisplay(false);
        BusinessConfig.setDismissTabBar(true);  //屏蔽底部tabbar
        BusinessConfig.setDissmissNavigationBar(true);
        BusinessConfig.JsBridgeRegist();

        // Push is initialised before AutoLogin starts, because the login callback binds push.
        PushManager.init(getApplication());
        AutoLogin();

        //native页面自定义设置
        BusinessConfig.setNativeTitleColor("#333333");  //设置native页面文本颜色
        BusinessConfig.setNativeTitleLayoutColor("#ffffff"); //设置native页面标题栏背景颜色
        BusinessConfig.setNativeBackIconResourceId(R.drawable.green_back_icon); //设置native页面返回图标Id
        BusinessConfig.setNativeViewBackgroundColor("#007F35"); //默认native页面背景色
    }

    /**
     * 自动登录
     */
    private void AutoLogin() {
        // The callback binds push whether or not login succeeded; the success flag is not read.
        AutoLoginManager.autoLoginByGateway(getApplicationContext(), new AutoLoginListener() {
            @Override
            public void LoginResult(boolean success) {
                PushManager.bind(getApplicationContext());  //消息绑定
            }
        });
    }
}
