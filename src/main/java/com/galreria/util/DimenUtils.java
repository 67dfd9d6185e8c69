/*
 * Wraps the application Resources for colour, pixel-size, string and drawable lookups, fetching
 * them from the application context on each call. createPressedDrawable builds on getColor to make
 * a two-state background.
 */
package com.galreria.util;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.galreria.framework.BaseApplication;

/**
 * Reads colours, dimensions, strings and drawables from the application resources.
 */
public class DimenUtils {

    private static Resources getResources() {
        return BaseApplication.getAppContext().getResources();
    }

    public static int getColor(int colorRes) {
        return getResources().getColor(colorRes);
    }

    public static int getDimen(int dimenRes) {
        // getDimensionPixelSize rounds the dimension to whole pixels and keeps a non-zero size at
        // least one pixel.
        return getResources().getDimensionPixelSize(dimenRes);
    }

    public static String getString(int stringRes) {
        return getResources().getString(stringRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return getResources().getDrawable(drawableRes);
    }

    /**
     * Builds a background that shows the pressed colour while pressed and the normal colour
     * otherwise.
     */
    public static Drawable createPressedDrawable(int colorRes, int pressedColorRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getColor(pressedColorRes)));
        // The empty state set matches every state, and StateListDrawable uses the first entry that
        // matches, so this entry must come after the pressed one or the pressed colour would never
        // show.
        drawable.addState(new int[0], new ColorDrawable(getColor(colorRes)));
        return drawable;
    }
}
