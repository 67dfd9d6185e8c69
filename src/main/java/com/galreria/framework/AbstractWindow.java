package com.galreria.framework;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * A full-screen window in the window stack; Back goes to the controller that opened it.
 */
public abstract class AbstractWindow extends FrameLayout implements EventListener {
    /**
     * The controller that opened this window; WindowStack also calls its onPageShown each time
     * this window is shown.
     */
    protected PageConfig host;
    private boolean swipeGestureEnabled = true;
    private boolean popBackWindowAfterPush;

    public AbstractWindow(Context context, PageConfig config) {
        super(context);
        this.host = config;
    }

    /**
     * No swipe gesture exists yet; the flag is kept for windows that ask for one.
     */
    public void setEnableSwipeGesture(boolean enabled) {
        this.swipeGestureEnabled = enabled;
    }

    /**
     * When true, the window just below this one leaves the stack once this one is pushed.
     */
    public void setPopBackWindowAfterPush(boolean popBack) {
        this.popBackWindowAfterPush = popBack;
    }

    boolean isPopBackWindowAfterPush() {
        return popBackWindowAfterPush;
    }

    /**
     * Called by WindowStack with its STATE_ constants; empty unless a subclass overrides it.
     */
    protected void onPageStateChanged(int state) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both press and release, so the activity's own Back handling never
        // runs; the host is told once, on release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                host.onBackPressed(this);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onEvent(Event event) {
    }
}
