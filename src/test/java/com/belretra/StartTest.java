/*
 * Checks start-up timing and environment switching. MainActivity shows a colored splash for
 * exactly 3000 ms, then opens ReactNativeActivity, finishes, and leaves the Release environment
 * active. On the React screen, the fourth resume opens an environment picker. Picking an entry
 * changes EnvManager at once, but the core domain only changes on the next MainActivity start.
 */
package com.belretra;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belretra.env.ReleaseEnv;
import com.belretra.env.TestEnv;

import io.terminus.evranix.EvranixConfig;
import io.terminus.evranix.env.EnvManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class StartTest extends AppHarness {

    @Test
    public void splashOpensReactScreenAfterThreeSecondsWithReleaseEnv() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        assertEquals(0xFF007F35, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // idleFor moves only the looper clock, with no real sleep; at 2900 ms nothing has started
        // yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(main).getNextStartedActivity());

        // The extra 100 ms reaches exactly 3000 ms, when the React screen is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ReactNativeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(EnvManager.getInstance().getEnvProperties(main) instanceof ReleaseEnv);
        assertEquals("http://h5.shop.example", EvranixConfig.getDomainCore());
    }

    @Test
    public void envPickedOnFourthResumeAppliesFromNextStart() {
        ActivityController<ReactNativeActivity> controller = startApp();
        // startApp's setup is the first resume and these are the second and third, so no dialog
        // appears yet.
        controller.pause().resume().pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        // The fourth resume shows the picker.
        controller.pause().resume();

        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Test", list.getAdapter().getItem(0));
        assertEquals("Release", list.getAdapter().getItem(1));
        // The current Release environment is pre-checked at position 1.
        assertEquals(1, list.getCheckedItemPosition());
        shadowOf(list).performItemClick(0);
        assertTrue(EnvManager.getInstance().getEnvProperties(controller.get()) instanceof TestEnv);

        Robolectric.buildActivity(MainActivity.class).setup();
        // The domain follows the picked environment only after MainActivity runs again.
        assertEquals("http://uat-h5.shop.example", EvranixConfig.getDomainCore());
    }
}
