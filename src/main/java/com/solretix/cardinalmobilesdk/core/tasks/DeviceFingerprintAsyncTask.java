/*
 * Sends one device-data report in the background and tells a ProcessorListener the outcome on the
 * main thread. The constructor builds the JSON body once from the fingerprint data and from Build,
 * Locale and TimeZone values. doInBackground posts that body to the fingerprint data URL and
 * reduces the outcome to null or a failure text. onPostExecute then calls onFingerprintSuccess, or
 * calls onFingerprintError with error 10216.
 */
package com.solretix.cardinalmobilesdk.core.tasks;

import android.os.AsyncTask;
import android.os.Build;

import com.solretix.cardinalmobilesdk.core.listener.ProcessorListener;
import com.solretix.cardinalmobilesdk.processor.DeviceFingerprint;
import com.solretix.cardinalmobilesdk.processor.ProcessorError;
import com.solretix.shared.cs.utils.HttpUtils;
import com.solretix.shared.cs.utils.Logger;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the device data for the fingerprint session to where the fingerprint data says, within
 * the request timeout, and reports whether it was accepted.
 */
public class DeviceFingerprintAsyncTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = "DeviceFingerprintTask";
    private final ProcessorListener listener;
    private final String dataUrl;
    private final String deviceData;
    private final int requestTimeout;

    public DeviceFingerprintAsyncTask(ProcessorListener listener, DeviceFingerprint deviceFingerprint, int requestTimeout) throws JSONException {
        this.listener = listener;
        this.dataUrl = deviceFingerprint.dataUrl;
        this.requestTimeout = requestTimeout;
        // Built on the constructing thread, so the device values are those at construction time; a
        // JSONException here prevents the task from being created at all.
        this.deviceData = new JSONObject()
                .put("ReferenceId", deviceFingerprint.referenceId)
                .put("OrgUnitId", deviceFingerprint.getOrgUnitId())
                .put("Manufacturer", Build.MANUFACTURER)
                .put("Model", Build.MODEL)
                .put("OsVersion", Build.VERSION.RELEASE)
                .put("SdkInt", Build.VERSION.SDK_INT)
                .put("Locale", Locale.getDefault().toString())
                .put("TimeZone", TimeZone.getDefault().getID())
                .toString();
    }

    /** Returns null when the device data was accepted, otherwise why not. */
    @Override
    protected String doInBackground(Void... voids) {
        try {
            // Any request that returns without an IOException counts as accepted; the response
            // body is not read.
            HttpUtils.request(dataUrl, deviceData, requestTimeout);
            return null;
        } catch (IOException e) {
            // The exception's toString, which gives its class name and message, becomes the
            // failure text appended to error 10216's description.
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String failure) {
        if (failure == null) {
            listener.onFingerprintSuccess();
        } else {
            // Logged before the listener is called, so the failure is recorded whatever the
            // listener then does.
            ProcessorError error = new ProcessorError(10216, "Device data not accepted: " + failure);
            Logger.getInstance().logError(TAG, error);
            listener.onFingerprintError(error);
        }
    }
}
