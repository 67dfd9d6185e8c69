package com.galreria.widget;

/**
 * Holds only the touch-interceptor contract that views implement; the app uses no actual pager.
 */
public class TabPager {

    /**
     * Tells an enclosing pager whether a touch gesture is in progress.
     */
    public interface TouchInterceptor {
        boolean isTouching(boolean check);
    }
}
