/* Stand-in for Google Mobile Ads' AdSize (not the real SDK): the banner size constant the app uses. */
package com.google.android.gms.ads;

/**
 * A banner size. Only {@link #SMART_BANNER} exists in the stand-in.
 */
public final class AdSize {

    /** Full-width banner whose height suits the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    /**
     * Carries no width or height, unlike the SDK's sizes.
     */
    private AdSize() {
    }
}
