/*
 * Replacement for the 3-D Secure SDK's server (the "Centinel API") and for the issuer's ACS, which
 * can't be had here: a small server on the JDK's com.sun.net.httpserver, on this machine only.
 *
 * SDK side:  POST /init (the merchant's JWT: a new consumer session and its device fingerprint
 *            data), POST /devicedata, GET /fingerprint/<consumer session>[?SessionId=...],
 *            POST /result (the JWT of a transaction's outcome, signed with HMAC-SHA256 under a key
 *            made when the server starts).
 * Merchant:  POST /transactions opens a transaction for a consumer session and answers its id, the
 *            Base64 payload for continue and the one-time code that a text message would carry.
 * ACS:       POST /acs takes a CReq and answers the final CRes; GET /image is the issuer's image.
 * Every answer is computed from its request and what the server recorded.
 */
package centinel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CentinelServer {
    private static final Base64.Encoder URL_ENCODER = Base64.getUrlEncoder().withoutPadding();
    private static final Path IMAGE = Path.of("stubs/centinel/issuer.png");

    /** A consumer session: its org unit, its device data and the fingerprint page loads. */
    public static class Session {
        public final String orgUnitId;
        public volatile JSONObject deviceData;
        public final List<String> pageLoads = new ArrayList<>();

        Session(String orgUnitId) {
            this.orgUnitId = orgUnitId;
        }
    }

    /** A transaction: its ids, its one-time code, the CReqs the ACS got and its outcome. */
    public static class Transaction {
        final String consumerSessionId;
        final String code;
        final JSONObject cres;
        public final List<JSONObject> creqs = new ArrayList<>();
        volatile String transStatus;

        Transaction(String consumerSessionId, String code, JSONObject cres) {
            this.consumerSessionId = consumerSessionId;
            this.code = code;
            this.cres = cres;
        }
    }

    private static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private interface Handler {
        byte[] answer(HttpExchange exchange, String body) throws Refused, JSONException, IOException;
    }

    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final HttpServer server;
    private final String url;
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final Map<String, Transaction> transactions = new ConcurrentHashMap<>();

    public CentinelServer() throws IOException {
        random.nextBytes(key);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        route("/init", this::init);
        route("/devicedata", this::deviceData);
        route("/fingerprint/", this::fingerprint);
        route("/transactions", this::openTransaction);
        route("/acs", this::acs);
        route("/result", this::result);
        route("/image", (exchange, body) -> Files.readAllBytes(IMAGE));
        server.start();
    }

    /** Its base address, for the SDK's centinel.url setting. */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** The payload of a JWT signed with this server's key, or null when the signature is not its. */
    public JSONObject verify(String jwt) throws JSONException {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(parts[2].getBytes(StandardCharsets.US_ASCII), sign(parts[0] + "." + parts[1])))
            return null;
        return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
    }

    private void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            int status = 200;
            byte[] answer;
            try {
                answer = handler.answer(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Refused e) {
                status = e.status;
                answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException | IllegalArgumentException e) {
                status = 400;
                answer = ("Unreadable request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    private static byte[] json(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private Session session(String consumerSessionId) throws Refused {
        Session session = consumerSessionId == null ? null : sessions.get(consumerSessionId);
        if (session == null)
            throw new Refused(404, "Unknown consumer session " + consumerSessionId);
        return session;
    }

    private byte[] init(HttpExchange exchange, String body) throws Refused, JSONException {
        // Only checks that ServerJWT has three Base64url parts and reads OrgUnitId; the signature
        // is never checked, unlike Cardinal's service, which verifies the merchant JWT's HS256
        // signature with the API key.
        String[] parts = new JSONObject(body).optString("ServerJWT").split("\\.", -1);
        JSONObject claims;
        try {
            if (parts.length != 3)
                throw new IllegalArgumentException(parts.length + " parts");
            claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            Base64.getUrlDecoder().decode(parts[0]);
            Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException | JSONException e) {
            throw new Refused(400, "Invalid JWT: " + e.getMessage());
        }
        String consumerSessionId = UUID.randomUUID().toString();
        Session session = new Session(claims.optString("OrgUnitId"));
        sessions.put(consumerSessionId, session);
        return json(new JSONObject()
                .put("ConsumerSessionId", consumerSessionId)
                .put("DeviceFingerprintUrl", url + "fingerprint/" + consumerSessionId)
                .put("DeviceFingerprint", new JSONObject()
                        .put("OrgUnitId", session.orgUnitId)
                        .put("ReferenceId", consumerSessionId)
                        .put("DataUrl", url + "devicedata")));
    }

    private byte[] deviceData(HttpExchange exchange, String body) throws Refused, JSONException {
        JSONObject data = new JSONObject(body);
        session(data.optString("ReferenceId")).deviceData = data;
        return json(new JSONObject().put("Status", "OK").put("ReferenceId", data.getString("ReferenceId")));
    }

    private byte[] fingerprint(HttpExchange exchange, String body) throws Refused {
        String consumerSessionId = exchange.getRequestURI().getPath().substring("/fingerprint/".length());
        Session session = session(consumerSessionId);
        String query = exchange.getRequestURI().getQuery();
        String sessionId = query != null && query.startsWith("SessionId=") ? query.substring("SessionId=".length()) : consumerSessionId;
        synchronized (session.pageLoads) {
            session.pageLoads.add(sessionId);
        }
        return ("<html><body>Device fingerprint of " + sessionId + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private byte[] openTransaction(HttpExchange exchange, String body) throws Refused, JSONException, IOException {
        JSONObject request = new JSONObject(body);
        String consumerSessionId = request.optString("ConsumerSessionId");
        session(consumerSessionId);
        String transactionId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1_000_000));
        String image = request.optBoolean("ImageAsDataUri")
                ? "data:image/png;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(IMAGE))
                : url + "image";
        JSONObject cres = new JSONObject()
                .put("threeDSServerTransID", transactionId)
                .put("acsTransID", UUID.randomUUID().toString())
                .put("sdkTransID", UUID.randomUUID().toString())
                .put("messageType", "CRes")
                .put("messageVersion", "2.2.0")
                .put("acsUiType", "01")
                .put("challengeInfoText", "Enter the code sent to you for the payment of " + request.optString("Amount", "your purchase") + ".")
                .put("submitAuthenticationLabel", "Submit")
                .put("issuerImage", image);
        transactions.put(transactionId, new Transaction(consumerSessionId, code, cres));
        String payload = new JSONObject().put("acsUrl", url + "acs").put("content", cres).toString();
        return json(new JSONObject()
                .put("TransactionId", transactionId)
                .put("Payload", Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8)))
                .put("Code", code));
    }

    private byte[] acs(HttpExchange exchange, String body) throws Refused, JSONException {
        // Reads the CReq as plain JSON, unlike the EMV 3-D Secure app channel, where CReq and CRes
        // travel encrypted as JWE.
        JSONObject creq = new JSONObject(body);
        Transaction transaction = transactions.get(creq.optString("threeDSServerTransID"));
        if (transaction == null || !transaction.cres.getString("acsTransID").equals(creq.optString("acsTransID")))
            throw new Refused(404, "Unknown transaction " + creq.optString("threeDSServerTransID"));
        synchronized (transaction.creqs) {
            transaction.creqs.add(creq);
        }
        transaction.transStatus = transaction.code.equals(creq.optString("challengeDataEntry")) ? "Y" : "N";
        return json(new JSONObject()
                .put("threeDSServerTransID", creq.getString("threeDSServerTransID"))
                .put("acsTransID", creq.getString("acsTransID"))
                .put("sdkTransID", creq.optString("sdkTransID"))
                .put("acsCounterAtoS", creq.optString("sdkCounterStoA"))
                .put("messageType", "CRes")
                .put("messageVersion", creq.optString("messageVersion"))
                .put("challengeCompletionInd", "Y")
                .put("transStatus", transaction.transStatus));
    }

    private byte[] result(HttpExchange exchange, String body) throws Refused, JSONException {
        JSONObject request = new JSONObject(body);
        Transaction transaction = transactions.get(request.optString("TransactionId"));
        if (transaction == null || !transaction.consumerSessionId.equals(request.optString("ConsumerSessionId")))
            throw new Refused(404, "Unknown transaction " + request.optString("TransactionId"));
        if (transaction.transStatus == null || !transaction.transStatus.equals(request.optString("TransStatus")))
            throw new Refused(409, "Outcome " + request.optString("TransStatus") + " is not the ACS's " + transaction.transStatus);
        String header = URL_ENCODER.encodeToString(json(new JSONObject().put("alg", "HS256").put("typ", "JWT")));
        String payload = URL_ENCODER.encodeToString(json(new JSONObject()
                .put("jti", UUID.randomUUID().toString())
                .put("iat", System.currentTimeMillis() / 1000)
                .put("ConsumerSessionId", transaction.consumerSessionId)
                .put("TransactionId", request.getString("TransactionId"))
                .put("TransStatus", transaction.transStatus)
                .put("ActionCode", "Y".equals(transaction.transStatus) ? "SUCCESS" : "FAILURE")));
        String jwt = header + "." + payload + "." + new String(sign(header + "." + payload), StandardCharsets.US_ASCII);
        return json(new JSONObject().put("ServerJWT", jwt));
    }

    private byte[] sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return URL_ENCODER.encode(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
