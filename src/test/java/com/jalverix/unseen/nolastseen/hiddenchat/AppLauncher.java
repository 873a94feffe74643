/*
 * Prints each screen the app reaches on launch, following at most five screen changes. Each hop
 * builds the activity named by the current intent, runs the main looper for six seconds, and takes
 * the next intent that activity started. It stops early as soon as a screen starts nothing.
 */
package com.jalverix.unseen.nolastseen.hiddenchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command (not part of the test run): does the host's part only. It starts the
 * manifest's launcher activity as the launcher would, lets time pass, and follows each screen the app
 * starts itself, printing the screens it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The five-hop cap stops screens that start each other in a loop from running forever.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            // asSubclass throws ClassCastException if the component named in the intent is not an
            // Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Screen reached: " + screen.getSimpleName());
            // Runs main-looper work due within six seconds, so a screen that starts the next one
            // after a delay is still followed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
