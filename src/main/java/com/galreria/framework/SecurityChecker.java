package com.galreria.framework;

import com.galreria.framework.adapter.AppSecurityAdapter;

/**
 * The app check: it fails whenever the appsecurity library did not load, and otherwise gives the
 * native verdict.
 */
public class SecurityChecker {
    private static final SecurityChecker instance = new SecurityChecker();

    private boolean loadFailed = false;

    public static SecurityChecker getInstance() {
        return instance;
    }

    public void onLoadFailed() {
        loadFailed = true;
    }

    public boolean check() {
        if (loadFailed) {
            return false;
        }
        try {
            // Only the text "true", in any case, passes; null or any other text fails.
            return Boolean.parseBoolean(AppSecurityAdapter.verityApp());
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }
}
