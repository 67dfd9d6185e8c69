package com.galreria.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app recommendation settings (cached online XML and the enabled flag) from
 * SharedPreferences.
 */
public class AppRecConfig {

    public static final String PREFS_NAME = "app_rec_config";
    public static final String KEY_ONLINE_CONFIG = "online_config";
    public static final String KEY_ENABLED = "enabled";

    /**
     * Both settings live in one private preferences file, which every call looks up again through
     * the given context.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The cached online config XML, or "" when none is stored.
     */
    public static String getOnlineConfig(Context context) {
        return getPrefs(context).getString(KEY_ONLINE_CONFIG, "");
    }

    /**
     * Whether online recommendations are enabled; false by default.
     */
    public static boolean isEnabled(Context context) {
        // A flag that was never stored reads as disabled, so recommendations stay off until
        // something enables them.
        return getPrefs(context).getBoolean(KEY_ENABLED, false);
    }
}
