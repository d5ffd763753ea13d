/*
 * Tests the app update prompt. The gateway's appVersion entry is swapped for a newer version, and
 * the original is restored after each test because the data object is shared. A newer version
 * shows a CommonDialog whose confirm button opens the download URL. UpdateService.CheckUpdate
 * posts the result on EventBus. versionRules calls updateNotifiy directly to show how same, older,
 * forced and URL-less versions are handled against the app version 1.0.0.
 */
package com.belretra;

import android.app.AlertDialog;
import android.content.Intent;

import com.evranix.business.common.CommonDialog;
import com.evranix.business.update.UpdateResultDo;
import com.evranix.business.update.UpdateService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppHarness {
    /**
     * Read when the instance is built, after startGateway, so restoreVersion can put back the
     * original entry.
     */
    private final JsonElement released = gateway.data.getAsJsonObject("appVersion").get("belretra");
    /**
     * Filled only while this instance is registered on EventBus during CheckUpdate.
     */
    private final List<UpdateResultDo> posted = new ArrayList<>();

    @Subscribe
    public void onUpdateResult(UpdateResultDo result) {
        posted.add(result);
    }

    @After
    public void restoreVersion() {
        // Puts back the original entry so later tests see the released version.
        gateway.data.getAsJsonObject("appVersion").add("belretra", released);
    }

    private static UpdateResultDo version(String current, String force, String url) {
        UpdateResultDo result = new UpdateResultDo();
        result.setCurrentVersion(current);
        result.setUpdateDescription("修复问题");
        result.setForceVersion(force);
        result.setUpdateDownloadUrl(url);
        return result;
    }

    @Test
    public void newerVersionOffersDownloadWhenReactScreenComesUp() {
        // An empty force version leaves this as an optional update.
        UpdateResultDo newer = version("1.0.1", "", "http://127.0.0.1/belretra.apk");
        gateway.data.getAsJsonObject("appVersion").add("belretra", new Gson().toJsonTree(newer));
        ReactNativeActivity activity = startApp().get();
        // Polled because the version check completes off the main thread after the screen starts.
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本更新提示", shadowOf(dialog).getTitle().toString());
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(20);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/belretra.apk", view.getDataString());

        // Registered only around this call, so the update posted at screen start is not counted.
        EventBus.getDefault().register(this);
        UpdateService.CheckUpdate(activity);
        await(() -> !posted.isEmpty());
        EventBus.getDefault().unregister(this);
        assertEquals("1.0.1", posted.get(0).getCurrentVersion());
    }

    @Test
    public void versionRules() {
        ReactNativeActivity activity = startApp().get();
        // 相同或更旧的版本不提示
        UpdateService.updateNotifiy(activity, version("1.0.0", "", "u"));
        UpdateService.updateNotifiy(activity, version("0.9.9", "", "u"));
        // 1.0.0 equals and 0.9.9 is below the app's 1.0.0, so neither call shows a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 强制版本高于当前版本：无取消按钮，不可关闭
        UpdateService.updateNotifiy(activity, version("1.1.0", "1.0.1", "u"));
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // Any visibility other than 0 (View.VISIBLE) means the cancel button is hidden.
        assertTrue(forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != 0);
        assertFalse(shadowOf(forced).isCancelable());

        // 新版本无下载地址：确认时提示更新失败
        UpdateService.updateNotifiy(activity, version("1.0.1", "1.0.0", null));
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        // Force 1.0.0 is not above the current 1.0.0, so the cancel button stays visible.
        assertEquals(0, optional.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        optional.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(20);
        // A null download URL makes confirm show a toast and dismiss the dialog instead of opening
        // a link.
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertFalse(optional.isShowing());
    }
}
