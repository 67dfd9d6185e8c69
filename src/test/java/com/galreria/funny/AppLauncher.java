/*
 * Boots FunnyActivity under Robolectric and drains the main looper. It then prints the latest
 * toast, every visible non-empty text on screen and whether the activity is finishing. Finally it
 * renders the decor view into a 1080x1920 PNG. collectTexts walks the view tree depth-first and
 * appends to the one StringBuilder that launch prints.
 */
package com.galreria.funny;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its host: `mvn -B -ntp test -Dtest=AppLauncher`. Prints what
 * the screen shows and saves it as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(FunnyActivity.class).setup().get();
        // Idling the main looper runs the messages queued during setup, so any toast or screen
        // they create exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        StringBuilder texts = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        System.out.println("Screen texts:" + (texts.length() == 0 ? " (none)" : texts));
        System.out.println("Activity finishing: " + activity.isFinishing());

        // Measure and layout at an exact 1080x1920 must come before draw; without them the views
        // have no size and nothing lands in the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the process working directory, so the target folder must already
        // exist there or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or gone view skips its whole subtree, so text inside a hidden container is
        // never printed even if the child itself is visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each text goes on its own indented line; empty texts are skipped, so "(none)" in launch
        // means no visible text at all.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
