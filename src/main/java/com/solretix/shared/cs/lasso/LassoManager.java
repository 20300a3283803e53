package com.solretix.shared.cs.lasso;

import android.content.Context;

import com.solretix.shared.cs.core.LassoConfig;
import com.solretix.shared.cs.core.LassoSession;
import com.solretix.shared.cs.utils.Logger;

import org.json.JSONObject;

/**
 * Entry point to the LASSO library
 */
public class LassoManager {
    private static final String TAG = "b";

    private final Logger logger = Logger.getInstance();
    private static LassoSession session;
    private static LassoManager instance;
    private LassoConfig config;

    // Singleton Manager instance
    public synchronized static LassoManager getInstance(){
        if(null == instance){
            instance = new LassoManager();
            session = new LassoSession();
        }
        return  instance;
    }

    /**
     * Setup global config setting.
     * @param context application context
     */
    private void setupConfig(boolean enableCompression, Context context) {
        // Any exception from building or applying the config is logged and swallowed, leaving the
        // previous config (or null) in place.
        try {
            this.config = new LassoConfig(enableCompression, context);
            session.applyConfig(this.config);
        } catch (Exception e) {
            logger.logError(TAG, "Verifying caller class name", e);
        }        
    }

    /**
     * Convenience API for {@link LassoManager#startLasso(Context, JSONObject, boolean)}. Starts LASSO
     * with the application context, no JSON object and the flag set to false.
     * @param context context whose application context is used
     */
    public void start(Context context) {
        // Only the application context is passed on, never the caller's own context.
        this.startLasso(context.getApplicationContext(), null, false);
    }

    /**
     * Starts LASSO and sets up the config.
     * @param context application context
     * @param jsonObject object handed to the session, may be null
     * @param enableCompression flag passed to the config
     */
    public void startLasso(Context context, JSONObject jsonObject, boolean enableCompression) {
        this.logger.log("LASSOEvent", "LASSO started");
        // Fails if stop() has nulled the session and this manager object is still used instead of
        // a new getInstance().
        session.start(context, jsonObject);
        // Runs after session.start, so the session starts before this config is applied; the
        // boolean becomes the config's compression flag.
        this.setupConfig(enableCompression, context);
    }
    
    /**
     * Shuts down LASSO
     */
    public void stop() {
        if(null != session) {
            session.stop();
        }
        // Clearing both statics makes the next getInstance() build a fresh manager and session;
        // this method is not synchronized with getInstance().
        session = null;
        instance = null;
    }

    /**
     * Gets the current LASSO session
     */
    public LassoSession getSession() {
        return session;
    }
    
    /**
     * Gets the current LASSO configuration
     */
    public LassoConfig getConfig() {
        return config;
    }

}
