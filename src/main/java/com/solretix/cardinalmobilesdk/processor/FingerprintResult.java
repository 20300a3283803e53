package com.solretix.cardinalmobilesdk.processor;

/**
 * What the Centinel API's init answers: the consumer session and the device fingerprint data.
 */
public class FingerprintResult {
    private final String consumerSessionId;
    private final InitResponse response;

    /**
     * Built only by InitAsyncTask, after every field of the answer was read.
     */
    public FingerprintResult(String consumerSessionId, InitResponse response) {
        this.consumerSessionId = consumerSessionId;
        this.response = response;
    }

    public String getConsumerSessionId() {
        return consumerSessionId;
    }

    public InitResponse getResponse() {
        return response;
    }
}
