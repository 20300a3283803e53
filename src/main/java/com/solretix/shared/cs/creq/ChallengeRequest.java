package com.solretix.shared.cs.creq;

import android.os.AsyncTask;

import com.solretix.shared.cs.utils.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Challenge request message built from char arrays so each value can be overwritten once used;
 * toJson only reads, the wipe methods clear the buffers in place.
 */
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
    char[] sdkCounterStoA;

    char[] acsSignedContent;

    char[] sdkSignature;
    char[] sdkPrivateKeyData;
    char[] sdkSecret;
    char[] sdkNonce;

    /**
     * The int is the SDK-to-ACS counter and threeDSCompInd becomes the message version; an empty
     * notificationURL leaves threeDSRequestorAppURL null so toJson omits it.
     */
    public ChallengeRequest(char[] threeDSServerTransId, char[] acsTransId, int i, char[] sdkTransID, char[] threeDSCompInd, char[] notificationURL) {

        Logger.getInstance();
        this.threeDSServerTransId = threeDSServerTransId;
        this.acsTransId = acsTransId;

        setMessageType(com.solretix.shared.cs.utils.CharArrayUtils.toCharArray("CReq"));
        setMessageVersion(threeDSCompInd);
        setSdkTransId(sdkTransID);
        setSdkCounterStoA(i);
        if (!com.solretix.shared.cs.utils.CharArrayUtils.isEmpty(notificationURL))
            setThreeDSRequestorAppURL(notificationURL);
    }

    // Keeps the last three digits, zero-padded on the left
    public void setSdkCounterStoA(int i) {
        // Two zeros are prefixed so even one digit yields three characters, e.g. 7 gives "007", 42
        // gives "042", 1234 gives "234".
        String sdkCounter = "00" + i;
        sdkCounterStoA = com.solretix.shared.cs.utils.CharArrayUtils.toCharArray(sdkCounter.substring(sdkCounter.length() - 3));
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

    public void setSdkTransId(char[] cArr) {
        sdkTransId = cArr;
    }

    public void setThreeDSRequestorAppURL(char[] cArr) {
        threeDSRequestorAppURL = cArr;
    }

    public void setChallengeDataEntry(char[] cArr) {
        challengeDataEntry = cArr;
    }

    public char[] getThreeDSRequestorAppURL() {
        return threeDSRequestorAppURL;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // new String throws on a null array, so threeDSServerTransId must be set before
        // serializing.
        jsonObject.put("threeDSServerTransID", new String(threeDSServerTransId));
        jsonObject.put("acsTransID", com.solretix.shared.cs.utils.CharArrayUtils.asString(acsTransId));
        // A null list puts nothing, so the messageExtension key is absent until the list is set.
        jsonObject.put("messageExtension", messageExtensions);
        jsonObject.put("messageType", com.solretix.shared.cs.utils.CharArrayUtils.asString(messageType));
        jsonObject.put("messageVersion", com.solretix.shared.cs.utils.CharArrayUtils.asString(messageVersion));
        jsonObject.put("sdkTransID", com.solretix.shared.cs.utils.CharArrayUtils.asString(sdkTransId));
        jsonObject.put("sdkCounterStoA", com.solretix.shared.cs.utils.CharArrayUtils.asString(sdkCounterStoA));
        // The URL key is written only when set, keeping it out of the JSON when no notification
        // URL was given.
        if (getThreeDSRequestorAppURL() != null) {
            jsonObject.put("threeDSRequestorAppURL", com.solretix.shared.cs.utils.CharArrayUtils.asString(getThreeDSRequestorAppURL()));
        }
        if (challengeDataEntry != null) {
            jsonObject.put("challengeDataEntry", com.solretix.shared.cs.utils.CharArrayUtils.asString(challengeDataEntry));
        }
        return jsonObject;
    }

    // Clears the sensitive buffers in the background
    public void wipeFirstGroup() {
        // Wiping runs on a background thread and returns at once, so the fields may still hold
        // data right after this call.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(sdkAppId);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(sdkReferenceNumber);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(sdkEphemPrivateKey);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(sdkEphemPublicKey);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(sdkCounterStoA);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(sdkPrivateKeyData);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(sdkSecret);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(sdkNonce);
            }
        });
    }

    /**
     * Clears both groups on two separate tasks with no ordering between them; the message must not
     * be serialized afterwards since every field is cleared.
     */
    public void wipeAll() {
        wipeFirstGroup();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(acsSignedContent);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(sdkSignature);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(deviceInfo);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(encryptedPayload);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(threeDSServerTransId);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(threeDSRequestorAppURL);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(acsTransId);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(sdkTransId);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(messageType);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(messageVersion);
                com.solretix.shared.cs.utils.CharArrayUtils.wipe(challengeDataEntry);
            }
        });
    }

}
