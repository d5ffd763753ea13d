/*
 * Hosts the React Native screen that the splash opens. On creation it asks UpdateService for an
 * update and shows a notice only when the response carries a current version. Every fourth resume
 * opens EnvManager's environment chooser, and a login event carrying the success code binds push.
 */
package com.belretra;

import android.os.Bundle;

import com.google.common.base.Strings;
import com.evranix.business.update.UpdateResultDo;
import com.evranix.business.update.UpdateService;
import com.evranix.extension.network.AsyncResponseHandler;
import com.evranix.extension.network.event.LoginEvent;

import io.terminus.evranix.env.EnvManager;
import io.terminus.evranix.reactnative.Push.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReactNativeActivity extends io.terminus.evranix.reactnative.ReactNativeActivity {

    private Env currentEnv;
    /**
     * Counts resumes since the chooser last opened; the first resume after onCreate counts as one.
     */
    private int resumeCount = 0;

    @Override
    protected String getMainComponentName() {
        return "BelreTra";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the resume after creation makes it 1, and three later returns from the
        // background make it 4, so the chooser opens and the count goes back to 0; it then opens
        // again on the 8th resume.
        resumeCount = resumeCount + 1;
        if (resumeCount >= 4) {
            resumeCount = 0;
            EnvManager.getInstance().showEnvChooseDialog(ReactNativeActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkUpdate();
    }

    /**
     * 处理更新
     */
    private void checkUpdate() {
        UpdateService.CheckUpdate(ReactNativeActivity.this, new AsyncResponseHandler<UpdateResultDo>() {
            @Override
            public void execute(Boolean isSuccess, UpdateResultDo updateResultDo, ResponseError responseError) {
                // The notice is shown only when the call succeeded and the current version is
                // neither null nor empty; any other response is silently ignored.
                if (isSuccess && !Strings.isNullOrEmpty(updateResultDo.getCurrentVersion())) {
                    UpdateService.updateNotifiy(ReactNativeActivity.this, updateResultDo);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        String loginCode = loginEvent.getCode();
        // The constant is on the left of equals, so a null code simply does not match.
        if ("user.login.success".equals(loginCode)) {
            //消息绑定
            PushManager.bind(this);
        }
    }

}
