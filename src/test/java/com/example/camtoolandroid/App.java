/*
 * Test helpers that run the app through its own screens. A single local server is started lazily,
 * and system properties make ServerAddress send the app's requests to it. start builds any
 * activity from an intent with Robolectric and remembers its controller, so that follow can launch
 * whatever a screen asked for and returnTo can bring a screen back. After each action the main
 * looper is drained with idle, and await keeps draining it while work on background threads
 * completes.
 */
package com.example.camtoolandroid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.CamtoolServer;

/** Runs the app as a user does: starts screens the way the app starts them and presses its buttons. */
final class App {

    /**
     * Created once by server() and then reused, so tests share its received jobs and must count
     * from the size they saw before acting.
     */
    private static CamtoolServer server;
    /**
     * Keyed by the activity instance that start built, so returnTo works only for screens started
     * through start.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    private App() {
    }

    /** The server stand-in on loopback, started once, with the app pointed at it. */
    static synchronized CamtoolServer server() throws IOException {
        // Both ports are passed as 0, and the real ports are read back from the server, so the
        // properties name whatever ports it ended up on.
        if (server == null) {
            server = CamtoolServer.start(0, 0, Files.createTempFile("received", ".jsonl"), Paths.get("stubs/server"));
            // ServerAddress.of reads these properties. The clients property covers addresses
            // written with port 81, and the other covers every other address.
            System.setProperty("camtool.server", "http://127.0.0.1:" + server.port());
            System.setProperty("camtool.clients.server", "http://127.0.0.1:" + server.clientsPort());
        }
        return server;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    static Activity launch() {
        // getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER
        // activity, which the assertion reports by name.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertNotNull("no launcher activity", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name an explicit component, since the activity class is loaded from
            // the component's class name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, resume and becoming visible, as a
            // real launch would.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            // Runs the tasks the new screen posted to the main looper, so the caller sees its
            // settled state.
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one asked for last. */
    static <T extends Activity> T follow(Activity from) {
        // The intent is the one recorded by Robolectric when the screen called startActivity;
        // nothing has actually been launched yet.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        return start(intent);
    }

    /** Brings a screen back to the front, as when the one started from it finishes. */
    static void returnTo(Activity activity) {
        // Pausing and then resuming makes the screen run its onResume again, as Android does when
        // the screen above it finishes.
        controllers.get(activity).pause().resume();
        idle();
    }

    static void idle() {
        // Runs every task that is due on the main looper now. Delayed tasks wait until the clock
        // moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (AsyncTasks on real threads) finish until the condition holds. */
    static void await(String what, BooleanSupplier condition) {
        // Allows up to 15000 ms, polling every 20 ms, which is about 750 rounds. Each round drains
        // the main looper first, so results that background threads posted back get to run before
        // the condition is checked.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Presses the visible button with this text (the stepper stand-ins' Next, Continue...). */
    static void press(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no visible button " + text, button);
        click(button);
    }

    private static View find(View view, String text) {
        // A hidden view hides its whole subtree, so a button on a step that is not showing is
        // never matched.
        if (!view.isShown()) {
            return null;
        }
        // Only Button instances with exactly this text match. The search is depth first, and the
        // first match in child order wins.
        if (view instanceof android.widget.Button && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets the text directly, with no key events. The id must belong to a TextView, or the cast
     * throws.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
