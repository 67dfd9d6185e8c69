/*
 * Holds one process-wide Environment, which each setup call replaces. getInstance therefore
 * returns null before the first ActivityEx.onCreate and returns the newest activity's state
 * afterwards.
 */
package com.galreria.framework;

import android.app.Activity;

/**
 * The running activity, its window stack and whether it is in the foreground.
 */
public class Environment {
    private static Environment instance;

    private final Activity activity;
    private final WindowStack windowManager;
    private boolean active;

    private Environment(Activity activity, WindowStack windowManager) {
        this.activity = activity;
        this.windowManager = windowManager;
    }

    static void setup(Activity activity, WindowStack windowManager) {
        instance = new Environment(activity, windowManager);
    }

    public static Environment getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public WindowStack getWindowManager() {
        return windowManager;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Set true by ActivityEx.onResume and false by onPause.
     */
    void setActive(boolean active) {
        this.active = active;
    }
}
