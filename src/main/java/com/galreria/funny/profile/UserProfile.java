package com.galreria.funny.profile;

/**
 * The user's sex code (1 man, 2 woman) and age band code, as the scan flow chose them.
 */
public class UserProfile {
    /**
     * Both stay 0 until UserInfo's setters assign them.
     */
    protected int gender;
    protected int age;

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }
}
