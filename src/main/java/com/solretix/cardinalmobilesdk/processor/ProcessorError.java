package com.solretix.cardinalmobilesdk.processor;

import com.solretix.emvco.utils.EMVCoError;

/**
 * An error of the processor; without a description, the description is the error number.
 */
public class ProcessorError extends EMVCoError {
    /**
     * For example, new ProcessorError(10206) has the description "10206".
     */
    public ProcessorError(int errorCode) {
        this(errorCode, String.valueOf(errorCode));
    }

    public ProcessorError(int errorCode, String errorDescription) {
        super(errorCode, errorDescription);
    }
}
