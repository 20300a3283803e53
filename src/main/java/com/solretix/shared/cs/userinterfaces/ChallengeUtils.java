package com.solretix.shared.cs.userinterfaces;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The state of the challenge shown: whether it was cancelled, and its open screen.
 */
public final class ChallengeUtils {
    /**
     * One flag for the whole process; nothing here sets it back to false once cancelled.
     */
    public static boolean isChallengeCancelled = false;
    /**
     * Weak, so a closed screen can be collected; get() returns null once it is.
     */
    static WeakReference<Activity> openChallenge = new WeakReference<>(null);

    private ChallengeUtils() {
    }

    /** Marks the challenge cancelled and closes its open screen. */
    public static void cancelChallenge() {
        // Set even when no screen is open to finish.
        isChallengeCancelled = true;
        Activity screen = openChallenge.get();
        if (screen != null)
            screen.finish();
    }
}
