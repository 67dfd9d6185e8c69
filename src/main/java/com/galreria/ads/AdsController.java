/*
 * Drives interstitial and banner ads through the Google Mobile Ads SDK. Interstitials go through
 * one lazily created InterstitialAd: showOrLoadInterstitial shows a loaded ad through
 * showAdResult, or else starts a load whose listener calls showAdResult on arrival when the
 * request asks for it. showAdResult either shows at once or first asks through a message dialog,
 * then counts the impression in AdsStatistics. Banners are built inside AppBannerAdsView
 * containers and kept in a list so the host can forward pause, resume and destroy to each of them.
 * testMode switches every ad unit id and request to the test variants.
 */
package com.galreria.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galreria.framework.Environment;
import com.galreria.framework.ResIds;
import com.galreria.util.DimenUtils;
import com.galreria.widget.dialog.BaseDialog;
import com.galreria.widget.dialog.MessageDialog;
import com.galreria.widget.dialog.OnButtonClickListener;
import com.galreria.widget.dialog.OnDialogEventListener;

import java.util.ArrayList;

class AdsController extends BaseAdsController {

    /**
     * Created on first need by ensureInterstitial and reused for every later load and show;
     * methods that dereference it call ensureInterstitial first, except showInterstitial, which
     * checks for null instead.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set after the first onDestroy, so a second call skips destroying banners.
     */
    private boolean destroyed = false;
    /**
     * Every AdView built by createBanner, in creation order; the lifecycle methods walk this list,
     * and onDestroy empties it.
     */
    private ArrayList<AdView> bannerViews = new ArrayList<>();

    public AdsController(Context context, boolean enabled) {
        super(context, enabled);
    }

    /**
     * Warms the cache without showing anything, since loadAd issues a silent request only when no
     * ad is loaded yet.
     */
    public void preloadInterstitial() {
        if (!enabled) return;

        ensureInterstitial();
        loadAd();
    }

    /**
     * Builds the interstitial once and fixes its ad unit id from resources, picking the test id in
     * test mode; later calls return at once, so the id never changes after creation.
     */
    private void ensureInterstitial() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);

            if (testMode) {
                interstitialAd.setAdUnitId(DimenUtils.getString(ResIds.string.test_interstitial_ad_unit_id));
            } else {
                interstitialAd.setAdUnitId(DimenUtils.getString(ResIds.string.interstitial_ad_unit_id));
            }
        }
    }

    public void loadInterstitial(final AdsRequest request) {
        if (!enabled) return;

        ensureInterstitial();

        AdRequest adRequest;
        if (testMode) {
            // In test mode the request also registers a test device id.
            adRequest = new AdRequest.Builder().addTestDevice("ACME_TEST").build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        // Replaces any earlier listener, so when a load finishes only the latest request's
        // reportLoad and showNow settings apply.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only a request with reportLoad set shows the ad on arrival; loadAd's preload and
                // the AdsRequest defaults both leave it false, so those loads finish silently.
                if (request.reportLoad) {
                    showAdResult(request);
                }
                // The loaded and failed flags are always recorded under key 1, whatever adType the
                // request carries.
                AdsStatistics.getInstance().markLoaded(1);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdsStatistics.getInstance().markFailed(1);
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Asks before showing: nothing happens unless the Environment instance exists and is active
     * and an interstitial is already loaded, and the ad is shown only when the dialog button with
     * id 144470 is pressed.
     */
    private void showSettingsDialog() {
        Environment environment = Environment.getInstance();
        if (environment == null || !environment.isActive()) return;

        ensureInterstitial();
        if (interstitialAd.isLoaded()) {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setMessageText(DimenUtils.getString(ResIds.string.settings_ad_coming));
            dialog.hideTitle();
            dialog.addOkButton(144470);
            dialog.setOnButtonClickListener(new OnButtonClickListener() {
                @Override
                public boolean onButtonClick(BaseDialog dialog, int button, Object arg) {
                    if (button == 144470) {
                        showInterstitial();
                    }
                    return false;
                }
            });
            dialog.setOnEventListener(new OnDialogEventListener() {
                @Override
                public boolean onDialogEvent(BaseDialog dialog, int button, int what, Object arg) {
                    // Returns true only for the back-press event, which lets the dialog treat that
                    // event as handled.
                    return what == BaseDialog.EVENT_BACK_PRESSED;
                }
            });
            dialog.show();
        }
    }

    /**
     * Entry point used by AdsManager.dispatch: shows a cached ad right away, otherwise loads with
     * this same request so its reportLoad and showNow flags decide what happens on arrival; any
     * exception is printed and swallowed.
     */
    public void showOrLoadInterstitial(final AdsRequest request) {
        if (!enabled) return;

        try {
            ensureInterstitial();
            if (interstitialAd.isLoaded()) {
                showAdResult(request);
            } else {
                loadInterstitial(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdResult(AdsRequest request) {
        if (request.showNow) {
            showInterstitial();
        } else {
            showSettingsDialog();
        }
        // Counts once per call for the request's adType and adSlot, whichever branch ran; with the
        // default type 1, slot 1 (limit 2) the third call to AdsManager.request is dropped as
        // capped.
        AdsStatistics.getInstance().recordImpression(request);
    }

    /**
     * Shows only when an interstitial exists and the Environment instance is active.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            Environment environment = Environment.getInstance();
            if (environment != null && environment.isActive()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Returns null when disabled, so callers must handle a missing banner. Otherwise the container
     * is attached to content with lp first, and adding the AdView to it also gives the container
     * its close button.
     */
    public AppBannerAdsView createBanner(ViewGroup content, ViewGroup.LayoutParams lp) {
        if (!enabled) {
            return null;
        }

        AppBannerAdsView bannerRoot = new AppBannerAdsView(context);
        content.addView(bannerRoot, lp);

        final AdView adView = new AdView(context);
        // Kept GONE until onAdLoaded, so an empty slot takes no layout space.
        adView.setVisibility(View.GONE);
        adView.setAdSize(AdSize.SMART_BANNER);

        if (testMode) {
            adView.setAdUnitId(DimenUtils.getString(ResIds.string.test_banner_ad_unit_id));
        } else {
            adView.setAdUnitId(DimenUtils.getString(ResIds.string.banner_ad_unit_id));
        }

        bannerRoot.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registered so onPause, onResume and onDestroy reach it.
        bannerViews.add(adView);

        AdRequest adRequest;
        if (testMode) {
            adRequest = new AdRequest.Builder().addTestDevice("ACME_TEST").build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        return bannerRoot;
    }

    @Override
    public void onPause() {
        for (AdView adView : bannerViews) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        for (AdView adView : bannerViews) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (!destroyed) {
            for (AdView adView : bannerViews) {
                adView.destroy();
            }
        }

        // After clearing, pause and resume have nothing left to walk.
        bannerViews.clear();

        destroyed = true;
    }

    /**
     * Preloads silently: builds a type 1 request that neither shows nor reports on arrival, and
     * starts it only when no ad is loaded yet.
     */
    public void loadAd() {
        ensureInterstitial();
        if (!interstitialAd.isLoaded()) {
            AdsRequest request = new AdsRequest();
            request.showNow = false;
            request.reportLoad = false;
            request.adType = 1;
            loadInterstitial(request);
        }
    }

}
