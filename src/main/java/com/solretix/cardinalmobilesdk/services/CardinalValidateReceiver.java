package com.solretix.cardinalmobilesdk.services;

import android.content.Context;

import com.solretix.cardinalmobilesdk.models.ValidateResponse;

/**
 * Implemented by the app: the end of a transaction.
 */
public interface CardinalValidateReceiver {
    /**
     * Called through ChallengeLauncher.complete. serverJwt is empty when the challenge screen
     * reports ERROR.
     */
    void onValidated(Context context, ValidateResponse validateResponse, String serverJwt);
}
