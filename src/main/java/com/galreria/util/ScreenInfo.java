package com.galreria.util;

/**
 * Screen and window widths in pixels, filled when the activity is created.
 */
public class ScreenInfo {
    /**
     * Both stay 0 until something assigns them.
     */
    public static int screenWidth;
    public static int windowWidth;
}
