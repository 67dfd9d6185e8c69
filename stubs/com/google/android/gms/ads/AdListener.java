/* Stand-in for Google Mobile Ads' AdListener (not the real SDK): callbacks the stand-in ads report to. */
package com.google.android.gms.ads;

/**
 * Receives ad load results. Override the callbacks you need; both do nothing by default.
 */
public class AdListener {

    /** Called on the main thread when an ad has loaded. */
    public void onAdLoaded() {
    }

    /** Called on the main thread when an ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
