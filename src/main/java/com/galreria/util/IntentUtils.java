package com.galreria.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens store pages and installed apps, copies intents and sets up scrolling views.
 */
public class IntentUtils {

    /**
     * Opens this app's own store page (the "rate" row).
     */
    public static void open(Context context) {
        openAppPage(context, context.getPackageName());
    }

    /**
     * Opens the store page of the given package.
     */
    public static void openAppPage(Context context, String pkg) {
        // A market: URI needs a store app to handle it. Without one, startActivity's exception is
        // caught and nothing opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

    /**
     * Launches the package if it is installed, otherwise opens its store page.
     */
    public static void openApp(Context context, String pkg) {
        // Null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(context, intent);
        } else {
            openAppPage(context, pkg);
        }
    }

    public static Intent copyIntent(Intent intent) {
        return new Intent(intent);
    }

    /**
     * Turns off the over-scroll effect of the view.
     */
    public static void configureView(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private static void startActivity(Context context, Intent intent) {
        // Any failure to start, such as no matching activity, is printed and swallowed. Callers
        // get no result.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
