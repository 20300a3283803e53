package com.solretix.cardinalmobilesdk.models;

/**
 * How a transaction ended.
 */
public enum CardinalActionCode {
    /**
     * ChallengeLauncher marks a response validated only for SUCCESS.
     */
    SUCCESS, FAILURE, ERROR, TIMEOUT
}
