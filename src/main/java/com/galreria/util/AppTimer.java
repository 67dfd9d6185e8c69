package com.galreria.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * A simple clock that remembers when it was last started.
 */
public class AppTimer {

    private final Context context;
    private long startTime;

    public AppTimer(Context context) {
        this.context = context;
    }

    /**
     * (Re)starts the clock from now.
     */
    public void start() {
        // elapsedRealtime keeps counting through deep sleep, unlike uptimeMillis.
        startTime = SystemClock.elapsedRealtime();
    }
}
