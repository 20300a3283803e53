/*
 * Null-tolerant helpers for values held as char arrays: each one passes null through or treats it
 * as empty. wipe overwrites every element with '\0' in place, so a String made earlier by asString
 * keeps its copy.
 */
package com.solretix.shared.cs.utils;

import java.util.Arrays;

/**
 * Values kept as char arrays, so they can be wiped once used.
 */
public final class CharArrayUtils {
    private CharArrayUtils() {
    }

    public static char[] toCharArray(String value) {
        return value == null ? null : value.toCharArray();
    }

    public static String asString(char[] value) {
        return value == null ? null : new String(value);
    }

    public static boolean isEmpty(char[] value) {
        return value == null || value.length == 0;
    }

    public static void wipe(char[] value) {
        if (value != null)
            Arrays.fill(value, '\0');
    }
}
