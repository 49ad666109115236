package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;
import standin.SignInStandIn;

/** Starts the back-end stand-in and signs in before each test, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start();
        SignInStandIn.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        try {
            // The test fails if any back-end call went over plain http. The finally block stops
            // the back end even when this assertion fails.
            assertEquals("back-end calls sent in cleartext", new ArrayList<String>(), backend.cleartext());
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper until the condition holds: Volley answers arrive on it. */
    public static void waitUntil(BooleanSupplier condition) {
        // A ten-second ceiling applies before the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first handles answers that are already posted. The sleep gives Volley's
            // worker threads time to deliver more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not show the answer in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests that are already sent reach the back end and their answers be handled. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        // This is a fixed wait of 1.5 s that keeps running the main looper, so answers are handled
        // meanwhile.
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Picks a spinner entry as the spinner's drop-down does. */
    public static void pick(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position, false);
        // Idling runs the selection callbacks now, before the test reads the dependent views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many requests of the call the app has sent to the back end. */
    protected long sent(String call) {
        // The trailing "/" stops one call's name from also matching a longer name that starts with
        // it.
        return backend.calls().stream().filter(path -> path.startsWith("/rest/data/" + call + "/")).count();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start and resume, so requests made in onCreate are already sent.
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
    }
}
