/*
 * Checks the device and the app once, in the constructor, and records a Warning for each check
 * that fires, in the order SW01 to SW05. getWarnings then returns that list. The checks cover
 * build tags and su files, the app's debuggable flag, build strings typical of emulators, an
 * attached debugger and the Android version. The enableCompression argument is not used.
 */
package com.solretix.shared.cs.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;

import com.solretix.emvco.utils.Warning;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The LASSO session's config: the security warnings of the EMV 3-D Secure SDK specification that
 * the device and the app show when it is made.
 */
public class LassoConfig {
    /** The oldest Android the SDK supports. */
    static final int MIN_SDK = Build.VERSION_CODES.LOLLIPOP;
    /**
     * The presence of any one of these files counts as rooted.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    private final List<Warning> warnings = new ArrayList<>();

    public LassoConfig(boolean enableCompression, Context context) {
        if (isRooted())
            warnings.add(new Warning("SW01", "The device is jailbroken.", Warning.Severity.HIGH));
        // SW02 is raised whenever the app is built debuggable.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            warnings.add(new Warning("SW02", "The integrity of the SDK has been tampered.", Warning.Severity.HIGH));
        if (isEmulator())
            warnings.add(new Warning("SW03", "An emulator is being used to run the App.", Warning.Severity.HIGH));
        if (Debug.isDebuggerConnected())
            warnings.add(new Warning("SW04", "A debugger is attached to the App.", Warning.Severity.MEDIUM));
        // LOLLIPOP is API level 21, so SW05 fires on any lower level.
        if (Build.VERSION.SDK_INT < MIN_SDK)
            warnings.add(new Warning("SW05", "The OS or the OS version is not supported.", Warning.Severity.HIGH));
    }

    private static boolean isRooted() {
        // A build signed with test keys counts as rooted without checking the files.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys"))
            return true;
        for (String path : SU_PATHS) {
            if (new File(path).exists())
                return true;
        }
        return false;
    }

    private static boolean isEmulator() {
        // A single match is enough, for example a hardware name of goldfish or ranchu, or a
        // product name starting with sdk.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }

    public List<Warning> getWarnings() {
        // Returns the internal list itself, not a copy.
        return warnings;
    }
}
