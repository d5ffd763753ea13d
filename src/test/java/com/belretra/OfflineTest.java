/*
 * Tests offline H5 package updates end to end. publish writes a zip holding router.json with a
 * version plus one page into the gateway's data directory. check asks OfflineManager to check,
 * then runs any started OfflineService by hand, as the system would. The tests then wait for
 * Router to report the new version and for the page to be unpacked under filesDir/offline. A
 * version equal to the installed one starts no download.
 */
package com.belretra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.evranix.extension.offlineh5.OfflineManager;
import com.evranix.extension.offlineh5.OfflineService;
import com.evranix.extension.offlineh5.Router;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OfflineTest extends AppHarness {

    private Activity startWithPermissions() {
        Activity activity = startApp().get();
        // The offline check path is expected to need camera and storage permissions; granting them
        // avoids a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        return activity;
    }

    private static void publish(int version) throws Exception {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(gatewayData, "offline.zip")));
        zip.putNextEntry(new ZipEntry("router.json"));
        // router.json carries only the version; Router's version is expected to match it after
        // install.
        zip.write(("{\"version\": " + version + "}").getBytes());
        zip.putNextEntry(new ZipEntry("pages/index.html"));
        zip.write("<html></html>".getBytes());
        zip.close();
    }

    /**
     * 检查更新，返回启动的下载服务（没有时为null），并像系统一样运行它
     */
    private static Intent check(Activity activity) {
        OfflineManager.getInstance().checkUpdate(activity);
        // Gives the check request 500 ms to return and start the download service.
        settle(500);
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        if (service != null) {
            // Robolectric does not run started services on its own, so the service is created and
            // sent one start command (flags 0, startId 1).
            Robolectric.buildService(OfflineService.class, service).create().startCommand(0, 1);
        }
        return service;
    }

    @Test
    public void installsPublishedPackage() throws Exception {
        Activity activity = startWithPermissions();
        // Each check is expected to log exactly one offline_check analytics event, so the count is
        // taken before it.
        int events = MobclickAgent.getEventCount("offline_check");
        // One above the current version, so the package always differs from what is installed
        // whatever earlier tests left.
        int published = Router.getInstance().getVersion() + 1;
        publish(published);

        Intent service = check(activity);
        assertEquals(events + 1, MobclickAgent.getEventCount("offline_check"));
        assertEquals(gateway.url("/files/offline.zip"), service.getStringExtra("downloadUrl"));
        await(() -> Router.getInstance().getVersion() == published);
        assertEquals("<html></html>", Files.readString(new File(activity.getFilesDir(), "offline/pages/index.html").toPath()));
    }

    @Test
    public void onlyAnotherVersionIsInstalled() throws Exception {
        Activity activity = startWithPermissions();
        int installed = Router.getInstance().getVersion() + 1;
        publish(installed);
        check(activity);
        await(() -> Router.getInstance().getVersion() == installed);
        // Publishing the installed version again must start no download, so check returns null.
        assertNull(check(activity));

        publish(installed + 1);
        check(activity);
        await(() -> Router.getInstance().getVersion() == installed + 1);

        Activity denied = Robolectric.buildActivity(Activity.class).setup().get();
        // With camera denied, the check requests CAMERA, yet the test still expects the new
        // package to install.
        shadowOf(denied.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        publish(installed + 2);
        check(denied);
        assertEquals(Manifest.permission.CAMERA, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        await(() -> Router.getInstance().getVersion() == installed + 2);
    }
}
