/*
 * An immutable holder for one warning's ID, message and severity. toString joins them, so SW04
 * with MEDIUM prints as SW04 MEDIUM, then a colon and the message.
 */
package com.solretix.emvco.utils;

/**
 * A security warning as the EMV 3-D Secure SDK specification defines it.
 */
public class Warning {
    public enum Severity { LOW, MEDIUM, HIGH }

    private final String id;
    private final String message;
    private final Severity severity;

    public Warning(String id, String message, Severity severity) {
        this.id = id;
        this.message = message;
        this.severity = severity;
    }

    public String getID() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Severity getSeverity() {
        return severity;
    }

    @Override
    public String toString() {
        return id + " " + severity + ": " + message;
    }
}
