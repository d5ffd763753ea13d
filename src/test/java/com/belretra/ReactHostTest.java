/*
 * Verifies the React Native host screen. It checks the root view text and the exact order of
 * native modules and view managers. It checks the loading dialog driven from JS, the app-info
 * constants, and that activity results are forwarded to JS as takePhotoResult. It also checks that
 * RuleModel matches a rule anywhere within a URL.
 */
package com.belretra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import io.terminus.evranix.reactnative.module.ReactAppInfoModule;
import io.terminus.evranix.reactnative.view.Loading.ReactLoadingDialog;
import io.terminus.evranix.reactnative.view.webview.RuleModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReactHostTest extends AppHarness {

    @Test
    public void hostsBelreTraWithAllPackageModules() {
        ReactNativeActivity activity = startApp().get();
        // The first child of the content frame is expected to be a TextView showing the app name.
        TextView root = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("BelreTra", root.getText().toString());
        List<String> names = new ArrayList<>();
        for (NativeModule module : activity.getReactContext().getNativeModules()) {
            names.add(module.getName());
        }
        // List equality makes this an ordered check, so adding or reordering packages changes the
        // expected list.
        assertEquals(List.of("ReactLogin", "ReactNetInfo", "ReactNetRequest", "ReactLoading", "ReactToast", "ReactSocial",
                "ReactPay", "ReactResetPwd", "ReactDatePicker", "ReactAnalytics", "ReactAppInfo", "ReactPushNotification",
                "ReactTakePhoto", "ReactBarScan"), names);
        // Only the first view manager is checked; it must be the expansion WebView.
        assertEquals("ReactExpansionWebView", activity.getReactContext().getViewManagers().get(0).getName());
    }

    @Test
    public void loadingDialogFollowsJs() {
        ReactLoadingDialog loading = startApp().get().getReactContext().getNativeModule(ReactLoadingDialog.class);
        loading.show("加载中");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(io.terminus.library.R.id.TextView);
        assertTrue(dialog.isShowing());
        assertEquals("加载中", text.getText().toString());
        // While showing, the image view is expected to carry a running animation.
        assertNotNull(dialog.findViewById(io.terminus.library.R.id.ImageView).getAnimation());

        loading.dismiss();
        assertFalse(dialog.isShowing());
        // show after dismiss reuses the same Dialog instance, since the earlier reference is
        // checked again.
        loading.show("");
        assertTrue(dialog.isShowing());
        // An empty message hides the TextView instead of showing blank text.
        assertEquals(View.GONE, text.getVisibility());
    }

    @Test
    public void appInfoConstants() {
        Map<String, Object> constants = startApp().get().getReactContext().getNativeModule(ReactAppInfoModule.class).getConstants();
        assertEquals("com.belretra", constants.get("packageName"));
        assertEquals("BelreTra", constants.get("appName"));
        // "1.0.0" is also the current version that UpdateTest compares against.
        assertEquals("1.0.0", constants.get("appVersion"));
        assertTrue(constants.get("sysVersion").toString().contains("Android"));
    }

    @Test
    public void activityResultReachesPhotoModuleAndJs() {
        ReactNativeActivity activity = startApp().get();
        // Request code 7 and a file URI are expected to come back unchanged in the JS event
        // payload.
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, new Intent(null, Uri.parse("file:///photo.jpg")));
        ReactContext reactContext = activity.getReactContext();
        Pair<String, Object> event = reactContext.getEmittedEvents().get(0);
        assertEquals("takePhotoResult", event.first);
        // The payload carries the request code, the result code and the intent's data URI as a
        // string.
        assertEquals(Map.of("requestCode", 7, "resultCode", Activity.RESULT_OK, "data", "file:///photo.jpg"), event.second);
    }

    @Test
    public void ruleMatchesAnywhereInUrl() {
        RuleModel rule = new RuleModel();
        rule.setRule("/item/");
        assertTrue(rule.check("http://h5.shop.example/item/1"));
        // "/items" lacks the trailing slash of "/item/", so a substring match on the rule fails.
        assertFalse(rule.check("http://h5.shop.example/items"));
    }
}
