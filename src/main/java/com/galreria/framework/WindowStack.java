/*
 * Keeps an ordered list of windows that mirrors the children of the activity's container.
 * pushWindow hides the current top and adds the new window; popWindow removes any window and
 * re-shows the new top only if the removed one was on top. setRootWindow removes every other
 * window. Each transition calls onPageStateChanged, and showing a window also calls its host's
 * onPageShown.
 */
package com.galreria.framework;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The activity's windows, bottom to top; only the top one is visible. Page states: 1 shown,
 * 4 popped, 13 removed for good.
 */
public class WindowStack {
    public static final int STATE_SHOWN = 1;
    public static final int STATE_POPPED = 4;
    public static final int STATE_REMOVED = 13;

    private final ViewGroup container;
    private final ArrayList<AbstractWindow> windows = new ArrayList<>();

    WindowStack(ViewGroup container) {
        this.container = container;
    }

    public void pushWindow(AbstractWindow window) {
        // Read before the add, so this is the window that ends up beneath the new one.
        AbstractWindow below = getTopWindow();
        if (below != null) {
            below.setVisibility(View.GONE);
        }
        windows.add(window);
        container.addView(window);
        show(window);
        // Removal follows the show, so the stack is never empty in between. The removed window
        // gets STATE_REMOVED but not STATE_POPPED.
        if (window.isPopBackWindowAfterPush() && below != null) {
            remove(below);
        }
    }

    public void popWindow(AbstractWindow window, boolean animated) {
        // Popping a window that is not in the stack, for example one popped twice, does nothing.
        if (!windows.contains(window)) {
            return;
        }
        // Example: with A, B, C, popping C shows B; popping B instead leaves C visible and sends
        // it no new show callbacks.
        boolean wasTop = window == getTopWindow();
        // A popped window receives STATE_POPPED first and then STATE_REMOVED inside remove.
        window.onPageStateChanged(STATE_POPPED);
        remove(window);
        AbstractWindow top = getTopWindow();
        if (wasTop && top != null) {
            show(top);
        }
    }

    /**
     * Replaces every window with this one.
     */
    public void setRootWindow(AbstractWindow window) {
        for (AbstractWindow old : new ArrayList<>(windows)) {
            if (old != window) {
                remove(old);
            }
        }
        // A window already in the stack stays as the only entry and is not added to the container
        // a second time.
        if (!windows.contains(window)) {
            windows.add(window);
            container.addView(window);
        }
        show(window);
    }

    public AbstractWindow getTopWindow() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    public AbstractWindow getRootWindow() {
        return windows.isEmpty() ? null : windows.get(0);
    }

    public int size() {
        return windows.size();
    }

    void removeAll() {
        for (AbstractWindow window : new ArrayList<>(windows)) {
            remove(window);
        }
    }

    private void show(AbstractWindow window) {
        window.setVisibility(View.VISIBLE);
        // The order is: make visible, report STATE_SHOWN, then notify the host.
        window.onPageStateChanged(STATE_SHOWN);
        window.host.onPageShown(window);
    }

    private void remove(AbstractWindow window) {
        windows.remove(window);
        container.removeView(window);
        window.onPageStateChanged(STATE_REMOVED);
    }
}
