/*
 * Answers connectivity questions either from an installed Snapshot or from the active NetworkInfo
 * of the system ConnectivityManager. While a snapshot is set, every getter returns its field as
 * stored, even null or zero. With no snapshot and no active network, the getters fall back to
 * false, -1, 0 or null.
 */
package com.galreria.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galreria.framework.BaseApplication;

/**
 * Reports the state of the active network. While a snapshot is set, answers come from it instead
 * of the system.
 */
public class NetworkUtils {

    /**
     * Network state captured at one moment.
     */
    public static class Snapshot {
        public boolean available;
        public boolean connected;
        public int networkType;
        public int subtype;
        public String typeName;
        public String extraInfo;
    }

    /**
     * Volatile so that a snapshot set on one thread is seen by getters running on another.
     */
    private static volatile Snapshot snapshot;

    /**
     * Installs a snapshot to answer from; null clears it.
     */
    public static void setSnapshot(Snapshot s) {
        snapshot = s;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, and each caller below checks for that before
        // reading it.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        // The field is read once into a local. Checking it and then reading it again could see it
        // cleared in between by setSnapshot(null).
        Snapshot s = snapshot;
        if (s != null) {
            return s.available;
        }
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static boolean isConnected() {
        Snapshot s = snapshot;
        if (s != null) {
            return s.connected;
        }
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The ConnectivityManager type of the active network, or -1 when there is none.
     */
    public static int getNetworkType() {
        Snapshot s = snapshot;
        if (s != null) {
            return s.networkType;
        }
        NetworkInfo info = getActiveNetworkInfo();
        return info != null ? info.getType() : -1;
    }

    public static int getNetworkSubtype() {
        Snapshot s = snapshot;
        if (s != null) {
            return s.subtype;
        }
        NetworkInfo info = getActiveNetworkInfo();
        // With no active network the subtype falls back to 0, while getNetworkType falls back to
        // -1.
        return info != null ? info.getSubtype() : 0;
    }

    public static String getNetworkTypeName() {
        Snapshot s = snapshot;
        if (s != null) {
            return s.typeName;
        }
        NetworkInfo info = getActiveNetworkInfo();
        return info != null ? info.getTypeName() : null;
    }

    public static String getExtraInfo() {
        Snapshot s = snapshot;
        if (s != null) {
            return s.extraInfo;
        }
        NetworkInfo info = getActiveNetworkInfo();
        return info != null ? info.getExtraInfo() : null;
    }
}
