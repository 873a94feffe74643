/*
 * Drives start-up from the launcher intent: Splash_Act hands over after a delay that is measured
 * on the paused main looper, and the intent it starts is then used to build MainActivity. The
 * second test leaves notification access unset, so MainActivity shows its access dialog and leaves
 * the pager empty. reset clears the static state that MainActivity and SharedPrefsHelper keep
 * between tests.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.notification.util.SharedPrefsHelper;

import com.jalverix.unseen.nolastseen.hiddenchat.Service.NotificationService;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The application of the running test, fetched again in reset.
     */
    private Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // Nulls the helper's prefs field so nothing it held from an earlier test's application is
        // reused.
        SharedPrefsHelper.INSTANCE.prefs = null;
        // selectedCount is static, so a selection left over from a previous test would otherwise
        // change the title MainActivity shows.
        MainActivity.selectedCount = 0;
    }

    /** Issue 2: the launcher's splash hands over after 5 s to MainActivity, which opens its three pages on Chat. */
    @Test
    public void launcherSplashHandsOverToMainWithThreePages() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash_Act splash = Robolectric.buildActivity(Splash_Act.class, launch).setup().get();
        // Idling 4900 ms leaves the splash short of its handover, so nothing may have started yet;
        // the next 200 ms brings the clock to 5100 ms, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Registering this package's NotificationService as an enabled listener and granting
        // storage are the two conditions MainActivity checks before it fills the pager.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 1 of Status, Chat, Media is Chat, which matches the title checked below.
        assertEquals(1, pager.getCurrentItem());
        SmartTabLayout strip = main.findViewById(R.id.tab);
        String[] titles = {"Status", "Chat", "Media"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) strip.getTabAt(i)).getText().toString());
        }
        assertEquals("Chat", MainActivity.titleText.getText().toString());
    }

    /** Issue 2: without notification access MainActivity asks for it and OK opens the listener settings. */
    @Test
    public void withoutNotificationAccessTheDialogOpensListenerSettings() {
        // No listener is registered in secure settings here, so MainActivity must ask for access.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ViewPager) main.findViewById(R.id.view_pager)).getAdapter());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }
}
