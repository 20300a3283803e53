/*
 * Runs the Centinel API init call in the background and reports the result on the main thread. The
 * constructor reads the base URL and request timeout from the config JSON. doInBackground posts
 * the JWT and builds either an InitResponse wrapped in a FingerprintResult from the answer, or a
 * ProcessorError. onPostExecute hands a result to onFingerprintReceived, or logs an error and
 * hands it to onInitError.
 */
package com.solretix.cardinalmobilesdk.core.tasks;

import android.os.AsyncTask;

import com.solretix.cardinalmobilesdk.core.listener.ProcessorListener;
import com.solretix.cardinalmobilesdk.processor.DeviceFingerprint;
import com.solretix.cardinalmobilesdk.processor.FingerprintResult;
import com.solretix.cardinalmobilesdk.processor.InitResponse;
import com.solretix.cardinalmobilesdk.processor.ProcessorError;
import com.solretix.shared.cs.utils.HttpUtils;
import com.solretix.shared.cs.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the merchant's JWT to the Centinel API's init endpoint and hands the consumer session and
 * device fingerprint data it answers to the listener, or an error when there is none.
 */
public class InitAsyncTask extends AsyncTask<Void, Void, Object> {
    private static final String TAG = "InitAsyncTask";
    private final ProcessorListener listener;
    private final String token;
    private final String initUrl;
    private final int requestTimeout;

    public InitAsyncTask(ProcessorListener listener, String token, String configJson) throws JSONException {
        JSONObject config = new JSONObject(configJson);
        this.listener = listener;
        this.token = token;
        // init is appended with no separator, so the configured base URL needs its own trailing
        // separator.
        this.initUrl = config.getString("CentinelApiUrl") + "init";
        // A missing CentinelApiUrl or RequestTimeout throws JSONException here, before any request
        // is made.
        this.requestTimeout = config.getInt("RequestTimeout");
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            String answer = HttpUtils.request(initUrl, new JSONObject().put("ServerJWT", token).toString(), requestTimeout);
            JSONObject json = new JSONObject(answer);
            // Every read below uses getString or getJSONObject, so any single missing field turns
            // the whole answer into error 10207 rather than a partial result.
            JSONObject data = json.getJSONObject("DeviceFingerprint");
            InitResponse response = new InitResponse();
            response.deviceFingerprintUrl = json.getString("DeviceFingerprintUrl");
            response.deviceFingerprint = new DeviceFingerprint();
            response.deviceFingerprint.orgUnitId = data.getString("OrgUnitId");
            response.deviceFingerprint.referenceId = data.getString("ReferenceId");
            response.deviceFingerprint.dataUrl = data.getString("DataUrl");
            return new FingerprintResult(json.getString("ConsumerSessionId"), response);
        } catch (IOException e) {
            // Code 10206 covers transport failures; 10207 below covers an answer that is not JSON
            // or lacks a field.
            return new ProcessorError(10206, "Centinel API init failed: " + e.getMessage());
        } catch (JSONException e) {
            return new ProcessorError(10207, "Centinel API init answer unreadable: " + e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // doInBackground returns only a FingerprintResult or a ProcessorError, so the cast in the
        // else branch holds.
        if (result instanceof FingerprintResult) {
            listener.onFingerprintReceived((FingerprintResult) result);
        } else {
            Logger.getInstance().logError(TAG, (ProcessorError) result);
            listener.onInitError((ProcessorError) result);
        }
    }
}
