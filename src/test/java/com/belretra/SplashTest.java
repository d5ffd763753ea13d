package com.belretra;

import android.Manifest;
import android.app.Activity;

import com.evranix.extension.ExtensionConfig;
import com.evranix.views.splash.SplashInfoManager;
import com.google.common.hash.Hashing;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppHarness {
    private static final byte[] IMAGE = {1, 2, 3};
    /**
     * Set when each test instance is built, after startGateway, so gatewayData is already
     * assigned.
     */
    private final File splashImage = new File(gatewayData, "splash.png");
    // 外部存储目录如同设备上一样固定，SplashInfoManager 只在加载时读取一次
    private static File storage;
    /**
     * Recomputed in startWithStorage from the shared storage root.
     */
    private File splashDir;

    private Activity startWithStorage(byte[] image) throws Exception {
        // Created once and reused, so every test points Environment at the same directory.
        storage = storage == null ? Files.createTempDirectory("storage").toFile() : storage;
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        splashDir = new File(storage, "BelreTra/splashImage");
        Activity activity = startApp().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Written after the app starts, so the gateway serves exactly these bytes at the next
        // check.
        Files.write(splashImage.toPath(), image);
        return activity;
    }

    @Test
    public void downloadsCheckedImage() throws Exception {
        Activity activity = startWithStorage(IMAGE);
        SplashInfoManager.checkUpdate(activity);
        await(() -> SplashInfoManager.getSplashImage(SplashInfoManager.getSplashInfo(activity)) != null);
        String md5 = Hashing.md5().hashBytes(IMAGE).toString();
        // For IMAGE = {1, 2, 3}, the file name is the lowercase hex md5 of those bytes followed by
        // "done".
        assertEquals("file://" + splashDir + "/" + md5 + "done", SplashInfoManager.getSplashImage(SplashInfoManager.getSplashInfo(activity)));
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(splashDir, md5 + "done").toPath()));
    }

    @Test
    public void mismatchedImageFailedCallAndNoPermission() throws Exception {
        byte[] announced = {4, 5, 6};
        Activity activity = startWithStorage(announced);
        // 图片在信息返回后被替换：下载的文件 md5 不符，被删除
        SplashInfoManager.checkUpdate(activity);
        // A real sleep, not settle, lets the info request finish with md5 of {4, 5, 6} before the
        // image is swapped.
        Thread.sleep(500);
        Files.write(splashImage.toPath(), new byte[]{9, 9, 9});
        // The download now returns {9, 9, 9}, whose md5 differs from the announced one.
        settle(1000);
        String md5 = Hashing.md5().hashBytes(announced).toString();
        assertEquals(md5, SplashInfoManager.getSplashInfo(activity).getImageMd5());
        // Neither the partial file nor the finished file may remain after the md5 check fails.
        assertFalse(new File(splashDir, md5).exists() || new File(splashDir, md5 + "done").exists());
        assertNull(SplashInfoManager.getSplashImage(SplashInfoManager.getSplashInfo(activity)));

        // 请求失败：保存 enable false
        ExtensionConfig.setAppAsyncConfig("", "YOUR_APP_KEY", "wrong");
        SplashInfoManager.checkUpdate(activity);
        await(() -> !SplashInfoManager.getSplashInfo(activity).getEnable());

        // 无存储权限：只请求权限
        Activity denied = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(denied.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashInfoManager.checkUpdate(denied);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        // The denied activity only gets a permission request and no splash info.
        assertNull(SplashInfoManager.getSplashInfo(denied));
    }
}
