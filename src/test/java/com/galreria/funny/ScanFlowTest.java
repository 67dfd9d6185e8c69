/*
 * Drives the weight scanner screens end to end through the TestApp helpers: home, sex choice, age
 * band, scanning pad and exit. tapRow and openScanner are the shared steps, and openScanner always
 * starts from home and returns the scanner on top of the stack, so each scan test begins from the
 * same state. The timing tests hold the pad for set spans around its limits: 900 ms counts as too
 * short, 1000 ms gives a reading and 3000 ms ends the scan with no release.
 */
package com.galreria.funny;

import static com.galreria.TestApp.find;
import static org.robolectric.Shadows.shadowOf;
import static com.galreria.TestApp.idle;
import static com.galreria.TestApp.idleFor;
import static com.galreria.TestApp.stack;
import static com.galreria.TestApp.text;
import static com.galreria.TestApp.top;
import static com.galreria.TestApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galreria.TestApp;
import com.galreria.ads.AppBannerAdsView;
import com.galreria.apprec.AppRecGridView;
import com.galreria.framework.adapter.ActionIds;
import com.galreria.framework.ui.TitleBarActionItem;
import com.galreria.funny.model.UserInfo;
import com.galreria.funny.weightscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {

    /**
     * Clicks the first AgeItemView that holds the given title text. The home rows are AgeItemViews
     * too, which is why "Funny Scan" is tapped this way. An unknown label throws rather than
     * passing silently.
     */
    static void tapRow(View root, String title) {
        for (AgeItemView row : find(root, AgeItemView.class)) {
            if (text(row, title) != null) {
                row.performClick();
                // Idle after the click so any screen change queued by it has run before the caller
                // reads top().
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * sexButton is a view id on the sex screen and ageBand is the exact row label; the cast fails
     * if the flow does not end on a ScanningScreen.
     */
    static ScanningScreen openScanner(int sexButton, String ageBand) {
        TestApp.home();
        tapRow(top(), "Funny Scan");
        top().findViewById(sexButton).performClick();
        idle();
        tapRow(top(), ageBand);
        return (ScanningScreen) top();
    }

    @Test
    public void homeShowsTitleShareBannerRowsAndHotApps() {
        TestApp.home();
        ResultScreen home = (ResultScreen) top();
        // The home screen is also the stack's root window, the base the scanner later returns to.
        assertSame(home, stack().getRootWindow());
        assertNotNull(text(home, "Weight Scanner"));
        assertNotNull(text(home, "Funny Scan"));
        assertNotNull(text(home, "More Apps"));
        assertNotNull(text(home, "Rate App"));
        List<TitleBarActionItem> actions = find(home, TitleBarActionItem.class);
        assertEquals(1, actions.size());
        assertEquals(ActionIds.SHARE, actions.get(0).getItemId());
        assertEquals(1, find(home, AppBannerAdsView.class).size());
        // The four bundled apps with the popup bit: lizard, ladybug, spider, fire screen.
        assertEquals(4, find(home, AppRecGridView.class).get(0).getAdapter().getCount());
    }

    @Test
    public void scanFlowAsksSexThenAgeThenLeavesHomeAndScanner() {
        TestApp.home();
        tapRow(top(), "Funny Scan");
        assertTrue(top() instanceof SexScreen);
        top().findViewById(R.id.user_sex_woman).performClick();
        idle();
        // Woman is stored as gender 2; WeightRangeTableTest indexes its ranges by the same 1 and 2
        // codes.
        assertEquals(2, UserInfo.getInstance().getGender());
        assertTrue(top() instanceof AgeScreen);
        assertEquals(5, find(top(), AgeItemView.class).size());
        idleFor(150);
        // After 150 ms the first row must have set its private startTime, which is read by
        // reflection.
        assertTrue((long) ReflectionHelpers.getField(find(top(), AgeItemView.class).get(0), "startTime") > 0);
        tapRow(top(), "31 - 40");
        // The "31 - 40" label becomes the code 3140 by joining the band's two ends; that same code
        // selects the row in WeightRangeTable.
        assertEquals(3140, UserInfo.getInstance().getAge());
        assertTrue(top() instanceof ScanningScreen);
        // Only home and scanner remain, so the sex and age screens were taken off the stack rather
        // than left under the scanner.
        assertEquals(2, stack().size());
        assertTrue(stack().getRootWindow() instanceof ResultScreen);
    }

    @Test
    public void holdingThePadOneSecondShowsAWeightInTheRangeWithSoundAndVibration() {
        ScanningScreen scanner = openScanner(R.id.user_sex_man, "25 - 30");
        // Every media source reports a 300 ms length so the shadow player can prepare and start
        // it; the create listener keeps each shadow so its state can be checked afterwards.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        View pad = find(scanner, FunnyScanningFingerPrintView.class).get(0);
        TextView main = scanner.findViewById(R.id.funny_scanning_display_main_text);
        Vibrator vibrator = scanner.getContext().getSystemService(Vibrator.class);
        touch(pad, MotionEvent.ACTION_DOWN);
        assertEquals("Scanning...", main.getText().toString());
        assertTrue(shadowOf(vibrator).isVibrating());
        idleFor(1000);
        touch(pad, MotionEvent.ACTION_UP);
        int weight = Integer.parseInt(main.getText().toString());
        // A man with code 2530 has the range 50 to 80 with 80 excluded, as WeightRangeTableTest
        // shows, hence the half-open check.
        assertTrue(weight >= 50 && weight < 80);
        assertNotNull(main.getTypeface());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.funny_scanning_display_sub_text).getVisibility());
        // Releasing the pad must stop the vibration that touch down started.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void aShortPressIsAScanError() {
        ScanningScreen scanner = openScanner(R.id.user_sex_man, "14 - 17");
        View pad = find(scanner, FunnyScanningFingerPrintView.class).get(0);
        TextView main = scanner.findViewById(R.id.funny_scanning_display_main_text);
        touch(pad, MotionEvent.ACTION_DOWN);
        // 900 ms is under the hold needed for a reading, so the release shows the error toast and
        // puts the prompt back.
        idleFor(900);
        touch(pad, MotionEvent.ACTION_UP);
        assertEquals("Scan error: hold your finger on the pad longer", ShadowToast.getTextOfLatestToast());
        assertEquals("Put your finger on the pad", main.getText().toString());
    }

    @Test
    public void threeSecondsOfHoldingEndTheScanByItself() {
        ScanningScreen scanner = openScanner(R.id.user_sex_woman, "41 + ");
        View pad = find(scanner, FunnyScanningFingerPrintView.class).get(0);
        TextView main = scanner.findViewById(R.id.funny_scanning_display_main_text);
        touch(pad, MotionEvent.ACTION_DOWN);
        // There is no ACTION_UP: after 3000 ms the scan ends by itself. A woman with code 41100
        // gets 45 up to but not including 60.
        idleFor(3000);
        int weight = Integer.parseInt(main.getText().toString());
        assertTrue(weight >= 45 && weight < 60);
    }

    @Test
    public void theExitButtonPopsTheScannerBackToHome() {
        ScanningScreen scanner = openScanner(R.id.user_sex_man, "18 - 24");
        scanner.findViewById(R.id.funny_scanning_exit_button).performClick();
        idle();
        assertTrue(top() instanceof ResultScreen);
        // Exit leaves only home on the stack and makes it visible again.
        assertEquals(1, stack().size());
        assertEquals(View.VISIBLE, top().getVisibility());
    }
}
