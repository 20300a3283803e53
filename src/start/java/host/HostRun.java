/*
 * Runs the app's screens and the SDK under Robolectric and mostly prints what happens rather than
 * asserting. screens() takes each class in ACTIVITIES through setup, host callbacks and teardown.
 * It also checks that view holders keep their item view, and that an object added to a peer
 * survives GC only until the peer clears its references. sdk() configures the SDK against a local
 * CentinelServer, inits, processes a BIN, runs two answered challenges, an empty payload and a
 * timed-out challenge, then resets. jwt, openTransaction, challengeScreen and await are public
 * because CardinalTest reuses them.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.solretix.cardinalmobilesdk.Cardinal;
import com.solretix.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.services.CardinalInitService;
import com.solretix.cardinalmobilesdk.services.CardinalValidateReceiver;
import com.solretix.shared.cs.userinterfaces.ChallengeActivity;
import com.solretix.shared.cs.utils.HttpUtils;
import com.solretix.shared.cs.utils.Logger;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import centinel.CentinelServer;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part, as Android would: opens each screen through its lifecycle, delivers the
 * callbacks the peers override, builds the view holders, and prints what the runtime logged.
 * Started by the README's start command; not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    /**
     * Each class must extend Activity; screens() calls asSubclass, which throws ClassCastException
     * otherwise.
     */
    public static final Class<?>[] ACTIVITIES = {
            ixbera.ActionFindingsCreateActivity.class, ixbera.ActionsDetailsDisplay.class,
            ixbera.ActionsDetailsEdit.class, ixbera.ActionsListActivity.class, ixbera.ActionsOverview.class,
            ixbera.BaseDetailsEdit.class, ixbera.FindingsDetailsDisplay.class, ixbera.FindingsDetailsEdit.class,
            ixbera.InternalActionsDetailEdit.class};

    @Test
    public void run() throws Exception {
        // Sends Robolectric's android.util.Log output, including Logger's and the framework lines,
        // to standard out.
        ShadowLog.stream = System.out;
        screens();
        sdk();
    }

    private void screens() throws Exception {
        // Registered before any screen is built, so every lifecycle step of every screen below is
        // logged.
        frameworkLog(RuntimeEnvironment.getApplication());
        for (Class<?> cls : ACTIVITIES) {
            System.out.println("== " + cls.getName());
            // setup() runs create, start, postCreate, resume and visible, so each callback below
            // reaches a resumed screen.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup();
            Activity activity = controller.get();
            activity.onBackPressed();
            // Request code 7 with RESULT_OK, then permission request 8 granted, since 0 is
            // PERMISSION_GRANTED.
            Shadows.shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, new Intent("result"));
            activity.onRequestPermissionsResult(8, new String[] {"android.permission.CAMERA"}, new int[] {0});
            // Activity's own onCreateView returns null for this call, so any other printed value
            // comes from the screen.
            System.out.println("onCreateView gave " + activity.onCreateView("TextView", activity, null));
            if (activity instanceof NestedScrollView.OnScrollChangeListener)
                ((NestedScrollView.OnScrollChangeListener) activity).onScrollChange(null, 0, 120, 0, 100);
            // Pause and stop come before destroy, the order Android uses for a resumed screen.
            controller.pause().stop().destroy();
        }

        System.out.println("== view holders");
        // One View serves both holders; true means the constructor kept that very object as
        // itemView.
        View itemView = new View(RuntimeEnvironment.getApplication());
        System.out.println("CalenderViewHolder item view kept: " + (new ixbera.CalenderViewHolder(itemView).itemView == itemView));
        System.out.println("DisplayTimeZoneViewHolder item view kept: " + (new torvonex.DisplayTimeZoneViewHolder(itemView).itemView == itemView));

        System.out.println("== references");
        // get() without setup only constructs the activity, which is enough to use its reference
        // list.
        ixbera.ActionsOverview peer = Robolectric.buildActivity(ixbera.ActionsOverview.class).get();
        // Afterwards only the peer can hold the object strongly, so the two lines should print
        // true, then false once cleared.
        WeakReference<Object> reference = addReference(peer);
        System.out.println("added, after GC still there: " + (collect(reference) != null));
        peer.monodroidClearReferences();
        System.out.println("cleared, after GC still there: " + (collect(reference) != null));
    }

    /** Drives the SDK as an app would, against the server replacement. */
    private void sdk() throws Exception {
        System.out.println("== 3-D Secure SDK");
        CentinelServer server = new CentinelServer();
        // Publishes the local server's address under centinel.url before any SDK call;
        // CardinalTest sets and clears the same property around each test.
        System.setProperty("centinel.url", server.url());
        // A plain resumed Activity plays the merchant app: its application context configures the
        // SDK, and continue starts the challenge screen from it.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        Cardinal cardinal = Cardinal.getInstance();
        CardinalConfigurationParameters parameters = new CardinalConfigurationParameters();
        // The time-out case below idles the main looper for two minutes and expects this timeout
        // to have passed.
        parameters.setChallengeTimeout(2);
        parameters.setThreeDSRequestorAppURL("ema://challenge-done");
        cardinal.configure(app.getApplicationContext(), parameters);
        System.out.println("warnings: " + cardinal.getWarnings());

        List<String> sessions = new ArrayList<>();
        CardinalInitService initService = new CardinalInitService() {
            public void onSetupCompleted(String consumerSessionId) {
                System.out.println("onSetupCompleted: " + consumerSessionId);
                sessions.add(consumerSessionId);
            }
            public void onValidated(ValidateResponse response, String jwt) {
                System.out.println("init onValidated: " + describe(response) + " jwt=" + jwt);
            }
        };
        // An empty JWT first, which CardinalTest expects to end in onValidated with error 10202,
        // then a valid one.
        cardinal.init("", initService);
        cardinal.init(jwt(new JSONObject().put("OrgUnitId", "org-unit-7").put("ReferenceId", "order-1001")), initService);
        // Setup completes asynchronously, so await pumps the main looper until the first session
        // id arrives.
        await(() -> !sessions.isEmpty());
        String sessionId = sessions.get(0);
        System.out.println("server's session: org unit " + server.sessions.get(sessionId).orgUnitId);
        cardinal.processBin(sessionId, () -> System.out.println("processBin onComplete"));
        // The completion callback and the server's records arrive separately, so the wait needs
        // both device data and at least one page load.
        await(() -> server.sessions.get(sessionId).deviceData != null && !server.sessions.get(sessionId).pageLoads.isEmpty());
        System.out.println("server got device data " + server.sessions.get(sessionId).deviceData
                + " and page loads " + server.sessions.get(sessionId).pageLoads);
        System.out.println("SDK version: " + cardinal.getSdkVersion());

        List<Object[]> results = new ArrayList<>();
        CardinalValidateReceiver receiver = (context, response, jwt) -> {
            System.out.println("onValidated: " + describe(response) + " jwt=" + jwt);
            results.add(new Object[] {response, jwt});
        };
        // Round one types the right code with the image sent as a data URI; round two types
        // 000000x with the image from a URL.
        for (String answer : new String[] {"the code", "000000x"}) {
            JSONObject transaction = openTransaction(server, sessionId, answer.equals("the code"));
            System.out.println("== challenge, answered with " + answer + "; the code is " + transaction.getString("Code"));
            // continue only starts the screen from app, so challengeScreen must build it from the
            // started intent.
            cardinal.cca_continue(transaction.getString("TransactionId"), transaction.getString("Payload"), app, receiver);
            ChallengeActivity screen = challengeScreen(app);
            ImageView image = screen.findViewById(ChallengeActivity.IMAGE_ID);
            // The image is not set when setup returns, so the printout waits for a drawable.
            await(() -> image.getDrawable() != null);
            System.out.println("screen: title '" + screen.getTitle() + "', text '" + ((TextView) screen.findViewById(ChallengeActivity.TEXT_ID)).getText()
                    + "', button '" + ((Button) screen.findViewById(ChallengeActivity.SUBMIT_ID)).getText()
                    + "', image from " + (answer.equals("the code") ? "a data URI " : "a URL ") + image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight());
            ((EditText) screen.findViewById(ChallengeActivity.ENTRY_ID)).setText(answer.equals("the code") ? transaction.getString("Code") : answer);
            // Counted before the click so the wait ends only on this round's result, not an
            // earlier one.
            int before = results.size();
            screen.findViewById(ChallengeActivity.SUBMIT_ID).performClick();
            await(() -> results.size() > before);
            System.out.println("ACS got " + server.transactions.get(transaction.getString("TransactionId")).creqs);
            // results.get(before) is this round's pair, and its second element is the JWT handed
            // to the server to verify.
            System.out.println("JWT verified by the server: " + server.verify((String) results.get(before)[1]) + "; screen closed: " + screen.isFinishing());
        }

        System.out.println("== continue with an empty payload");
        // Not awaited and no screen is built, so only what continue does at once or during later
        // looper idling is printed.
        cardinal.cca_continue("some-transaction", "", app, receiver);

        System.out.println("== challenge left to time out");
        // No code is typed and no button clicked on this screen.
        JSONObject transaction = openTransaction(server, sessionId, false);
        cardinal.cca_continue(transaction.getString("TransactionId"), transaction.getString("Payload"), app, receiver);
        ChallengeActivity screen = challengeScreen(app);
        // Advances the main looper's clock by two minutes without real waiting, letting the
        // challenge timeout fire; the print then shows whether the screen closed and how many
        // CReqs arrived.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        System.out.println("screen closed: " + screen.isFinishing() + "; CReqs the ACS got: " + server.transactions.get(transaction.getString("TransactionId")).creqs.size());

        System.out.println("== reset");
        cardinal.reset();
        // CardinalTest expects reset to leave no entries, so anything but 0 here means the log
        // kept entries.
        System.out.println("log entries kept after reset: " + Logger.getInstance().getEntries().size());
        cardinal.getSdkVersion();
        server.stop();
    }

    /**
     * One line with the action code, the validated flag and, when an error is present, its code
     * and description.
     */
    private static String describe(ValidateResponse response) {
        return response.getActionCode() + " validated=" + response.isValidated()
                + (response.getError() == null ? "" : " error " + response.getError().getErrorCode() + " " + response.getError().getErrorDescription());
    }

    /** A merchant's JWT with the given claims. */
    public static String jwt(JSONObject claims) {
        // Header and signature are fixed text, so tokens differ only in the middle part, the
        // URL-safe unpadded Base64 of the claims JSON.
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString("merchant-signature".getBytes(StandardCharsets.UTF_8));
    }

    /** Opens a transaction as the merchant's server would: its id, the payload and the code. */
    public static JSONObject openTransaction(CentinelServer server, String consumerSessionId, boolean imageAsDataUri) throws Exception {
        // POSTs the session id, amount and image choice to the server's transactions path with a
        // 5000 ms timeout. The parsed answer carries TransactionId, Payload and Code, and a
        // non-2xx answer throws IOException from HttpUtils.
        return new JSONObject(HttpUtils.request(server.url() + "transactions", new JSONObject()
                .put("ConsumerSessionId", consumerSessionId).put("Amount", "EUR 25.00")
                .put("ImageAsDataUri", imageAsDataUri).toString(), 5000));
    }

    /** The challenge screen that continue started from the app's activity, opened by the host. */
    public static ChallengeActivity challengeScreen(Activity app) {
        // getNextStartedActivity removes the intent it returns, so each call consumes the one
        // start made by the latest continue.
        return Robolectric.buildActivity(ChallengeActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until done, while background work goes on. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep plus one main-looper idle, about ten seconds of
        // sleep. The sleep lets other threads progress, and idle runs what they posted to the main
        // thread.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met on the final round still passes.
        if (!done.getAsBoolean())
            throw new AssertionError("timed out");
    }

    public static WeakReference<Object> addReference(mono.android.IGCUserPeer peer) {
        // A fresh object known only to the peer's list and the weak reference returned.
        Object held = new Object();
        peer.monodroidAddReference(held);
        return new WeakReference<>(held);
    }

    public static Object collect(WeakReference<Object> reference) throws InterruptedException {
        // Up to 20 GC requests 10 ms apart, about 200 ms, stopping early once cleared; System.gc
        // is only a request, so non-null can also mean not yet collected.
        for (int i = 0; i < 20 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        return reference.get();
    }

    /** Logs the framework's own lifecycle callbacks, which fire from inside Activity.onCreate etc. */
    static void frameworkLog(Application application) {
        // Each callback writes one "framework" line with the event and the simple class name, e.g.
        // "created ActionsOverview"; saving state is not logged.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private void log(String event, Activity activity) {
                Log.i("framework", event + " " + activity.getClass().getSimpleName());
            }
            public void onActivityCreated(Activity activity, Bundle state) { log("created", activity); }
            public void onActivityStarted(Activity activity) { log("started", activity); }
            public void onActivityResumed(Activity activity) { log("resumed", activity); }
            public void onActivityPaused(Activity activity) { log("paused", activity); }
            public void onActivityStopped(Activity activity) { log("stopped", activity); }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { log("destroyed", activity); }
        });
    }
}
