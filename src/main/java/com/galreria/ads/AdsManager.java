/*
 * Process-wide front for ads that owns one AdsController and uses the shared AdsStatistics
 * counters. init must run before getInstance, which throws otherwise; release destroys the
 * banners, drops the instance and resets all counters and flags. request checks the cap at call
 * time, then dispatches to the controller by adType, immediately or on the main thread after the
 * request's delay.
 */
package com.galreria.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.galreria.framework.ResIds;
import com.galreria.util.DimenUtils;
import com.galreria.util.TaskRunner;
import com.galreria.widget.dialog.MessageDialog;

public class AdsManager {

    /**
     * Replaced by each init and cleared by release.
     */
    private static AdsManager instance;

    private AdsController controller;
    private Context context;

    private AdsManager(Context context, boolean enabled) {
        this.context = context;
        controller = new AdsController(context, enabled);
    }

    public static void init(Context context, boolean enabled) {
        instance = new AdsManager(context, enabled);
    }

    public static void release() {
        if (instance != null) {
            instance.destroyBanners();
        }
        instance = null;

        // Counters and flags live in the AdsStatistics singleton, which outlives this instance, so
        // they are reset here explicitly.
        AdsStatistics.getInstance().resetCounters();
        AdsStatistics.getInstance().clearFlags();
    }

    public static AdsManager getInstance() {
        if (instance == null) {
            throw new IllegalAccessError("should init first");
        }
        return instance;
    }

    // 预加载
    public void preloadInterstitial() {
        controller.preloadInterstitial();
    }

    public void request(final AdsRequest request) {
        // The cap is checked when the request arrives, not when a delayed request runs; a capped
        // request is dropped with no callback.
        if (AdsStatistics.getInstance().isCapped(request)) {
            return;
        }

        // A delay of zero or less dispatches synchronously on the caller's thread; a positive one
        // is posted to the main thread.
        if (request.delayMillis > 0) {
            TaskRunner.postDelayed(TaskRunner.THREAD_MAIN, new Runnable() {
                @Override
                public void run() {
                    dispatch(request);
                }
            }, request.delayMillis);
        } else {
            dispatch(request);
        }
    }

    private void dispatch(AdsRequest request) {
        // Types 1 and 0 both take the interstitial path.
        if (request.adType == 1) {
            controller.showOrLoadInterstitial(request);
        } else if (request.adType == 0) {
            controller.showOrLoadInterstitial(request);
        } else if (request.adType == 2) {
        }
    }

    public AppBannerAdsView createBanner(int type, ViewGroup viewGroup, ViewGroup.LayoutParams lp) {
        if (type == 1) {
            return controller.createBanner(viewGroup, lp);
        } else {
            return controller.createBanner(viewGroup, lp);
        }
    }

    public void pauseBanners() {
        controller.onPause();
    }

    public void resumeBanners() {
        controller.onResume();
    }

    public void destroyBanners() {
        controller.onDestroy();
    }

    public void loadIfNeeded(int type) {
        if (type == 1) {
            controller.loadAd();
        } else {
            controller.loadAd();
        }
    }

    /**
     * Informational dialog with a title, a message and one button with id 144471 labelled with the
     * cancel string; unlike the controller's dialog, no click handler is attached.
     */
    public void showSettingsDialog() {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitle(ResIds.string.settings_ad);
        dialog.setMessageRes(ResIds.string.settings_ad_context);
        dialog.addButton(144471, DimenUtils.getString(ResIds.string.cancel));
        dialog.show();
    }

}
