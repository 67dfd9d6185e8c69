/*
 * Startup hook for ads whose init method accepts a context and does nothing.
 */
package com.galreria.startup;

import android.content.Context;

public class AdsInitializer {

    public static void init(Context context) {
    }

}
