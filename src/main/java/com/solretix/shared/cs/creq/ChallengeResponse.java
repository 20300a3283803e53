package com.solretix.shared.cs.creq;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A challenge response (CRes) from the ACS, with the EMV 3-D Secure field names.
 */
public class ChallengeResponse implements Serializable {
    /** The one UI type the challenge screen shows: text entry. */
    static final String UI_TYPE_TEXT = "01";

    /**
     * Every field comes from optString, so a missing key gives "", never null.
     */
    public final String threeDSServerTransID;
    public final String acsTransID;
    public final String sdkTransID;
    public final String messageType;
    public final String messageVersion;
    public final String acsUiType;
    public final String challengeInfoText;
    public final String submitAuthenticationLabel;
    /** An http(s) URL or a data URI, or empty. */
    public final String issuerImage;
    /** Set on the final CRes: Y when the cardholder was authenticated. */
    public final String transStatus;

    /**
     * json must not be null.
     */
    public ChallengeResponse(JSONObject json) {
        threeDSServerTransID = json.optString("threeDSServerTransID");
        acsTransID = json.optString("acsTransID");
        sdkTransID = json.optString("sdkTransID");
        messageType = json.optString("messageType");
        messageVersion = json.optString("messageVersion");
        acsUiType = json.optString("acsUiType");
        challengeInfoText = json.optString("challengeInfoText");
        submitAuthenticationLabel = json.optString("submitAuthenticationLabel");
        issuerImage = json.optString("issuerImage");
        transStatus = json.optString("transStatus");
    }

    /**
     * Only text entry passes; any acsUiType other than "01" fails. transStatus is not checked
     * here.
     */
    public boolean isValid() {
        return "CRes".equals(messageType) && !threeDSServerTransID.isEmpty() && !acsTransID.isEmpty()
                && !sdkTransID.isEmpty() && !messageVersion.isEmpty() && UI_TYPE_TEXT.equals(acsUiType);
    }
}
