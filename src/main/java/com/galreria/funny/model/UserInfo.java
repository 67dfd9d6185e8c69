package com.galreria.funny.model;

import com.galreria.funny.profile.UserProfile;

/**
 * The one profile store: the sex and age screens set it, the scanning machine reads it.
 */
public class UserInfo extends UserProfile {
    /**
     * Created eagerly, so every caller, ProfileManager.getProfile included, gets this one
     * instance.
     */
    private static final UserInfo instance = new UserInfo();

    public static UserInfo getInstance() {
        return instance;
    }

    public void setSex(int sex) {
        this.gender = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
