/* Stand-in for Google Mobile Ads' InterstitialAd (not the real SDK): a full-screen ad that "loads" without network and shows a blank screen. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A full-screen ad. Loading always succeeds on the main looper; showing uses the ad up.
 */
public class InterstitialAd {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    /** Creates an interstitial for the given context. */
    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener; the listener current when a load finishes is the one told. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Starts a load. On the main looper it marks the ad loaded, then calls onAdLoaded(). */
    public void loadAd(AdRequest request) {
        // Ignores the request and always succeeds, unlike the SDK, which can report
        // onAdFailedToLoad and throws if no unit id is set.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Returns true while a loaded ad is waiting to be shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad, if any, and uses it up. The blank screen appears only when the
     * context is an Activity; tapping it or pressing back closes it.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (!(context instanceof Activity)) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View blank = new View(context);
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(blank);
        dialog.show();
    }
}
