package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng analytics, which reports to Umeng's servers: it counts each event id and logs
 * it.
 */
public class MobclickAgent {
    private static final Map<String, Integer> eventCounts = new HashMap<>();

    public static synchronized void onEvent(Context context, String eventId) {
        eventCounts.put(eventId, getEventCount(eventId) + 1);
        Log.i("MobclickAgent", "event " + eventId);
    }

    public static synchronized int getEventCount(String eventId) {
        Integer count = eventCounts.get(eventId);
        return count == null ? 0 : count;
    }
}
