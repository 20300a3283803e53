/*
 * Builds the challenge request message sent as JSON. The constructor fixes the message type to
 * "CReq" and stores the transaction identifiers, the message version and a three-digit counter.
 * toJson serializes these fields and adds the requestor app URL and the challenge data entry only
 * when they are set. The two wipe methods clear the held char buffers on background tasks, so
 * toJson should run before any wipe.
 */
package com.solretix.shared.cs.creq;

import android.os.AsyncTask;

import com.solretix.shared.cs.utils.CharArrayUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeRequest {
    char[] deviceInfo;

    char[] encryptedPayload;
    private List messageExtensions;
    char[] messageType;
    char[] messageVersion;
    char[] threeDSRequestorAppURL;
    char[] sdkTransId;
    char[] threeDSServerTransId;
    char[] acsTransId;
    char[] challengeDataEntry;


    char[] sdkAppId;
    char[] sdkReferenceNumber;
    char[] sdkEphemPrivateKey;
    char[] sdkEphemPublicKey;
    /**
     * Holds exactly three digit characters, written only through setSdkCounterStoA.
     */
    char[] sdkCounterStoA;

    char[] acsSignedContent;

    char[] sdkSignature;
    char[] sdkPrivateKeyData;
    char[] sdkSecret;
    char[] sdkNonce;

    /**
     * The counter keeps its last three digits; an empty notificationURL leaves
     * threeDSRequestorAppURL null so toJson omits it.
     */
    public ChallengeRequest(char[] threeDSServerTransId, char[] acsTransId, int sdkCounterStoA, char[] sdkTransID, char[] messageVersion, char[] notificationURL) {

        // Stores the caller's arrays without copying them, so wipeAll later clears the caller's
        // own buffers too.
        this.threeDSServerTransId = threeDSServerTransId;
        this.acsTransId = acsTransId;

        setMessageType(CharArrayUtils.toCharArray("CReq"));
        setMessageVersion(messageVersion);
        setSdkTransId(sdkTransID);
        setSdkCounterStoA(sdkCounterStoA);
        if (!CharArrayUtils.isEmpty(notificationURL))
            setThreeDSRequestorAppURL(notificationURL);
    }

    // Keeps the last three digits, zero-padded on the left
    public void setSdkCounterStoA(int counter) {
        String sdkCounter = "00" + counter;
        // Worked numbers: 7 gives "007", which is kept whole; 42 gives "0042", which becomes
        // "042"; 1234 gives "001234", which becomes "234".
        sdkCounterStoA = CharArrayUtils.toCharArray(sdkCounter.substring(sdkCounter.length() - 3));
    }

    public char[] getEncryptedPayload() {
        return encryptedPayload;
    }

    public void setMessageType(char[] messageType) {
        this.messageType = messageType;
    }

    public void setMessageVersion(char[] messageVersion) {
        this.messageVersion = messageVersion;
    }

    public void setSdkTransId(char[] sdkTransId) {
        this.sdkTransId = sdkTransId;
    }

    public void setThreeDSRequestorAppURL(char[] threeDSRequestorAppURL) {
        this.threeDSRequestorAppURL = threeDSRequestorAppURL;
    }

    /**
     * The constructor never sets this field, so toJson adds challengeDataEntry only after this has
     * been called with a non-null value.
     */
    public void setChallengeDataEntry(char[] challengeDataEntry) {
        this.challengeDataEntry = challengeDataEntry;
    }

    public char[] getThreeDSRequestorAppURL() {
        return threeDSRequestorAppURL;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // new String throws a NullPointerException on a null array, so the constructor must
        // receive a non-null threeDSServerTransId.
        jsonObject.put("threeDSServerTransID", new String(threeDSServerTransId));
        jsonObject.put("acsTransID", CharArrayUtils.asString(acsTransId));
        jsonObject.put("messageExtension", messageExtensions);
        jsonObject.put("messageType", CharArrayUtils.asString(messageType));
        jsonObject.put("messageVersion", CharArrayUtils.asString(messageVersion));
        jsonObject.put("sdkTransID", CharArrayUtils.asString(sdkTransId));
        jsonObject.put("sdkCounterStoA", CharArrayUtils.asString(sdkCounterStoA));
        if (getThreeDSRequestorAppURL() != null) {
            jsonObject.put("threeDSRequestorAppURL", CharArrayUtils.asString(getThreeDSRequestorAppURL()));
        }
        if (challengeDataEntry != null) {
            jsonObject.put("challengeDataEntry", CharArrayUtils.asString(challengeDataEntry));
        }
        return jsonObject;
    }

    // Clears the sensitive buffers in the background
    public void wipeFirstGroup() {
        // AsyncTask.execute queues the runnable and returns at once, so the buffers are cleared
        // only after this method returns.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                CharArrayUtils.wipe(sdkAppId);
                CharArrayUtils.wipe(sdkReferenceNumber);
                CharArrayUtils.wipe(sdkEphemPrivateKey);
                CharArrayUtils.wipe(sdkEphemPublicKey);
                CharArrayUtils.wipe(sdkCounterStoA);
                CharArrayUtils.wipe(sdkPrivateKeyData);
                CharArrayUtils.wipe(sdkSecret);
                CharArrayUtils.wipe(sdkNonce);
            }
        });
    }

    public void wipeAll() {
        // Both runnables go to AsyncTask's default serial executor, so the first group is cleared
        // before the second task starts.
        wipeFirstGroup();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                CharArrayUtils.wipe(acsSignedContent);
                CharArrayUtils.wipe(sdkSignature);
                CharArrayUtils.wipe(deviceInfo);
                CharArrayUtils.wipe(encryptedPayload);
                // This array and the other identifiers below are the ones the constructor
                // received, shared with whoever passed them in.
                CharArrayUtils.wipe(threeDSServerTransId);
                CharArrayUtils.wipe(threeDSRequestorAppURL);
                CharArrayUtils.wipe(acsTransId);
                CharArrayUtils.wipe(sdkTransId);
                CharArrayUtils.wipe(messageType);
                CharArrayUtils.wipe(messageVersion);
                CharArrayUtils.wipe(challengeDataEntry);
            }
        });
    }

}
