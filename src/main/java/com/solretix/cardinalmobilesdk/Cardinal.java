/*
 * Gives apps one shared access point to the SDK. Every public method forwards its arguments
 * unchanged to CardinalProcessor.getInstance() and returns what that returns, so Cardinal keeps no
 * state beyond its single instance. The order in which calls are accepted, and what each one does,
 * is decided by the processor, not here.
 */
package com.solretix.cardinalmobilesdk;

import android.app.Activity;
import android.content.Context;

import com.solretix.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.solretix.cardinalmobilesdk.processor.CardinalProcessor;
import com.solretix.cardinalmobilesdk.services.CardinalInitService;
import com.solretix.cardinalmobilesdk.services.CardinalProcessBinService;
import com.solretix.cardinalmobilesdk.services.CardinalValidateReceiver;

import java.util.List;

/**
 * The SDK's entry for apps; each call goes to the processor.
 */
public class Cardinal {
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static Cardinal instance;

    private Cardinal() {
    }

    /**
     * Synchronized so that two threads calling at once on first use cannot each create an
     * instance.
     */
    public static synchronized Cardinal getInstance() {
        if (instance == null)
            instance = new Cardinal();
        return instance;
    }

    public void configure(Context context, CardinalConfigurationParameters parameters) {
        // This entry point always passes false as the third argument.
        CardinalProcessor.getInstance().configure(context, parameters, false);
    }

    public void init(String serverJwt, CardinalInitService initService) {
        CardinalProcessor.getInstance().init(serverJwt, initService);
    }

    public void initWithSessionId(String serverJwt, String sessionId, CardinalInitService initService) {
        CardinalProcessor.getInstance().initWithSessionId(serverJwt, sessionId, initService);
    }

    public void processBin(String consumerSessionId, CardinalProcessBinService processBinService) {
        CardinalProcessor.getInstance().processBin(consumerSessionId, processBinService);
    }

    /**
     * Maps the app-facing name cca_continue to the processor's continueTransaction.
     */
    public void cca_continue(String transactionId, String payload, Activity activity, CardinalValidateReceiver validateReceiver) {
        CardinalProcessor.getInstance().continueTransaction(transactionId, payload, activity, validateReceiver);
    }

    /**
     * Returns a raw List, exactly as the processor returns it.
     */
    public List getWarnings() {
        return CardinalProcessor.getInstance().getWarnings();
    }

    public String getSdkVersion() {
        return CardinalProcessor.getInstance().getSdkVersion();
    }

    public void reset() {
        CardinalProcessor.getInstance().reset();
    }
}
