/*
 * Thin wrapper around the private SharedPreferences file "CardinalSdkPreferences". getInstance
 * builds a new wrapper on each call, but all wrappers read and write the same named file.
 */
package com.solretix.shared.cs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own SharedPreferences.
 */
public class SdkPreferences {
    private final SharedPreferences preferences;

    private SdkPreferences(Context context) {
        // Tests read this file name directly to check the stored SDKAppID.
        preferences = context.getSharedPreferences("CardinalSdkPreferences", Context.MODE_PRIVATE);
    }

    public static SdkPreferences getInstance(Context context) {
        return new SdkPreferences(context);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
