package com.solretix.cardinalmobilesdk.models;

import com.solretix.emvco.utils.EMVCoError;

/**
 * What the app is told at the end of init or of a transaction.
 */
public class ValidateResponse {
    private final boolean validated;
    private final CardinalActionCode actionCode;
    private final EMVCoError error;

    /**
     * validated is passed on its own. ChallengeLauncher sets it true only for SUCCESS.
     */
    public ValidateResponse(boolean validated, CardinalActionCode actionCode, EMVCoError error) {
        this.validated = validated;
        this.actionCode = actionCode;
        this.error = error;
    }

    public boolean isValidated() {
        return validated;
    }

    public CardinalActionCode getActionCode() {
        return actionCode;
    }

    /**
     * Null when the challenge screen received the ACS's outcome.
     */
    public EMVCoError getError() {
        return error;
    }
}
