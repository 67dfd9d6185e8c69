/* Stand-in for Google Mobile Ads' AdView (not the real SDK): a banner that "loads" a blank ad without network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner view. Loading always succeeds on the main looper and shows a blank strip.
 */
public class AdView extends FrameLayout {

    /** Height of the blank banner, in dp. */
    private static final int BANNER_HEIGHT_DP = 50;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private View blankAd;
    private boolean destroyed;

    /** Creates an empty banner view. */
    public AdView(Context context) {
        super(context);
    }

    /** Sets the banner size. */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener; the listener current when a load finishes is the one told. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Starts a load. On the main looper it shows the blank ad and calls onAdLoaded(),
     * unless the view has been destroyed by then.
     */
    public void loadAd(AdRequest request) {
        // Ignores the request and always succeeds offline, unlike the SDK, which can report
        // onAdFailedToLoad and throws if size or unit id is unset.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                showBlankAd();
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Pauses the banner. Nothing runs in the background here, so this does nothing. */
    public void pause() {
    }

    /** Resumes the banner. Nothing to restart here, so this does nothing. */
    public void resume() {
    }

    /** Destroys the banner: removes the ad and drops any pending load. */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        blankAd = null;
        adListener = null;
    }

    private void showBlankAd() {
        if (blankAd != null) {
            return;
        }
        int height = Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        blankAd = new View(getContext());
        addView(blankAd, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
