/*
 * Runs the app the way a launcher would and prints each screen's title and visible text. The first
 * activity is printed as soon as it is set up. The main looper is then advanced four seconds so
 * that delayed work posted by that activity runs, and the activity it started is rebuilt from the
 * captured intent, given time for its requests, and printed.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (mvn -q test -Dtest=AppStart): the host's part. With the back-end stand-in
 * serving and the seed account signed in, it starts the manifest's launcher activity, waits out
 * the splash and prints the screen that is then shown.
 */
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The package manager resolves the manifest's launcher activity; its class name is loaded
        // by reflection so no screen is named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(screen);
        // idleFor advances the looper's clock, so anything posted with a delay of up to four
        // seconds runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        settle();
        print(screen);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Adapter views print their adapter's items rather than their child views, so rows that
        // are not laid out still print; line breaks become " | ".
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println("  row " + i + ": " + list.getAdapter().getItem(i).toString().replace("\n", " | "));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Buttons are TextViews too, so their labels print as well; empty text prints nothing.
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
