/* Stand-in for an obfuscated Play Services type, only so that ll.java compiles. */
package com.google.android.gms.internal;

/** Receives ad events forwarded by ll. */
public interface lk {
    void zzbP();

    void zzbQ();

    void zzbR();

    void zzbS();

    void zzbT();

    void zzbU();
}
