package com.solretix.shared.cs.creq;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The decoded payload of continue: where the ACS is and its first challenge message.
 */
public class TransactionData implements Serializable {
    public final String acsUrl;
    public final ChallengeResponse content;

    /**
     * acsUrl and content are required and throw JSONException when absent. Fields inside content
     * default to empty.
     */
    public TransactionData(String decoded) throws JSONException {
        JSONObject json = new JSONObject(decoded);
        acsUrl = json.getString("acsUrl");
        content = new ChallengeResponse(json.getJSONObject("content"));
    }
}
