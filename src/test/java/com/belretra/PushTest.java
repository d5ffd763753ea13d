/*
 * Covers push integration. Once the user is logged in, the device token is expected to be bound on
 * the gateway, whether through a fresh MainActivity or a posted login success event. Every kind of
 * notification click should reach JavaScript as a notificationAction event carrying the message
 * extras as JSON. After the React screen is recreated, a click should reach only the new React
 * context.
 */
package com.belretra;

import android.content.Context;
import android.util.Pair;

import com.evranix.extension.network.event.LoginEvent;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PushTest extends AppHarness {

    @Test
    public void bindsTokenOnceUserIsLoggedIn() {
        // gateway.bindings outlives each test, so it is cleared before counting new binds.
        gateway.bindings.clear();
        Context activity = startApp().get();
        String token = PushAgent.getInstance(activity).getRegistrationId();
        assertFalse(token.isEmpty());
        // No user is logged in yet, so starting the app must not bind the token.
        assertTrue(gateway.bindings.isEmpty());

        GatewayTest.login();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> gateway.bindings.containsKey("belretra"));
        // The binding carries the push token and deviceType "1" for the logged-in user.
        assertEquals(Map.of("deviceToken", token, "deviceType", "1"), gateway.bindings.get("belretra"));

        gateway.bindings.clear();
        // A login success event alone, without a new MainActivity, is expected to bind again.
        EventBus.getDefault().post(new LoginEvent("user.login.success"));
        await(() -> gateway.bindings.containsKey("belretra"));
    }

    @Test
    public void everyClickKindReachesJs() {
        ReactNativeActivity activity = startApp().get();
        UmengNotificationClickHandler handler = PushAgent.getInstance(activity).getNotificationClickHandler();
        UMessage message = new UMessage();
        message.extra = Map.of("k", "v");
        // All four click kinds go to the same handler and should each emit one identical event.
        handler.dealWithCustomAction(activity, message);
        handler.openActivity(activity, message);
        handler.openUrl(activity, message);
        handler.launchApp(activity, message);
        // A short settle delivers events posted to the main thread before they are read.
        settle(20);

        WritableMap expected = Arguments.createMap();
        expected.putString("UMessage", "{\"k\":\"v\"}");
        List<Pair<String, Object>> events = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            events.add(Pair.create("notificationAction", expected));
        }
        assertEquals(events, activity.getReactContext().getEmittedEvents());
    }

    @Test
    public void recreatedScreenGetsClicksOnlyInNewContext() {
        ActivityController<ReactNativeActivity> controller = startApp();
        ReactNativeActivity old = controller.get();
        controller.recreate();
        // The click goes through the old activity's handler, but only the recreated screen's
        // context should receive it.
        PushAgent.getInstance(old).getNotificationClickHandler().launchApp(old, new UMessage());
        settle(20);
        assertTrue(old.getReactContext().getEmittedEvents().isEmpty());
        assertEquals(1, controller.get().getReactContext().getEmittedEvents().size());
    }
}
