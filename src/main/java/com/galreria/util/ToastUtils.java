/*
 * Shows a short toast for a string resource. The one-argument form uses the application context,
 * so it needs no activity.
 */
package com.galreria.util;

import android.content.Context;
import android.widget.Toast;

import com.galreria.framework.BaseApplication;

/**
 * Shows short toasts from string resources.
 */
public class ToastUtils {

    public static void show(int resId) {
        show(BaseApplication.getAppContext(), resId);
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
