/* Stand-in for an obfuscated Play Services type, only so that ll.java compiles. */
package com.google.android.gms.internal;

/** Holds an ad response. */
public class lv {
}
