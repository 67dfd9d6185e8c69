package com.galreria.util;

/**
 * Small checks on character sequences.
 */
public class StringUtils {

    /**
     * True for null or a sequence of length 0.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Exactly !isEmpty: null counts as empty, and whitespace does not.
     */
    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
