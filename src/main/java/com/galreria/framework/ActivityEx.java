/*
 * Sets up an activity to host the window stack. On creation it records the screen width, installs
 * an empty FrameLayout as the content view and wraps it in a WindowStack. It then publishes both
 * through Environment and starts a new MessageDispatcher. Resume and pause flip Environment's
 * active flag, and destroy empties the stack.
 */
package com.galreria.framework;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galreria.util.ScreenInfo;
import com.galreria.util.StatusBarUtils;

/**
 * Hosts the window stack: a plain container as content view, with the environment and a fresh
 * message dispatcher set up for this activity.
 */
public class ActivityEx extends Activity {
    protected WindowStack windowManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is added only where StatusBarUtils reports support for
        // it.
        if (StatusBarUtils.isTranslucentSupported()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ScreenInfo.screenWidth = metrics.widthPixels;
        ScreenInfo.windowWidth = metrics.widthPixels;
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        windowManager = new WindowStack(container);
        // Environment.setup must come after the WindowStack exists, because BaseController
        // constructors read the activity and the stack from Environment; the dispatcher reset then
        // drops every registration made under an earlier activity.
        Environment.setup(this, windowManager);
        MessageDispatcher.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Environment.getInstance().setActive(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Environment.getInstance().setActive(false);
    }

    @Override
    protected void onDestroy() {
        // Windows are removed before super.onDestroy, so each one receives STATE_REMOVED before
        // the activity's own teardown runs.
        windowManager.removeAll();
        super.onDestroy();
    }
}
