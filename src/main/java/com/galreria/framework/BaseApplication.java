/*
 * Stores the application context in a static field at process start, then runs the storage,
 * network and ads initializers in that order.
 */
package com.galreria.framework;

import android.app.Application;
import android.content.Context;

import com.galreria.file.StorageHelper;
import com.galreria.network.NetworkInitializer;
import com.galreria.startup.AdsInitializer;

/**
 * Keeps the application context for the static helpers and runs the start-up initializers.
 */
public class BaseApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers run, so getAppContext is non-null from here on.
        appContext = getApplicationContext();
        StorageHelper.init(this);
        NetworkInitializer.init(this);
        AdsInitializer.init(this);
    }
}
