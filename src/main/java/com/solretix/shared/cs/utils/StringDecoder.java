/*
 * Decodes standard Base64 into UTF-8 text. Malformed input is rethrown as
 * UnsupportedOperationException, which keeps the decoder's message and cause.
 */
package com.solretix.shared.cs.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the Base64 of a payload to its text.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String raw) {
        try {
            return new String(Base64.decode(raw, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new UnsupportedOperationException("Not Base64: " + e.getMessage(), e);
        }
    }
}
