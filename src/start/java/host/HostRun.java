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

import java.lang.ref.WeakReference;

/**
 * Does the host's part, as Android would: opens each screen through its lifecycle, delivers the
 * callbacks the peers override, builds the view holders, and prints what the runtime logged.
 * Started by the README's start command; not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    public static final Class<?>[] ACTIVITIES = {
            ixbera.ActionFindingsCreateActivity.class, ixbera.ActionsDetailsDisplay.class,
            ixbera.ActionsDetailsEdit.class, ixbera.ActionsListActivity.class, ixbera.ActionsOverview.class,
            ixbera.BaseDetailsEdit.class, ixbera.FindingsDetailsDisplay.class, ixbera.FindingsDetailsEdit.class,
            ixbera.InternalActionsDetailEdit.class};

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        frameworkLog(RuntimeEnvironment.getApplication());
        for (Class<?> cls : ACTIVITIES) {
            System.out.println("== " + cls.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup();
            Activity activity = controller.get();
            activity.onBackPressed();
            Shadows.shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, new Intent("result"));
            activity.onRequestPermissionsResult(8, new String[] {"android.permission.CAMERA"}, new int[] {0});
            System.out.println("onCreateView gave " + activity.onCreateView("TextView", activity, null));
            if (activity instanceof NestedScrollView.OnScrollChangeListener)
                ((NestedScrollView.OnScrollChangeListener) activity).onScrollChange(null, 0, 120, 0, 100);
            controller.pause().stop().destroy();
        }

        System.out.println("== view holders");
        View itemView = new View(RuntimeEnvironment.getApplication());
        System.out.println("CalenderViewHolder item view kept: " + (new ixbera.CalenderViewHolder(itemView).itemView == itemView));
        System.out.println("DisplayTimeZoneViewHolder item view kept: " + (new torvonex.DisplayTimeZoneViewHolder(itemView).itemView == itemView));

        System.out.println("== references");
        ixbera.ActionsOverview peer = Robolectric.buildActivity(ixbera.ActionsOverview.class).get();
        WeakReference<Object> reference = addReference(peer);
        System.out.println("added, after GC still there: " + (collect(reference) != null));
        peer.monodroidClearReferences();
        System.out.println("cleared, after GC still there: " + (collect(reference) != null));
    }

    public static WeakReference<Object> addReference(mono.android.IGCUserPeer peer) {
        Object held = new Object();
        peer.monodroidAddReference(held);
        return new WeakReference<>(held);
    }

    public static Object collect(WeakReference<Object> reference) throws InterruptedException {
        for (int i = 0; i < 20 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        return reference.get();
    }

    /** Logs the framework's own lifecycle callbacks, which fire from inside Activity.onCreate etc. */
    static void frameworkLog(Application application) {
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
