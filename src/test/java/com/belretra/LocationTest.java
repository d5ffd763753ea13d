/*
 * Drives the app's LocationManager with fake network fixes from Robolectric's location shadow. A
 * listener's boolean return decides whether it stays registered: true keeps it and false drops it
 * after that call. Without the coarse location permission, every startLocation fails its
 * listeners, but the toast appears only once.
 */
package com.belretra;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.evranix.business.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationTest extends AppHarness {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Receives latitudes from a listener returning true, so it should see every fix.
     */
    private final List<Object> kept = new ArrayList<>();
    /**
     * Receives latitudes from a listener returning false, so it should see only the first fix.
     */
    private final List<Object> once = new ArrayList<>();

    /**
     * 按定位间隔（2 秒）送入网络定位
     */
    private void feed(double latitude, int second) {
        Location location = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        // Fixes are spaced 2 s apart in elapsed time, e.g. second 4 gives 4,000,000,000 ns.
        location.setElapsedRealtimeNanos(second * 1_000_000_000L);
        ShadowLocationManager shadow = shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        shadow.simulateLocation(location);
        // Idling the main looper delivers the simulated fix to the manager's listeners before the
        // asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsPositionsToListenersThatStay() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = LocationManager.getInstance(app);
        manager.addLocationListener((success, location) -> kept.add(location.getLatitude()));
        // once.add returns true, so this lambda returns false and the listener is removed after
        // 30.0.
        manager.addLocationListener((success, location) -> !once.add(location.getLatitude()));
        manager.startLocation();
        feed(30, 2);
        feed(31, 4);
        assertEquals(List.of(30.0, 31.0), kept);
        assertEquals(List.of(30.0), once);
        assertEquals(31.0, manager.getLastestLocation().getLatitude(), 0);

        manager.stopLocation();
        // After stopLocation, a fix at latitude 32 must not reach the kept listener.
        feed(32, 6);
        assertEquals(2, kept.size());
    }

    @Test
    public void withoutPermissionListenersFailAndToastShowsOnce() {
        // A new instance rather than getInstance, so no state is carried over from the shared
        // manager.
        LocationManager manager = new LocationManager(app);
        manager.addLocationListener((success, location) -> kept.add(success));
        manager.startLocation();
        manager.startLocation();
        // The listener returns true, so it stays registered and fails once per startLocation call.
        assertEquals(List.of(false, false), kept);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请开启定位权限", ShadowToast.getTextOfLatestToast());
    }
}
