package com.solretix.cardinalmobilesdk.core.config;

import com.solretix.cardinalmobilesdk.models.CardinalConfigurationParameters;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the parameters into the JSON the tasks read, with the Centinel API's base address from
 * centinel.properties; the system property centinel.url, when set, points it elsewhere.
 */
public final class ConfigParser {
    private ConfigParser() {
    }

    /**
     * CentinelApiUrl is added on top of the parameters' JSON. InitAsyncTask and ChallengeActivity
     * append "init" and "result" to it as it stands.
     */
    public static String toJson(CardinalConfigurationParameters parameters) {
        try {
            return parameters.getJSON().put("CentinelApiUrl", centinelUrl()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the resource again on each call. An IOException while reading surfaces as
     * IllegalStateException.
     */
    private static String centinelUrl() {
        Properties properties = new Properties();
        try (InputStream in = ConfigParser.class.getResourceAsStream("centinel.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The system property takes precedence over the file's url.
        return System.getProperty("centinel.url", properties.getProperty("url"));
    }
}
