/*
 * Holds the context and the enabled, test-mode and active flags shared by ad controllers, with
 * empty lifecycle and loadAd hooks for subclasses to override.
 */
package com.galreria.ads;

import android.content.Context;

abstract class BaseAdsController {

    protected Context context;
    protected boolean enabled = true;
    protected boolean testMode = false;
    protected boolean active = true;

    public BaseAdsController(Context context, boolean active) {
        this.context = context;
        this.active = active;
    }

    protected void onPause() {

    }

    protected void onResume() {

    }

    protected void onDestroy() {

    }

    public void loadAd() {
    }

}
