/*
 * Lays out the scanning page from a layout resource, places a banner in its ad container, and asks
 * AdsManager to load ads when the screen is built. The exit button pops this window through the
 * host, and when the stack reports the page as popped an interstitial is requested with no delay.
 */
package com.galreria.funny;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.galreria.ads.AdsManager;
import com.galreria.ads.AdsRequest;
import com.galreria.framework.DefaultWindow;
import com.galreria.framework.PageConfig;
import com.galreria.framework.WindowStack;
import com.galreria.funny.weightscanner.R;
import com.galreria.util.StatusBarUtils;

/**
 * Shows the scanning machine with a banner ad, and requests an interstitial when it is popped.
 */
public class ScanningScreen extends DefaultWindow {
    private FunnyScanningMachine scanningMachine;

    public ScanningScreen(Context context, PageConfig config) {
        super(context, config, true);
        setEnableSwipeGesture(false);
        setPopBackWindowAfterPush(true);
        buildLayout();
        AdsManager.getInstance().loadIfNeeded(0);
    }

    @Override
    protected View createContent() {
        return null;
    }

    private void buildLayout() {
        View root = View.inflate(getContext(), R.layout.funny_scanning_layout, null);
        getBaseLayer().addView(root, getContentLPForBaseLayer());
        this.scanningMachine = root.findViewById(R.id.funny_scanning_machine);
        loadAdInto(root.findViewById(R.id.funny_ad_container));
        // When a translucent status bar is supported, the top bar is moved down by the status bar
        // height, added to its existing layout margin.
        FrameLayout.LayoutParams topbarLp = (FrameLayout.LayoutParams) root.findViewById(R.id.funny_scanning_top_layout).getLayoutParams();
        if (StatusBarUtils.isTranslucentSupported()) {
            topbarLp.topMargin += StatusBarUtils.getStatusBarHeight(getContext());
        }
        root.findViewById(R.id.funny_scanning_exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial request in onPageStateChanged follows whenever the stack
                // reports this page as popped, whether through this button or some other way.
                ScanningScreen.this.host.popWindow(ScanningScreen.this, true);
            }
        });
    }

    private void loadAdInto(FrameLayout container) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        AdsManager.getInstance().createBanner(1, container, lp);
    }

    private void showInterstitial() {
        AdsRequest request = new AdsRequest();
        // A zero delay together with showNow asks for the ad to be shown at once rather than
        // scheduled.
        request.delayMillis = 0;
        request.showNow = true;
        request.reportLoad = true;
        request.adType = 1;
        AdsManager.getInstance().request(request);
    }

    @Override
    protected void onPageStateChanged(int state) {
        super.onPageStateChanged(state);
        if (state == WindowStack.STATE_POPPED) {
            showInterstitial();
        }
    }
}
