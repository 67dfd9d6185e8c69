/*
 * Robolectric tests of the ad layer, driven through the app's message dispatcher and direct
 * AdsManager calls. Each test begins with AdsManager.release(), which the interstitial test shows
 * also clears the caps, so counts do not carry over between tests. Interstitials are counted as
 * showing dialogs whose class is exactly Dialog, and the loaded state is read by reflection from
 * the controller inside AdsManager. The tests cover banner visibility and lifecycle, interstitial
 * preload, show and cap, delays and a paused activity, the ad-coming dialog, load flags, and caps
 * per type and slot.
 */
package com.galreria.ads;

import static com.galreria.TestApp.find;
import static com.galreria.TestApp.idle;
import static com.galreria.TestApp.idleFor;
import static com.galreria.TestApp.text;
import static com.galreria.TestApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.galreria.TestApp;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.widget.AlphaImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void freshCaps() {
        AdsManager.release();
    }

    /**
     * Sets only the three fields the tests vary, so adType and adSlot keep the AdsRequest
     * defaults.
     */
    private static AdsRequest req(boolean showNow, boolean reportLoad, int delay) {
        AdsRequest r = new AdsRequest();
        r.showNow = showNow;
        r.reportLoad = reportLoad;
        r.delayMillis = delay;
        return r;
    }

    /**
     * Runs the main looper after posting, so whatever the message queued has finished before the
     * caller asserts.
     */
    private static void post(int what, Object obj) {
        Message m = Message.obtain();
        m.what = what;
        m.obj = obj;
        MessageDispatcher.getInstance().postMessage(m);
        idle();
    }

    /** Interstitials shown so far: the stand-in shows each as a plain Dialog. */
    private static int adsShown() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Matching the exact class leaves out subclasses such as BaseDialog windows, and
            // requiring isShowing leaves out dismissed dialogs.
            n += d.getClass() == Dialog.class && d.isShowing() ? 1 : 0;
        }
        return n;
    }

    private static InterstitialAd interstitial() {
        // Reads the private controller field and then its interstitialAd field. Both names must
        // match the fields inside AdsManager, or the lookup fails.
        return ReflectionHelpers.getField(
                ReflectionHelpers.getField(AdsManager.getInstance(), "controller"), "interstitialAd");
    }

    @Test
    public void bannersShowOnLoadCloseOnTapAndDieWithTheActivity() {
        TestApp.start();
        MessageDispatcher.getInstance().sendMessageSync(MessageIds.MSG_SHOW_RESULT_SCREEN);
        AdView homeAd = find(top(), AdView.class).get(0);
        // The home banner starts GONE and turns VISIBLE only after idle() lets its load complete.
        assertEquals(View.GONE, homeAd.getVisibility());
        MessageDispatcher.getInstance().sendMessageSync(MessageIds.MSG_SHOW_SCANNING);
        AppBannerAdsView banner = find(top(), AppBannerAdsView.class).get(0);
        AdView ad = find(banner, AdView.class).get(0);
        assertEquals(View.GONE, ad.getVisibility());
        idle();
        assertEquals(View.VISIBLE, homeAd.getVisibility());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Tapping the banner's AlphaImageView hides the whole banner, not just the ad.
        find(banner, AlphaImageView.class).get(0).performClick();
        assertEquals(View.GONE, banner.getVisibility());

        TestApp.controller.pause();
        TestApp.controller.resume();
        // Pausing and resuming keeps the AdView's child. Only destroy removes it, and after that a
        // new load no longer reaches the listener.
        assertEquals(1, ad.getChildCount());
        TestApp.controller.pause().stop().destroy();
        assertEquals(0, ad.getChildCount());
        boolean[] told = {false};
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                told[0] = true;
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        idle();
        assertFalse(told[0]);
    }

    @Test
    public void interstitialIsPreloadedShownOnRequestAndCappedAfterTwo() {
        TestApp.home();
        assertTrue(interstitial().isLoaded());
        // A message whose obj is not an AdsRequest shows nothing.
        post(MessageIds.MSG_REQUEST_AD, "not a request");
        assertEquals(0, adsShown());
        post(MessageIds.MSG_REQUEST_AD, req(true, false, 0));
        assertEquals(1, adsShown());
        // Showing the ad uses up the preloaded interstitial.
        assertFalse(interstitial().isLoaded());
        // Nothing loaded: it loads, then shows as the request reports the load.
        AdsManager.getInstance().request(req(true, true, 0));
        assertEquals(1, adsShown());
        idle();
        assertEquals(2, adsShown());
        // After these two impressions a default request is capped, so the next request neither
        // shows an ad nor leaves one loaded.
        assertTrue(AdsStatistics.getInstance().isCapped(new AdsRequest()));
        post(MessageIds.MSG_REQUEST_AD, req(true, true, 0));
        assertEquals(2, adsShown());
        assertFalse(interstitial().isLoaded());
        AdsManager.release();
        assertFalse(AdsStatistics.getInstance().isCapped(new AdsRequest()));
    }

    @Test
    public void requestsWaitTheirDelayAndShowNothingWhileInactive() {
        TestApp.home();
        AdsManager.getInstance().request(req(true, false, 1000));
        // At 500 ms into the 1000 ms delay nothing has shown, and by 1200 ms the ad has shown.
        idleFor(500);
        assertEquals(0, adsShown());
        idleFor(700);
        assertEquals(1, adsShown());
        // Reloads so that an interstitial is ready while the activity is paused.
        AdsManager.getInstance().loadIfNeeded(1);
        idle();
        TestApp.controller.pause();
        AdsManager.getInstance().request(req(true, false, 0));
        AdsRequest offer = req(false, false, 0);
        offer.adSlot = 3;
        AdsManager.getInstance().request(offer);
        idle();
        // While the activity is paused, neither the showNow request nor the offer opens a dialog,
        // so only the earlier ad is counted, and the loaded interstitial is kept.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(interstitial().isLoaded());
        TestApp.controller.resume();
        AdsRequest other = req(true, false, 0);
        other.adType = 2;
        AdsManager.getInstance().request(other);
        // A request of type 2 shows nothing here, so the count of showing plain dialogs stays at
        // one.
        assertEquals(1, adsShown());
    }

    @Test
    public void adComingDialogSurvivesBackAndItsOkShowsTheAd() {
        TestApp.home();
        // With showNow false, the request opens the ad-coming dialog instead of the ad.
        AdsManager.getInstance().request(req(false, false, 0));
        Dialog coming = ShadowDialog.getLatestDialog();
        View root = coming.getWindow().getDecorView();
        assertNotNull(text(root, "An ad is coming up"));
        // Back leaves the dialog open and shows no ad. Only its OK button dismisses it and shows
        // the ad.
        coming.onBackPressed();
        assertTrue(coming.isShowing());
        assertEquals(0, adsShown());
        text(root, "OK").performClick();
        assertFalse(coming.isShowing());
        assertEquals(1, adsShown());

        // The settings message opens a dialog containing an Ads text and a Cancel text.
        post(MessageIds.MSG_SHOW_AD_SETTINGS, null);
        View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(text(settings, "Ads"));
        assertNotNull(text(settings, "Cancel"));
    }

    @Test
    public void loadResultsMarkTheInterstitialFlag() {
        TestApp.home();
        Map<Integer, Boolean> flags = ReflectionHelpers.getField(AdsStatistics.getInstance(), "flags");
        // The flag under key 1 is TRUE after the home screen's preload. A failure reported through
        // the interstitial's own listener turns it FALSE.
        assertEquals(Boolean.TRUE, flags.get(1));
        AdListener listener = ReflectionHelpers.getField(interstitial(), "adListener");
        listener.onAdFailedToLoad(3);
        assertEquals(Boolean.FALSE, flags.get(1));
    }

    @Test
    public void capsCountPerTypeAndSlotUntilReset() {
        AdsStatistics stats = AdsStatistics.getInstance();
        // Each row is {adType, adSlot, cap}. For example, {2, 1, 3} allows three impressions of
        // type 2 in slot 1: isCapped is false before each one and true after the third.
        int[][] caps = {{1, 1, 2}, {2, 1, 3}, {1, 2, 1}, {1, 3, 1}, {1, 4, 1}, {2, 2, 1}, {2, 3, 1},
                {2, 4, 1}};
        for (int[] c : caps) {
            AdsRequest r = new AdsRequest();
            r.adType = c[0];
            r.adSlot = c[1];
            for (int i = 0; i < c[2]; i++) {
                assertFalse(c[0] + "/" + c[1], stats.isCapped(r));
                stats.recordImpression(r);
            }
            assertTrue(c[0] + "/" + c[1], stats.isCapped(r));
        }
        // Type 3, slot 5 and type 0 have no cap, so five impressions leave each of them uncapped.
        for (int[] free : new int[][] {{3, 1}, {1, 5}, {0, 1}}) {
            AdsRequest r = new AdsRequest();
            r.adType = free[0];
            r.adSlot = free[1];
            for (int i = 0; i < 5; i++) {
                stats.recordImpression(r);
            }
            assertFalse(stats.isCapped(r));
        }
        // Resetting the counters uncaps a default request again, even though the {1, 1, 2} row
        // capped it above.
        stats.resetCounters();
        assertFalse(stats.isCapped(new AdsRequest()));
    }
}
