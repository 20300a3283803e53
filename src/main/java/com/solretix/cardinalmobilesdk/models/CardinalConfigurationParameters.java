/*
 * Holds the app's SDK settings as mutable fields with defaults, and turns them into the JSON
 * object that ConfigParser extends with the Centinel URL. With nothing set, getJSON yields a
 * request timeout of 8000, a challenge timeout of 5, both flags false and an empty requestor app
 * URL.
 */
package com.solretix.cardinalmobilesdk.models;

import com.solretix.shared.cs.userinterfaces.UiCustomization;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an app sets up the SDK with; each setting has a plain default.
 */
public class CardinalConfigurationParameters {
    /**
     * Read back as RequestTimeout by InitAsyncTask and by the challenge screen, which pass it to
     * their HTTP requests.
     */
    private int requestTimeout = 8000;
    private int challengeTimeout = 5;
    private boolean enableDFSync = false;
    private boolean enableQuickAuth = false;
    private String threeDSRequestorAppURL = "";
    /**
     * Not included by getJSON, so it never travels in the config JSON.
     */
    private UiCustomization uiCustomization = new UiCustomization();

    /** In milliseconds. */
    public int getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    /** In minutes. */
    public int getChallengeTimeout() {
        return challengeTimeout;
    }

    public void setChallengeTimeout(int challengeTimeout) {
        this.challengeTimeout = challengeTimeout;
    }

    public boolean isEnableDFSync() {
        return enableDFSync;
    }

    public void setEnableDFSync(boolean enableDFSync) {
        this.enableDFSync = enableDFSync;
    }

    public boolean isEnableQuickAuth() {
        return enableQuickAuth;
    }

    public void setEnableQuickAuth(boolean enableQuickAuth) {
        this.enableQuickAuth = enableQuickAuth;
    }

    public String getThreeDSRequestorAppURL() {
        return threeDSRequestorAppURL;
    }

    public void setThreeDSRequestorAppURL(String threeDSRequestorAppURL) {
        this.threeDSRequestorAppURL = threeDSRequestorAppURL;
    }

    public UiCustomization getUICustomization() {
        return uiCustomization;
    }

    public void setUICustomization(UiCustomization uiCustomization) {
        this.uiCustomization = uiCustomization;
    }

    /**
     * Builds a new object on each call, so a caller such as ConfigParser can add keys without
     * changing these parameters. Later setter calls do not affect objects already returned.
     */
    public JSONObject getJSON() {
        try {
            return new JSONObject()
                    .put("RequestTimeout", requestTimeout)
                    .put("ChallengeTimeout", challengeTimeout)
                    .put("EnableDFSync", enableDFSync)
                    .put("EnableQuickAuth", enableQuickAuth)
                    .put("ThreeDSRequestorAppURL", threeDSRequestorAppURL);
        } catch (JSONException e) {
            // put declares a checked JSONException; it is rethrown unchecked so getJSON needs no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
