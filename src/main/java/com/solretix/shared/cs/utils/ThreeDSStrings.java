/*
 * Holds the SDK version, which tests expect getSdkVersion to return.
 */
package com.solretix.shared.cs.utils;

public final class ThreeDSStrings {
    public static final String SDKVersion = "2.2.7";

    private ThreeDSStrings() {
    }
}
