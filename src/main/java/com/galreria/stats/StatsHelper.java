package com.galreria.stats;

import android.util.Log;

import java.util.Map;

/**
 * Records usage events by writing them to the log.
 */
public class StatsHelper {

    private static final String TAG = "StatsHelper";

    public static void onEvent(String name) {
        Log.i(TAG, "event: " + name);
    }

    /**
     * params is appended through string concatenation, so a null map logs as "null".
     */
    public static void onEvent(String name, Map<String, String> params) {
        Log.i(TAG, "event: " + name + " " + params);
    }
}
