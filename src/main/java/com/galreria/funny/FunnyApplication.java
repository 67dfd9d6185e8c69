/*
 * Application class that adds nothing beyond BaseApplication's own startup.
 */
package com.galreria.funny;

import com.galreria.framework.BaseApplication;

public class FunnyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
