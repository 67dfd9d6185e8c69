package com.galreria.framework;

/**
 * What a window asks of the controller that opened it.
 */
public interface PageConfig {
    void popWindow(AbstractWindow window, boolean animated);

    void onBackPressed(AbstractWindow window);

    /**
     * Called each time WindowStack shows a window; WindowStack ignores the return value.
     */
    boolean onPageShown(AbstractWindow window);
}
