/*
 * Tests peer activity and view holder classes by matching the messages captured under the log tag
 * monodroid against the lifecycle events the framework reports. recordFramework registers
 * application lifecycle callbacks that append created and destroyed entries to events, so a test
 * can check that the framework's own callbacks still run alongside the handlers. The tests expect
 * every activity in HostRun.ACTIVITIES to log its onCreate handler, a subclass to log its own
 * handler before its base class's, an activation line per constructor call with its signature and
 * arguments, and a peer's reference to stay reachable until monodroidClearReferences.
 */
package ixbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import host.HostRun;

@RunWith(RobolectricTestRunner.class)
public class PeerTest {
    private final List<String> events = new ArrayList<>();

    /**
     * ShadowLog keeps entries for the tag in logging order, so indexOf below compares the order of
     * messages.
     */
    private List<String> runtimeLog() {
        return ShadowLog.getLogsForTag("monodroid").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private void recordFramework() {
        // Only created and destroyed are recorded, as a word plus the simple class name; the
        // callbacks stay registered for the rest of the test.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { events.add("created " + activity.getClass().getSimpleName()); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { events.add("destroyed " + activity.getClass().getSimpleName()); }
        });
    }

    @Test
    public void eachActivityRunsItsWholeLifecycleThroughItsOwnHandler() {
        recordFramework();
        for (Class<?> cls : HostRun.ACTIVITIES) {
            // setup() covers create, start and resume, then pause, stop and destroy end the
            // lifecycle; asSubclass fails at once on a class that is not an Activity.
            Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().pause().stop().destroy();
            String name = cls.getSimpleName();
            // The class name doubles as the failure message, so a failing assertion names the
            // activity.
            assertTrue(name, runtimeLog().contains("EMA.Controller.ActionFindings." + name
                    + ", EMA GetOnCreate_Landroid_os_Bundle_Handler <- " + name + ".onCreate"));
            assertTrue(name, events.contains("created " + name) && events.contains("destroyed " + name));
        }
    }

    @Test
    public void subclassHandlerGetsItsCallThenItsBaseThenTheFramework() {
        recordFramework();
        // create() alone: the framework must report exactly one creation even though both the
        // subclass and base handlers log theirs.
        Robolectric.buildActivity(ActionsDetailsEdit.class).create();
        List<String> log = runtimeLog();
        int own = log.indexOf("EMA.Controller.ActionFindings.ActionsDetailsEdit, EMA GetOnCreate_Landroid_os_Bundle_Handler <- ActionsDetailsEdit.onCreate");
        int base = log.indexOf("EMA.Controller.ActionFindings.BaseDetailsEdit, EMA GetOnCreate_Landroid_os_Bundle_Handler <- BaseDetailsEdit.onCreate");
        // Both lines must exist, with the subclass's logged first.
        assertTrue(own >= 0 && base > own);
        assertEquals(List.of("created ActionsDetailsEdit"), events);
    }

    @Test
    public void onlyTheExactClassActivatesItsManagedType() {
        // With a null intent the controller only constructs the activity through its no-argument
        // constructor; with the int constructor below this makes exactly two activation lines.
        Robolectric.buildActivity(ActionsDetailsEdit.class, null);
        new ActionsDetailsEdit(5);
        List<String> activations = runtimeLog().stream().filter(m -> m.startsWith("activate")).collect(Collectors.toList());
        assertEquals(List.of(
                "activate EMA.Controller.ActionFindings.ActionsDetailsEdit, EMA () on ixbera.ActionsDetailsEdit with []",
                "activate EMA.Controller.ActionFindings.ActionsDetailsEdit, EMA (System.Int32, mscorlib) on ixbera.ActionsDetailsEdit with [5]"),
                activations);
    }

    @Test
    public void viewHoldersAreBuiltOnTheirItemViewAndActivateWithIt() {
        View view = new View(RuntimeEnvironment.getApplication());
        assertSame(view, new CalenderViewHolder(view).itemView);
        assertSame(view, new torvonex.DisplayTimeZoneViewHolder(view).itemView);
        // The view's toString appears in each expected line as the constructor argument.
        assertEquals(List.of(
                "activate EMA.Controller.ActionFindings.CalenderViewHolder, EMA (Android.Views.View, Mono.Android) on ixbera.CalenderViewHolder with [" + view + "]",
                "activate EMA.Views.DisplayTimeZone.DisplayTimeZoneViewHolder, EMA (Android.Views.View, Mono.Android) on torvonex.DisplayTimeZoneViewHolder with [" + view + "]"),
                runtimeLog().stream().filter(m -> m.startsWith("activate")).collect(Collectors.toList()));
    }

    @Test
    public void referencesAreKeptUntilCleared() throws Exception {
        // get() without setup: the activity is constructed but none of its lifecycle runs.
        ActionsOverview peer = Robolectric.buildActivity(ActionsOverview.class).get();
        WeakReference<Object> reference = HostRun.addReference(peer);
        // The test expects HostRun.collect to find the peer through the weak reference before
        // monodroidClearReferences, and not after.
        assertNotNull(HostRun.collect(reference));
        peer.monodroidClearReferences();
        assertNull(HostRun.collect(reference));
    }
}
