package com.solretix.cardinalmobilesdk.processor;

/**
 * The device fingerprint part of the Centinel API's init answer.
 */
public class InitResponse {
    /**
     * Filled by InitAsyncTask from the answer's top-level DeviceFingerprintUrl.
     */
    public String deviceFingerprintUrl;
    public DeviceFingerprint deviceFingerprint;

    public String getDeviceFingerprintUrl() {
        return deviceFingerprintUrl;
    }

    public DeviceFingerprint getDeviceFingerprint() {
        return deviceFingerprint;
    }
}
