/*
 * Tracks the device-security session's lifecycle. start keeps the context and parameters,
 * applyConfig keeps the config and logs its warnings, and stop logs and drops all three
 * references. Each step only stores and logs; nothing here acts on the stored values.
 */
package com.solretix.shared.cs.core;

import android.content.Context;

import com.solretix.shared.cs.utils.Logger;

import org.json.JSONObject;

/**
 * The SDK's device-security session: started with the app's parameters, then given its config.
 */
public class LassoSession {
    private static final String TAG = "LassoSession";
    private final Logger logger = Logger.getInstance();
    private Context context;
    private JSONObject parameters;
    private LassoConfig config;

    public void start(Context context, JSONObject parameters) {
        this.context = context;
        this.parameters = parameters;
        logger.log(TAG, "LASSO session started with " + parameters);
    }

    public void applyConfig(LassoConfig config) {
        this.config = config;
        logger.log(TAG, "LASSO config applied, warnings: " + config.getWarnings());
    }

    public void stop() {
        logger.log(TAG, "LASSO session stopped");
        // Clearing the references lets the context be garbage-collected after the session ends.
        context = null;
        parameters = null;
        config = null;
    }
}
