package com.solretix.cardinalmobilesdk.processor;

/**
 * The device fingerprint data: the merchant's org unit, the session the device data belongs to
 * and where it goes.
 */
public class DeviceFingerprint {
    /**
     * Filled field by field by InitAsyncTask from the init answer's DeviceFingerprint object.
     */
    public String orgUnitId;
    public String referenceId;
    public String dataUrl;

    public String getOrgUnitId() {
        return orgUnitId;
    }
}
