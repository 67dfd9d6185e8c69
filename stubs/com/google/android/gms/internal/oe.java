/* Stand-in for an obfuscated Play Services type, only so that ll.java compiles. */
package com.google.android.gms.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marker annotation placed on classes. */
@Target(ElementType.TYPE)
public @interface oe {
}
