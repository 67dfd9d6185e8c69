/*
 * Keeps one ProfileManager made by init with a context, and getInstance returns null until init
 * runs. getProfile ignores that context and always hands back the shared UserInfo singleton, so
 * every caller sees the same values.
 */
package com.galreria.funny.profile;

import android.content.Context;

import com.galreria.funny.model.UserInfo;

/**
 * Gives the profile that the sex and age screens fill.
 */
public class ProfileManager {
    private static ProfileManager instance;

    private Context context;

    private ProfileManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new ProfileManager(context);
    }

    public static ProfileManager getInstance() {
        return instance;
    }

    public UserProfile getProfile() {
        return UserInfo.getInstance();
    }
}
