package com.galreria.util;

import android.content.Context;
import android.os.Build;

/**
 * Answers questions about the system status bar.
 */
public class StatusBarUtils {

    /**
     * A translucent status bar exists from API 19 (KitKat) on.
     */
    public static boolean isTranslucentSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Height of the status bar in pixels from the platform dimen, or 0 if it is absent.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the name is not found, and the check below turns that into
        // a height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }
}
