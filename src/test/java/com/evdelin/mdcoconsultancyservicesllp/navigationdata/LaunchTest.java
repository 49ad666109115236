/*
 * Checks the launch path: the launcher intent names Homeactivity, whose splash shows the logo
 * drawable. After four seconds of main-looper time, Homeactivity starts Searchactivity and
 * finishes itself.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppHarness {

    @Test
    public void launcherShowsSplashThenOpensSearchAfterFourSeconds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Homeactivity.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(Homeactivity.class, launch).setup().get();
        // The splash is the first view set as content, and the logo is its first child.
        ViewGroup splash = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        ImageView logo = (ImageView) splash.getChildAt(0);
        assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // Idling 3900 ms stays just short of the delay, so nothing may have started yet. The
        // further 100 ms reaches 4000 ms and the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Searchactivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
