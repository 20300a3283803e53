/*
 * Starts a fire-and-forget load of the fingerprint page on AsyncTask's shared thread pool as soon
 * as it is constructed. The outcome is only logged and never reported to a caller. The context
 * argument is not used.
 */
package com.solretix.cardinalmobilesdk.core.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.solretix.shared.cs.utils.HttpUtils;
import com.solretix.shared.cs.utils.Logger;

import java.io.IOException;

/**
 * Loads the device fingerprint page, for the given session when there is one, in the background.
 */
public class DeviceFingerprintTask {
    private static final String TAG = "DeviceFingerprintTask";
    /**
     * A fixed timeout, unlike the configurable RequestTimeout that the other tasks read from the
     * config.
     */
    private static final int LOAD_TIMEOUT = 10000;

    public DeviceFingerprintTask(Context context, String url) {
        load(url);
    }

    public DeviceFingerprintTask(Context context, String url, String sessionId) {
        // Adds the session as a SessionId query parameter, encoded by Uri.Builder, and keeps any
        // query the URL already has.
        load(Uri.parse(url).buildUpon().appendQueryParameter("SessionId", sessionId).build().toString());
    }

    private static void load(final String url) {
        // THREAD_POOL_EXECUTOR runs loads in parallel instead of queuing them behind other
        // AsyncTasks on the serial executor.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtils.request(url, null, LOAD_TIMEOUT);
                    Logger.getInstance().log(TAG, "Fingerprint page loaded: " + url);
                } catch (IOException e) {
                    Logger.getInstance().logError(TAG, "Fingerprint page not loaded: " + url, e);
                }
            }
        });
    }
}
