/*
 * Drives the SDK's challenge flow under Robolectric against a local CentinelServer that plays both
 * the SDK's server and the issuer's ACS. Each test gets a fresh server whose random-port url goes
 * into the centinel.url property. tearDown resets the Cardinal instance, stops the server and
 * clears the property, so nothing carries between tests. session() configures and initialises
 * Cardinal and returns the consumer session id, challenge() hands a transaction's payload to
 * cca_continue and returns the challenge screen, and answer() types a code and submits it. The
 * shared receiver appends every ValidateResponse and its JWT in call order, which is how each test
 * reads outcomes.
 */
package com.solretix.cardinalmobilesdk.processor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretix.cardinalmobilesdk.Cardinal;
import com.solretix.cardinalmobilesdk.models.CardinalActionCode;
import com.solretix.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.services.CardinalInitService;
import com.solretix.cardinalmobilesdk.services.CardinalValidateReceiver;
import com.solretix.shared.cs.creq.ChallengeRequest;
import com.solretix.shared.cs.images.ImageDownloader;
import com.solretix.shared.cs.userinterfaces.ChallengeActivity;
import com.solretix.shared.cs.userinterfaces.uielements.CCAImageView;
import com.solretix.shared.models.exceptions.InvalidInputException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import centinel.CentinelServer;
import host.HostRun;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    /**
     * Reset in tearDown, so the configuration, session or pending challenge timer of one test
     * cannot reach the next; the timeout test also relies on reset to stop a pending TIMEOUT.
     */
    private final Cardinal cardinal = Cardinal.getInstance();
    /**
     * Filled only by receiver, one entry per call and in step with jwts, so responses.get(i) and
     * jwts.get(i) belong to the same outcome.
     */
    private final List<ValidateResponse> responses = new ArrayList<>();
    private final List<String> jwts = new ArrayList<>();
    private final CardinalValidateReceiver receiver = (context, response, jwt) -> {
        responses.add(response);
        jwts.add(jwt);
    };
    private CentinelServer server;
    private Activity app;

    @Before
    public void setUp() throws Exception {
        server = new CentinelServer();
        // Set before any Cardinal call in the test, because each server binds a new random port.
        System.setProperty("centinel.url", server.url());
        // setup() takes the activity through create, start and resume; it hosts the challenge
        // screen and lends its application context to configure.
        app = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        cardinal.reset();
        server.stop();
        // Cleared so no later test points the SDK at this stopped server's port.
        System.clearProperty("centinel.url");
    }

    private String session() throws Exception {
        CardinalConfigurationParameters parameters = new CardinalConfigurationParameters();
        parameters.setThreeDSRequestorAppURL("ema://done");
        // The timeout test sees no response after one minute of main-looper time and TIMEOUT after
        // two, so this 2 acts as minutes here.
        parameters.setChallengeTimeout(2);
        cardinal.configure(app.getApplicationContext(), parameters);
        List<String> sessions = new ArrayList<>();
        // The merchant JWT carries only OrgUnitId; CentinelServer.init copies that claim into the
        // new session, and its ConsumerSessionId is what the test later finds in the result JWT.
        cardinal.init(HostRun.jwt(new JSONObject().put("OrgUnitId", "org-unit-7")), new CardinalInitService() {
            public void onSetupCompleted(String consumerSessionId) {
                sessions.add(consumerSessionId);
            }

            public void onValidated(ValidateResponse response, String serverJwt) {
            }
        });
        // The id arrives through a callback, so the test waits until the list holds one; the list
        // is only a holder the anonymous class can add to, and get(0) would throw if it were still
        // empty.
        HostRun.await(() -> !sessions.isEmpty());
        return sessions.get(0);
    }

    private ChallengeActivity challenge(JSONObject transaction, String payload) throws Exception {
        cardinal.cca_continue(transaction.getString("TransactionId"), payload, app, receiver);
        return HostRun.challengeScreen(app);
    }

    private void answer(ChallengeActivity screen, String code) throws Exception {
        ((EditText) screen.findViewById(ChallengeActivity.ENTRY_ID)).setText(code);
        // Taking the count before the click lets the wait end only on the response this submit
        // adds, not on one left from earlier in the same test.
        int before = responses.size();
        screen.findViewById(ChallengeActivity.SUBMIT_ID).performClick();
        HostRun.await(() -> responses.size() > before);
    }

    private static String base64(String text) {
        // NO_WRAP keeps the result on one line with no trailing newline, the same form as the
        // server's java.util.Base64 payloads.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void theEnteredCodeGoesToTheAcsAndTheReceiverGetsTheOutcomeWithTheServersJwt() throws Exception {
        String sessionId = session();
        JSONObject transaction = HostRun.openTransaction(server, sessionId, false);
        String id = transaction.getString("TransactionId");
        ChallengeActivity screen = challenge(transaction, transaction.getString("Payload"));
        // The text is the CRes challengeInfoText, so the transaction was opened with Amount EUR
        // 25.00; without it the server would write your purchase.
        assertEquals("Enter the code sent to you for the payment of EUR 25.00.", ((TextView) screen.findViewById(ChallengeActivity.TEXT_ID)).getText().toString());
        assertEquals("Submit", ((TextView) screen.findViewById(ChallengeActivity.SUBMIT_ID)).getText().toString());
        // The drawable appears only once the issuer image has loaded, so the test waits for it
        // before submitting.
        HostRun.await(() -> ((ImageView) screen.findViewById(ChallengeActivity.IMAGE_ID)).getDrawable() != null);

        answer(screen, transaction.getString("Code"));
        assertEquals(CardinalActionCode.SUCCESS, responses.get(0).getActionCode());
        assertTrue(responses.get(0).isValidated() && screen.isFinishing());
        // verify gives null unless the JWT was signed with this server's key, so these reads also
        // prove the receiver got the server's own JWT; SUCCESS follows from the ACS's transStatus
        // Y.
        JSONObject claims = server.verify(jwts.get(0));
        assertEquals("SUCCESS", claims.getString("ActionCode"));
        assertEquals(id, claims.getString("TransactionId"));
        assertEquals(sessionId, claims.getString("ConsumerSessionId"));
        // The only CReq the ACS recorded must echo the CRes ids from the payload, which Base64
        // flag 0 (DEFAULT) decodes back to JSON.
        JSONObject creq = server.transactions.get(id).creqs.get(0);
        JSONObject cres = new JSONObject(new String(android.util.Base64.decode(transaction.getString("Payload"), 0), StandardCharsets.UTF_8)).getJSONObject("content");
        for (String field : new String[] {"threeDSServerTransID", "acsTransID", "sdkTransID", "messageVersion"})
            assertEquals(field, cres.getString(field), creq.getString(field));
        // The first CReq's counter is zero, padded to three digits.
        assertEquals("000", creq.getString("sdkCounterStoA"));
        assertEquals("ema://done", creq.getString("threeDSRequestorAppURL"));
        assertEquals(transaction.getString("Code"), creq.getString("challengeDataEntry"));
        // Three minutes exceed the two-minute timeout, so a count still at one shows a finished
        // challenge does not later report TIMEOUT too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(1, responses.size());

        // A second transaction on the same session: 123 can never equal the six-digit %06d code,
        // so the ACS answers transStatus N and the result JWT's ActionCode is FAILURE.
        JSONObject second = HostRun.openTransaction(server, sessionId, false);
        answer(challenge(second, second.getString("Payload")), "123");
        assertEquals(CardinalActionCode.FAILURE, responses.get(1).getActionCode());
        assertEquals("FAILURE", server.verify(jwts.get(1)).getString("ActionCode"));
    }

    /**
     * Reads the newest response right after cca_continue returns, so the error must be delivered
     * before the call returns; with no new response it would check an older one, or throw on an
     * empty list.
     */
    private int errorOf(String transactionId, String payload, Activity activity) {
        cardinal.cca_continue(transactionId, payload, activity, receiver);
        ValidateResponse response = responses.get(responses.size() - 1);
        assertEquals(CardinalActionCode.ERROR, response.getActionCode());
        return response.getError().getErrorCode();
    }

    @Test
    public void badInputEndsContinueWithItsErrorCode() throws Exception {
        // A well-formed payload; each call below is expected to end in an input error, so its
        // acsUrl is not reached.
        String valid = base64(new JSONObject().put("acsUrl", "http://127.0.0.1:1/acs").put("content", new JSONObject()
                .put("threeDSServerTransID", "t").put("acsTransID", "a").put("sdkTransID", "s")
                .put("messageType", "CRes").put("messageVersion", "2.2.0").put("acsUiType", "01")).toString());
        // Before session() Cardinal is not initialised, and both calls give 10601.
        assertEquals(10601, errorOf("t", valid, app));
        assertEquals(10601, errorOf("t", valid, app));
        session();
        // After init: empty transaction id 10603, empty payload 10604, text that is not Base64 or
        // Base64 of non-JSON 10605, content without ids and with acsUiType 05 10606, null activity
        // 10609.
        assertEquals(10603, errorOf("", valid, app));
        assertEquals(10604, errorOf("t", "", app));
        assertEquals(10605, errorOf("t", "%%% not base64 %%%", app));
        assertEquals(10605, errorOf("t", base64("not json"), app));
        assertEquals(10606, errorOf("t", base64(new JSONObject().put("acsUrl", "x").put("content",
                new JSONObject().put("messageType", "CRes").put("acsUiType", "05")).toString()), app));
        assertEquals(10609, errorOf("t", valid, null));
        // A null receiver throws instead of reporting, so it adds no response.
        assertThrows(InvalidInputException.class, () -> cardinal.cca_continue("t", valid, app, null));
        // Eight errorOf calls made eight responses; the throwing call added none.
        assertEquals(8, responses.size());
    }

    @Test
    public void anAcsThatCannotBeReachedGivesError() throws Exception {
        String sessionId = session();
        JSONObject transaction = HostRun.openTransaction(server, sessionId, false);
        JSONObject payload = new JSONObject(new String(Base64.decode(transaction.getString("Payload"), 0), StandardCharsets.UTF_8));
        // Only acsUrl changes, to port 1 on loopback, which the test expects nothing to answer;
        // submitting then ends in ERROR 10611.
        answer(challenge(transaction, base64(payload.put("acsUrl", "http://127.0.0.1:1/acs").toString())), transaction.getString("Code"));
        assertEquals(CardinalActionCode.ERROR, responses.get(0).getActionCode());
        assertEquals(10611, responses.get(0).getError().getErrorCode());
    }

    @Test
    public void theChallengeTimesOutOnceAndClosesItsScreen() throws Exception {
        String sessionId = session();
        JSONObject transaction = HostRun.openTransaction(server, sessionId, false);
        ChallengeActivity screen = challenge(transaction, transaction.getString("Payload"));
        // One idled minute is under the two-minute timeout, so there is no response yet; the
        // second minute reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(responses.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(CardinalActionCode.TIMEOUT, responses.get(0).getActionCode());
        assertTrue(screen.isFinishing());
        // Five more minutes still leave one response, so the timeout fires once, and the ACS never
        // got a CReq.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(1, responses.size());
        assertTrue(server.transactions.get(transaction.getString("TransactionId")).creqs.isEmpty());

        JSONObject second = HostRun.openTransaction(server, sessionId, false);
        challenge(second, second.getString("Payload"));
        // reset while a challenge is open: five idled minutes later no TIMEOUT has been added.
        cardinal.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(1, responses.size());
    }

    @Test
    public void theIssuerImageComesFromADataUriOrAUrlThatAnswers() throws Exception {
        JSONObject transaction = HostRun.openTransaction(server, session(), true);
        ChallengeActivity screen = challenge(transaction, transaction.getString("Payload"));
        ImageView image = screen.findViewById(ChallengeActivity.IMAGE_ID);
        HostRun.await(() -> image.getDrawable() != null);
        // 24 is the intrinsic width the test expects of the decoded issuer image.
        assertEquals(24, image.getDrawable().getIntrinsicWidth());

        CCAImageView view = new CCAImageView(app);
        // No server context matches /no-such-image, so HttpServer answers 404; get() waits for the
        // download task, and idling the main looper runs whatever it posted, after which no
        // drawable is set.
        new ImageDownloader(view, server.url() + "no-such-image").execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
    }

    @Test
    public void theCReqPadsItsCounterOmitsAnEmptyUrlAndIsWipedAfterUse() throws Exception {
        // The local server shadows the CentinelServer field; these arrays go into the
        // ChallengeRequest so wipeAll can be checked on them.
        char[] server = "t".toCharArray(), acs = "a".toCharArray(), entry = "1234".toCharArray();
        ChallengeRequest creq = new ChallengeRequest(server, acs, 7, "s".toCharArray(), "2.2.0".toCharArray(), new char[0]);
        creq.setChallengeDataEntry(entry);
        JSONObject json = creq.toJson();
        // Counters: 7 becomes 007, 42 becomes 042, and 1234 keeps only its last three digits, 234.
        assertEquals("007", json.getString("sdkCounterStoA"));
        // The empty char array given for the app URL leaves threeDSRequestorAppURL out of the JSON
        // rather than writing it empty.
        assertFalse(json.has("threeDSRequestorAppURL"));
        assertEquals("1234", json.getString("challengeDataEntry"));
        creq.setSdkCounterStoA(42);
        assertEquals("042", creq.toJson().getString("sdkCounterStoA"));
        creq.setSdkCounterStoA(1234);
        assertEquals("234", creq.toJson().getString("sdkCounterStoA"));

        // wipeAll zeroes the very arrays the caller passed in, so the request did not copy them;
        // the test waits for the zeros rather than asserting at once.
        creq.wipeAll();
        HostRun.await(() -> entry[0] == 0 && server[0] == 0 && acs[0] == 0);
        assertArrayEquals(new char[4], entry);
    }
}
