package com.solretix.cardinalmobilesdk.services;

import com.solretix.cardinalmobilesdk.models.ValidateResponse;

/**
 * Implemented by the app: the end of init.
 */
public interface CardinalInitService {
    void onSetupCompleted(String consumerSessionId);

    /**
     * Unlike CardinalValidateReceiver, no Context is passed to these calls.
     */
    void onValidated(ValidateResponse validateResponse, String serverJwt);
}
