/* Stand-in for an obfuscated Play Services type, only so that ll.java compiles. */
package com.google.android.gms.internal;

/** Holder of the ad load callback interface {@link ln.a}. */
public interface ln {

    /** Receives the result of an ad load. */
    interface a {
        void a(int result);

        void a(int result, lv response);
    }
}
