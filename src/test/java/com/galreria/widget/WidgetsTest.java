/*
 * Exercises the app's small widgets and FileUtils one at a time: press and disabled dimming, a
 * check box gated by a toggle flag, scroll callbacks, banner touch state, a settings row,
 * EdgeGravityLayout's placement of its children, and file writing. child and measureAndLayout let
 * the layout test add children with a given gravity, height and top margin, then lay them out at
 * exactly 400x1000.
 */
package com.galreria.widget;

import static com.galreria.TestApp.find;
import static com.galreria.TestApp.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galreria.TestApp;
import com.galreria.ads.AppBannerAdsView;
import com.galreria.file.FileUtils;
import com.galreria.framework.ui.EdgeGravityLayout;
import com.galreria.framework.ui.SettingItemView;
import com.galreria.framework.ui.TitleBarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * TemporaryFolder gives each test a fresh directory that is deleted afterwards, used by the
     * file writing test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void alphaViewsAndTitleBarDimWhenPressedOrDisabled() {
        Activity activity = TestApp.start();
        AlphaImageView image = new AlphaImageView(activity);
        // Attached, so the alpha restore it posts runs.
        activity.addContentView(image, new ViewGroup.LayoutParams(100, 100));
        touch(image, MotionEvent.ACTION_DOWN);
        // While pressed the image alpha drops to 180 of 255; release brings it back to 255.
        assertEquals(180, image.getImageAlpha());
        touch(image, MotionEvent.ACTION_UP);
        assertEquals(255, image.getImageAlpha());
        AlphaTextView text = new AlphaTextView(activity);
        text.setEnabled(false);
        // A disabled text view drops to 0.4 view alpha.
        assertEquals(0.4f, text.getAlpha(), 0.001f);
        TitleBarView title = new TitleBarView(activity);
        title.setEnabled(false);
        // A disabled title bar dims its first image to 90 and its text view to 0.4.
        assertEquals(90, find(title, ImageView.class).get(0).getImageAlpha());
        assertEquals(0.4f, title.getTextView().getAlpha(), 0.001f);
    }

    @Test
    public void checkBoxScrollViewAndBannerReportTheirState() {
        Activity activity = TestApp.start();
        CustomCheckBox box = new CustomCheckBox(activity, null);
        // Until setEnableToggle(true) is called, a click leaves the check box unchecked.
        box.performClick();
        assertFalse(box.isChecked());
        box.setEnableToggle(true);
        box.performClick();
        assertTrue(box.isChecked());

        CustomScrollView scroll = new CustomScrollView(activity, null);
        View tall = new View(activity);
        tall.setMinimumHeight(1000);
        scroll.addView(tall);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 100);
        List<String> scrolls = new ArrayList<>();
        // The listener gets the new left, new top and old top. The 1000 px child inside the 100 px
        // viewport makes 50 reachable, so the scroll gives "0,50,0".
        scroll.setScrollViewListener((v, l, t, oldl, oldt) -> scrolls.add(l + "," + t + "," + oldt));
        scroll.scrollTo(0, 50);
        assertEquals(List.of("0,50,0"), scrolls);

        AppBannerAdsView banner = new AppBannerAdsView(activity);
        touch(banner, MotionEvent.ACTION_DOWN);
        // isTouching(true) reports the press only between down and up.
        assertTrue(banner.isTouching(true));
        touch(banner, MotionEvent.ACTION_UP);
        assertFalse(banner.isTouching(true));
    }

    @Test
    public void checkRowTapTogglesAndReportsButSetValueStaysQuiet() {
        List<String> reports = new ArrayList<>();
        // Index 7 and type 1 are echoed back in every report.
        SettingItemView row = new SettingItemView(TestApp.start(), 7, 1, "Sound", null);
        row.setListener((index, type, data) -> reports.add(index + "," + type + "," + data));
        row.performClick();
        assertTrue(row.getValue());
        row.setValue(false);
        assertFalse(row.getValue());
        row.performClick();
        // setValue(false) reports nothing, so the two clicks give the only reports. The value goes
        // true, false, true, so both reports carry true.
        assertEquals(List.of("7,1,true", "7,1,true"), reports);
    }

    /**
     * Width -1 is MATCH_PARENT; a height of -1 makes the child match the parent's height as well.
     */
    private static View child(EdgeGravityLayout edge, int gravity, int height, int topMargin) {
        View view = new View(edge.getContext());
        EdgeGravityLayout.EdgeLayoutParams lp = new EdgeGravityLayout.EdgeLayoutParams(-1, height);
        lp.gravity = gravity;
        lp.topMargin = topMargin;
        edge.addView(view, lp);
        return view;
    }

    private static void measureAndLayout(EdgeGravityLayout edge) {
        edge.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        edge.layout(0, 0, 400, 1000);
    }

    @Test
    public void edgeGravityLayoutPutsBandsAtTheEdgesAndCenterBelowTheTopBand() {
        EdgeGravityLayout edge = new EdgeGravityLayout(TestApp.start());
        // The strip asks for height 0 yet ends up positive; that height is read back as bar, and
        // the other expected positions are written relative to it.
        View strip = child(edge, 4, 0, 0);
        View center = child(edge, 0, -1, 100);
        View top = child(edge, 2, 100, 0);
        View bottom = child(edge, 3, 50, 0);
        View side = child(edge, 1, -1, 0);
        measureAndLayout(edge);
        int bar = strip.getHeight();
        assertTrue(bar > 0);
        // Traced: the top band runs from bar to bar + 100 and the bottom band holds the last 50
        // px, 950 to 1000. Center starts at bar + 100 and its 900 - bar height ends at 1000. Side
        // fills between the bands, from bar + 100 to 950.
        assertArrayEquals(new int[] {bar, bar + 100, 950, 1000, bar + 100, 400, 900 - bar, bar + 100, 950},
                new int[] {top.getTop(), top.getBottom(), bottom.getTop(), bottom.getBottom(), center.getTop(),
                        center.getWidth(), center.getMeasuredHeight(), side.getTop(), side.getBottom()});
        // A hidden band and a removed strip give their room back.
        top.setVisibility(View.GONE);
        measureAndLayout(edge);
        // With the top band gone, side starts right under the strip.
        assertEquals(bar, side.getTop());
        edge.removeView(strip);
        measureAndLayout(edge);
        // With the strip removed too, side starts at 0 and center starts at its 100 margin with
        // height 900.
        assertArrayEquals(new int[] {0, 100, 900}, new int[] {side.getTop(), center.getTop(), center.getMeasuredHeight()});
    }

    @Test
    public void writeFileReplacesContentWithHeaderAndBufferOrFails() throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), "old and longer content".getBytes());
        // Writes the header, then 3 bytes from offset 1 of "abcdef", which is "bcd". Nothing of
        // the older, longer content remains past the new end.
        assertTrue(FileUtils.writeFile(file, "H:".getBytes(), "abcdef".getBytes(), 1, 3, true));
        assertEquals("H:bcd", new String(Files.readAllBytes(file.toPath())));
        // The overload without a header writes 2 bytes from offset 0, giving "xy".
        assertTrue(FileUtils.writeFile(file, "xyz".getBytes(), 0, 2));
        assertEquals("xy", new String(Files.readAllBytes(file.toPath())));
        // A path below a regular file cannot be created, so the write returns false instead of
        // throwing.
        assertFalse(FileUtils.writeFile(new File(file, "below-a-file"), "x".getBytes(), 0, 1));
    }
}
