/*
 * Stand-in for Umeng analytics' MobclickAgent (an outside analytics service that can't be had
 * here): onEvent records the event in the log instead of sending it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("MobclickAgent", eventId + " " + map);
    }
}
