package com.galreria.file;

import java.io.Closeable;

/**
 * Closes streams without throwing.
 */
public class StreamUtils {

    /**
     * Closes c if it is not null and ignores any exception.
     */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                // Any exception from close, checked or unchecked, is dropped here.
                c.close();
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
