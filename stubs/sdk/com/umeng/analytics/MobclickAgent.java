/*
 * Stand-in for Umeng analytics' MobclickAgent (an outside analytics service that can't be had
 * here): onEvent records the event in memory instead of sending it.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> events = new ArrayList<String>();

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        synchronized (events) {
            events.add(eventId + " " + new HashMap<String, String>(map));
        }
    }

    /** What was recorded, "eventId {key=value}" each, oldest first. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }
}
