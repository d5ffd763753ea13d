/*
 * Gives each test class one shared local GatewayServer and launches the app as a launcher would.
 * The server starts once, from a copy of gateway.json, and its URL is published through the
 * evranix.gateway system property. Each test starts logged out, and activities opened through
 * startApp are destroyed after it. settle and await run the main looper in 20 ms steps while also
 * sleeping in real time, so posted main-thread work and background network threads both move
 * forward.
 */
package com.belretra;

import android.os.Looper;

import com.evranix.business.login.LoginService;
import com.google.common.util.concurrent.Uninterruptibles;

import gateway.GatewayServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 在 Robolectric 中运行应用：网关替身运行在 127.0.0.1，evranix.gateway 指向它
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static GatewayServer gateway;
    protected static File gatewayData;
    /**
     * Only controllers from startApp land here; activities built directly inside tests are not
     * destroyed.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startGateway() throws Exception {
        // The null check means only the first run creates a temp directory and server; later runs
        // reuse them.
        if (gateway == null) {
            gatewayData = Files.createTempDirectory("gateway").toFile();
            // The server reads a copy, so tests can drop files such as offline.zip or splash.png
            // into gatewayData.
            Files.copy(new File("stubs/data/gateway.json").toPath(), new File(gatewayData, "gateway.json").toPath());
            gateway = new GatewayServer(gatewayData);
            System.setProperty("evranix.gateway", gateway.url("/api/gateway"));
        }
    }

    @Before
    public void loggedOut() {
        // 每个测试如同新进程：未登录
        LoginService.setLogin(false);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    /**
     * 像桌面启动器一样启动：MainActivity 闪屏 3 秒后打开 ReactNativeActivity
     */
    protected ActivityController<ReactNativeActivity> startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits out the 3-second splash so MainActivity has issued the intent for
        // ReactNativeActivity.
        settle(3000);
        ActivityController<ReactNativeActivity> controller =
                Robolectric.buildActivity(ReactNativeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        started.add(controller);
        return controller;
    }

    /**
     * 让主线程处理消息，时钟与真实时间一起前进
     */
    protected static void settle(long millis) {
        // settle(3000) runs 150 steps, moving the looper clock 3000 ms and sleeping about 3 s; any
        // value from 1 to 20 runs one step.
        for (long passed = 0; passed < millis; passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Uninterruptibles.sleepUninterruptibly(20, TimeUnit.MILLISECONDS);
        }
    }

    protected static void await(BooleanSupplier condition) {
        // At most 250 rounds of settle(20), about 5 s, ending early once the condition holds; the
        // final assert fails the test on timeout.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            settle(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
