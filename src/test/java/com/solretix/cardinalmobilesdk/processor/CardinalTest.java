/*
 * Tests the SDK's public flow under Robolectric, with a fresh local CentinelServer for each test.
 * It covers configure, device warnings, init and initWithSessionId, processBin, reset and the
 * processor's transition table. Outcomes are read from the events recorded by initService, from
 * Logger entries matched by substring, and from the server's session records. setUp points
 * centinel.url at the server and pins the app's lastUpdateTime. tearDown resets the singleton SDK
 * so no state carries into the next test, then stops the server. Asynchronous results are awaited
 * with HostRun.await.
 */
package com.solretix.cardinalmobilesdk.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;

import com.solretix.cardinalmobilesdk.Cardinal;
import com.solretix.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.services.CardinalInitService;
import com.solretix.emvco.utils.Warning;
import com.solretix.shared.cs.utils.Logger;
import com.solretix.shared.models.exceptions.InvalidInputException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import centinel.CentinelServer;
import host.HostRun;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardinalTest.ShadowVMDebug.class)
public class CardinalTest {
    /** Lets a test attach a debugger. */
    @Implements(className = "dalvik.system.VMDebug")
    public static class ShadowVMDebug {
        /**
         * Static, so a test that sets it must set it back, as
         * eachSignOfTheDeviceGivesItsOwnWarning does.
         */
        static boolean debuggerConnected;

        @Implementation
        protected static boolean isDebuggerConnected() {
            return debuggerConnected;
        }
    }

    /**
     * The SDK singleton, shared across tests; tearDown resets it so each test starts fresh.
     */
    private final Cardinal cardinal = Cardinal.getInstance();
    private final List<String> events = new ArrayList<>();
    private final CardinalInitService initService = new CardinalInitService() {
        public void onSetupCompleted(String consumerSessionId) {
            // Records the session id and whether the server already has device data for it, e.g.
            // "setup abc device data false".
            events.add("setup " + consumerSessionId + " device data " + (server.sessions.get(consumerSessionId).deviceData != null));
        }

        public void onValidated(ValidateResponse response, String serverJwt) {
            // Records the action code and error code, e.g. "ERROR 10202".
            events.add(response.getActionCode() + " " + response.getError().getErrorCode());
        }
    };
    private CentinelServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so sessions and page loads never leak between tests.
        server = new CentinelServer();
        System.setProperty("centinel.url", server.url());
        context = RuntimeEnvironment.getApplication();
        // Pins the installed app's lastUpdateTime at 1000; the SDK app id test changes it to 2000
        // and expects a new id.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).lastUpdateTime = 1000;
    }

    @After
    public void tearDown() {
        // Reset comes first, so the SDK is back to its start before the server it used goes away.
        cardinal.reset();
        server.stop();
        System.clearProperty("centinel.url");
    }

    private String jwt() throws Exception {
        // Claims hold only OrgUnitId, which tests compare with the server's session record.
        return HostRun.jwt(new JSONObject().put("OrgUnitId", "org-unit-7"));
    }

    private boolean logged(String entry) {
        // Substring match, so "Error 10101" finds the "Error <code>: <description>" line that
        // Logger.logError writes.
        return Logger.getInstance().getEntries().stream().anyMatch(e -> e.contains(entry));
    }

    private String sdkAppId() {
        // Reads SDKAppID straight from the file SdkPreferences opens, bypassing the SDK.
        return context.getSharedPreferences("CardinalSdkPreferences", Context.MODE_PRIVATE).getString("SDKAppID", null);
    }

    private String setUpSession(CardinalConfigurationParameters parameters) throws Exception {
        cardinal.configure(context, parameters);
        cardinal.init(jwt(), initService);
        HostRun.await(() -> !events.isEmpty());
        // The second word of the first event, which is the session id when setup succeeded.
        return events.get(0).split(" ")[1];
    }

    @Test
    public void configureStartsLassoWithTheParametersAndKeepsTheSdkAppIdUntilTheAppIsUpdated() {
        CardinalConfigurationParameters parameters = new CardinalConfigurationParameters();
        parameters.setChallengeTimeout(3);
        cardinal.configure(context, parameters);
        // configure is expected to log the parameters' JSON as the LASSO session start.
        assertTrue(logged("LASSO session started with " + parameters.getJSON()));
        String first = sdkAppId();

        cardinal.configure(context, parameters);
        // A second configure without reset is expected to log error 10101.
        assertTrue(logged("Error 10101"));

        cardinal.reset();
        cardinal.configure(context, null);
        // Null parameters log error 10103 and start with a default object's JSON.
        assertTrue(logged("Error 10103") && logged("LASSO session started with " + new CardinalConfigurationParameters().getJSON()));
        // lastUpdateTime is still 1000, so the stored app id must survive reset and configure.
        assertEquals(first, sdkAppId());

        cardinal.reset();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).lastUpdateTime = 2000;
        cardinal.configure(context, parameters);
        // Changing lastUpdateTime from 1000 to 2000 must give a different app id.
        assertNotEquals(first, sdkAppId());

        cardinal.reset();
        // A null context throws instead of being logged.
        assertThrows(InvalidInputException.class, () -> cardinal.configure(null, parameters));
    }

    private List<String> warningsWith(Runnable sign) {
        cardinal.reset();
        sign.run();
        cardinal.configure(context, null);
        // Warnings are read after configure, so each sign must already be applied when configure
        // runs.
        return ((List<Warning>) cardinal.getWarnings()).stream().map(Warning::getID).collect(Collectors.toList());
    }

    @Test
    public void eachSignOfTheDeviceGivesItsOwnWarning() {
        // A clean Robolectric device gives none; each later case applies one sign, expects exactly
        // its id, then undoes it.
        assertEquals(List.of(), warningsWith(() -> { }));
        // test-keys among the build tags: SW01.
        assertEquals(List.of("SW01"), warningsWith(() -> ShadowBuild.setTags("release-keys,test-keys")));
        ShadowBuild.reset();
        // The debuggable flag gives SW02; the next line clears the bit again.
        assertEquals(List.of("SW02"), warningsWith(() -> context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE));
        context.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // A fingerprint beginning "generic" gives SW03.
        assertEquals(List.of("SW03"), warningsWith(() -> ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:15")));
        ShadowBuild.reset();
        // An attached debugger, through ShadowVMDebug, gives SW04.
        assertEquals(List.of("SW04"), warningsWith(() -> ShadowVMDebug.debuggerConnected = true));
        ShadowVMDebug.debuggerConnected = false;
        // Saved first because the field is changed by reflection; an SDK_INT of 19 gives SW05.
        int sdk = Build.VERSION.SDK_INT;
        assertEquals(List.of("SW05"), warningsWith(() -> ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19)));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void initSendsTheJwtAndCompletesSetupWithTheServersSessionBeforeDeviceData() throws Exception {
        String sessionId = setUpSession(null);
        assertEquals("org-unit-7", server.sessions.get(sessionId).orgUnitId);
        // Without DF sync, setup is reported before the server has device data; the await then
        // shows the data still arrives.
        assertEquals(List.of("setup " + sessionId + " device data false"), events);
        HostRun.await(() -> server.sessions.get(sessionId).deviceData != null);
    }

    @Test
    public void withDfSyncSetupWaitsForTheDeviceDataAndFailsWhenItIsRefused() throws Exception {
        CardinalConfigurationParameters parameters = new CardinalConfigurationParameters();
        parameters.setEnableDFSync(true);
        String sessionId = setUpSession(parameters);
        // With DF sync, setup is reported only once device data is on the server.
        assertEquals(List.of("setup " + sessionId + " device data true"), events);

        events.clear();
        cardinal.init(jwt(), initService);
        // Waits up to 2000 × 5 ms for the second init to post work to the main looper before
        // clearing the sessions.
        for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
            Thread.sleep(5);
        // Removing the sessions mid-init refuses the device data, so setup is expected to fail
        // with ERROR 10216.
        server.sessions.clear();
        HostRun.await(() -> !events.isEmpty());
        assertEquals(List.of("ERROR 10216"), events);
    }

    @Test
    public void initWithSessionIdLoadsTheFingerprintPageForThatSession() throws Exception {
        cardinal.configure(context, null);
        // The merchant's session id, not the SDK's, must appear in the page loads of the session
        // setup created.
        cardinal.initWithSessionId(jwt(), "merchant-session-9", initService);
        HostRun.await(() -> !events.isEmpty());
        CentinelServer.Session session = server.sessions.get(events.get(0).split(" ")[1]);
        HostRun.await(() -> session.pageLoads.contains("merchant-session-9"));
    }

    @Test
    public void initErrorsReachTheInitService() throws Exception {
        // Before configure, expected to end in ERROR 10201 through the service.
        cardinal.init(jwt(), initService);
        // A null service throws at once rather than reporting through a callback.
        assertThrows(InvalidInputException.class, () -> cardinal.init(jwt(), null));
        cardinal.configure(context, null);
        cardinal.init("", initService);
        // After configure, an empty JWT should give 10202 and a malformed one 10206, with no
        // server session created.
        cardinal.init("not-a-jwt", initService);
        HostRun.await(() -> events.size() == 3);
        assertEquals(List.of("ERROR 10201", "ERROR 10202", "ERROR 10206"), events);
        assertTrue(server.sessions.isEmpty());

        // A valid init still succeeds after those failures, as the fourth event.
        cardinal.init(jwt(), initService);
        HostRun.await(() -> events.size() == 4);
        assertTrue(events.get(3), events.get(3).startsWith("setup "));
    }

    @Test
    public void processBinLoadsTheFingerprintPageForTheSessionThenCompletes() throws Exception {
        // Only the logged error 10401 is checked here, not whether this callback ran.
        cardinal.processBin("early", () -> events.add("complete early"));
        assertTrue(logged("Error 10401"));
        String sessionId = setUpSession(null);
        cardinal.processBin("bin-session-4", () -> events.add("complete"));
        // Checked with no await, so the completion callback must already have run, right after the
        // setup event.
        assertEquals("complete", events.get(1));
        // The page load for the given id arrives later, on the session setup created.
        HostRun.await(() -> server.sessions.get(sessionId).pageLoads.contains("bin-session-4"));

        cardinal.reset();
        events.clear();
        setUpSession(null);
        cardinal.processBin("", () -> events.add("complete without session"));
        assertTrue(logged("Error 10403"));
        // An empty session id logs 10403, and only the setup event remains, so its callback is
        // expected not to run.
        assertEquals(1, events.size());
    }

    @Test
    public void resetStopsLassoClearsTheLogAndStartsOver() {
        // Matches ThreeDSStrings.SDKVersion.
        assertEquals("2.2.7", cardinal.getSdkVersion());
        cardinal.configure(context, null);
        cardinal.reset();
        assertTrue(Logger.getInstance().getEntries().isEmpty());
        assertTrue(cardinal.getWarnings().isEmpty());
        cardinal.configure(context, null);
        // reset also returns the SDK to its start, so configuring again does not log 10101.
        assertFalse(logged("Error 10101"));
    }

    @Test
    public void theTransitionTableAllowsOnlyTheAppsPath() {
        // Each (from, to) pair must pass canTransition; a failure message names the pair as
        // from->to.
        ProcessorState[][] legal = {
                {ProcessorState.New, ProcessorState.Configured}, {ProcessorState.Configured, ProcessorState.InitStarted},
                {ProcessorState.InitStarted, ProcessorState.InitStarted}, {ProcessorState.InitCompleted, ProcessorState.InitStarted}, {ProcessorState.InitCompleted, ProcessorState.ProcessBinStarted},
                {ProcessorState.InitCompleted, ProcessorState.Continue}, {ProcessorState.ProcessBinCompleted, ProcessorState.Continue},
                {ProcessorState.Continue, ProcessorState.ProcessBinStarted}, {ProcessorState.Validated, ProcessorState.Continue}};
        for (ProcessorState[] move : legal)
            assertTrue(move[0] + "->" + move[1], StateTransitions.canTransition(move[0], move[1]));
        // Pairs that must be refused, such as configuring twice, init before configure and
        // continuing straight from Configured.
        ProcessorState[][] refused = {
                {ProcessorState.Configured, ProcessorState.Configured}, {ProcessorState.New, ProcessorState.InitStarted},
                {ProcessorState.Configured, ProcessorState.Continue},
                {ProcessorState.ProcessBinStarted, ProcessorState.Continue}, {ProcessorState.Validated, ProcessorState.Configured}};
        for (ProcessorState[] move : refused)
            assertFalse(move[0] + "->" + move[1], StateTransitions.canTransition(move[0], move[1]));
    }
}
