/*
 * Opens one HttpURLConnection per call and applies the same timeout to both connecting and
 * reading. It writes an optional UTF-8 JSON body, then reads the answer from the success or error
 * stream. The answer is returned as text only for a 2xx status; any other status throws with the
 * error body.
 */
package com.solretix.shared.cs.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's plain HTTP exchanges with its server and the ACS; an answer other than 2xx throws.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** Sends body as JSON (GET when it is null) within timeout milliseconds; returns the answer. */
    public static String request(String url, String body, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // A body turns the request into a POST carrying UTF-8 JSON; a null body leaves the
            // connection's default GET.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Whole-hundreds test: 204 / 100 is 2, so it passes; 404 / 100 is 4, so it fails.
            boolean ok = code / 100 == 2;
            // getErrorStream can return null, which read turns into "", so a 500 with no body
            // throws "HTTP 500 ".
            String answer = read(ok ? connection.getInputStream() : connection.getErrorStream());
            if (!ok)
                throw new IOException("HTTP " + code + " " + answer);
            return answer;
        } finally {
            // Runs on success, on a non-2xx throw and on an I/O failure alike.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer)) != -1)
                out.write(buffer, 0, count);
            // Decoded only after every chunk is collected, so a multi-byte character split across
            // two 4096-byte reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
