/*
 * A process-wide singleton that initialize fills and the challenge screen reads. It keeps the
 * consumer session id, the transaction id, the config JSON and the requestor app URL. Until
 * initialize runs, every getter returns null; each later call replaces all four values.
 */
package com.solretix.shared.cs.common;

import android.content.Context;

import com.solretix.cardinalmobilesdk.core.listener.ProcessorListener;
import com.solretix.cardinalmobilesdk.processor.FingerprintResult;
import com.solretix.shared.cs.lasso.ProductType;
import com.solretix.shared.cs.userinterfaces.UiCustomization;

/**
 * Keeps what the challenge of the current transaction needs.
 */
public class UiInteractionFactory {
    private static UiInteractionFactory instance;
    private String consumerSessionId;
    private String transactionId;
    private String configJson;
    private String requestorAppURL;

    private UiInteractionFactory() {
    }

    /**
     * The context is not used; every call returns the same instance.
     */
    public static synchronized UiInteractionFactory getInstance(Context context) {
        if (instance == null)
            instance = new UiInteractionFactory();
        return instance;
    }

    /**
     * Only fingerprintResult, serverJwt, configJson and requestorAppURL are kept; the other
     * arguments are ignored.
     */
    public void initialize(ProductType productType, UiCustomization uiCustomization, ProcessorListener listener,
                           FingerprintResult fingerprintResult, String initToken, String serverJwt,
                           String configJson, String requestorAppURL) {
        // A null fingerprint result leaves the consumer session id null instead of throwing.
        this.consumerSessionId = fingerprintResult == null ? null : fingerprintResult.getConsumerSessionId();
        // The transaction id is the server JWT passed in; the challenge result request sends it as
        // TransactionId.
        this.transactionId = serverJwt;
        this.configJson = configJson;
        this.requestorAppURL = requestorAppURL;
    }

    public String getConsumerSessionId() {
        return consumerSessionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getConfigJson() {
        return configJson;
    }

    public String getRequestorAppURL() {
        return requestorAppURL;
    }
}
