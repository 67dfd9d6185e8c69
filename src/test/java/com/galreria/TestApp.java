package com.galreria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galreria.framework.AbstractWindow;
import com.galreria.framework.Environment;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.WindowStack;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.funny.FunnyActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher does and drives it by its own messages. The app check fails
 * here, so every test begins behind it, after the activity has started.
 */
public final class TestApp {
    /**
     * Set by start(), so tests can pause, resume or destroy the running activity later.
     */
    public static ActivityController<FunnyActivity> controller;

    private TestApp() {
    }

    public static FunnyActivity start() {
        // setup() drives the activity through create to resume. idle() then runs what that posted
        // to the main looper.
        controller = Robolectric.buildActivity(FunnyActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Starts the app and shows the home screen. */
    public static FunnyActivity home() {
        FunnyActivity activity = start();
        // idle() runs what showing the result screen posted, before the activity is returned.
        MessageDispatcher.getInstance().sendMessageSync(MessageIds.MSG_SHOW_RESULT_SCREEN);
        idle();
        return activity;
    }

    public static void send(int what) {
        // Draining the looper makes the message's effects visible to the next assertion.
        MessageDispatcher.getInstance().sendMessage(what);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the looper clock and runs posts that fall due. Example: a 1000 ms delay has not
        // run after idleFor(500), but has after a further idleFor(700).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends the view one touch event of the given action, then runs what it posted. */
    public static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at (5, 5) in the view's coordinates, with down time equal to event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
        idle();
    }

    public static WindowStack stack() {
        return Environment.getInstance().getWindowManager();
    }

    public static AbstractWindow top() {
        return stack().getTopWindow();
    }

    /** Every view of the given type under root, in drawing order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        // Depth-first, parent before children, so get(0) is the first match in drawing order.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /** The text view under root showing exactly this text, or null. */
    public static TextView text(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            // contentEquals compares characters, so styled text with the same characters matches.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }
}
