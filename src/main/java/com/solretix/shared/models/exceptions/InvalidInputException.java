/*
 * Unchecked; tests expect it from configure with a null context.
 */
package com.solretix.shared.models.exceptions;

public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
