package com.solretix.emvco.utils;

/**
 * An error as the EMV 3-D Secure SDK reports it: a number and a description.
 */
public class EMVCoError {
    private final int errorCode;
    private final String errorDescription;

    /**
     * Both values are fixed at construction.
     */
    public EMVCoError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
