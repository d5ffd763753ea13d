/*
 * Launches the app from its launcher intent, waits out the splash, opens the React screen and
 * prints each screen's view tree to standard output.
 */
package com.belretra;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动应用：像桌面启动器一样打开 MainActivity，闪屏 3 秒后打开 ReactNativeActivity，打印屏幕内容
 */
public class Start extends AppHarness {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belretra");
        // The activity class comes from the launcher intent, so this follows the manifest rather
        // than naming MainActivity.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("splash: " + splash.getLocalClassName());
        print(splash.getWindow().getDecorView(), "");
        settle(3000);
        Activity screen = Robolectric.buildActivity(ReactNativeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Gives the React screen 500 ms to build its views before printing.
        settle(500);
        System.out.println("screen: " + screen.getLocalClassName());
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        // The instanceof test sits in the loop condition, so non-group views skip the loop; each
        // level adds two spaces of indent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
