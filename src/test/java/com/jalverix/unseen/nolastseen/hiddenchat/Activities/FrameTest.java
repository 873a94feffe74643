/*
 * Exercises MainActivity's frame after start-up: drawer links and dialogs, the notification
 * switch, the refresh cycle, chat-row selection, Back handling, the storage gate, and the settings
 * and exit screens it leads to. Every test runs on Robolectric's paused main looper and moves its
 * clock by hand, so each click is followed by idle calls before results are read. reset clears the
 * static state kept by MainActivity, NotificationService, ChatListFragment2 and NoteAdapter, runs
 * AsyncTask work in line, and registers the listener so that MainActivity skips its access dialog.
 * Small helpers start MainActivity with storage granted, fire drawer items, and read the next
 * started intent or the latest dialog.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatListFragment2;
import app.chat.ChatTabsFragment;
import app.chat.adapter.NoteAdapter;
import app.notification.util.SharedPrefsHelper;

import com.jalverix.unseen.nolastseen.hiddenchat.Service.NotificationService;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    /**
     * MainActivity gates on this permission; tests grant or deny it through the application's
     * shadow.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.INSTANCE.prefs = null;
        // replySenders is static, so entries from notifications posted in an earlier test would
        // otherwise stay.
        NotificationService.replySenders.clear();
        MainActivity.selectedCount = 0;
        // Nulled so that chatRows' wait loop sees null until the new Chat page sets its adapter,
        // rather than an old adapter that already holds rows.
        ChatListFragment2.listAdapter = null;
        NoteAdapter.selectedContacts.clear();
        NoteAdapter.selectedIndexes.clear();
        // Loads run in line, so no reload of an earlier test's screen ends a selection mid-test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With this listener entry present, MainActivity treats notification access as granted and
        // goes on to its storage check.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; idle(0) runs only what
     * is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the drawer slide: advances the clock and draws the window, as the display does each frame. */
    private static void frames(Activity a) {
        // Ten rounds of 80 ms move the clock 800 ms, with a draw after each round, so the drawer
        // can step through its slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            idle(80);
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Granting storage before setup lets MainActivity pass its storage gate; idle(0) then runs the
     * work it posted while starting.
     */
    private MainActivity startMain() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return a;
    }

    private static void nav(MainActivity a, int id) {
        // Fires the drawer menu item by id, as a tap would, and then runs what the handler posted.
        a.navigationView.getMenu().performIdentifierAction(id, 0);
        idle(0);
    }

    private static Intent next(Activity a) {
        // Each call removes the intent from the shadow's queue, so a second call returns the next
        // intent, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Dialog dialog() {
        // Robolectric tracks the most recently shown dialog, which is the one the last action
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Posts two WhatsApp messages to the service, starts MainActivity and returns the Chat page's list. */
    private RecyclerView chatRows() throws InterruptedException {
        // The service is built by hand and fed two notifications from the com.whatsapp package
        // before MainActivity exists.
        NotificationService svc = Robolectric.buildService(NotificationService.class).create().get();
        for (String who : new String[]{"Ann Lee", "Bob"}) {
            Notification n = new Notification.Builder(app, "x").setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(who).setContentText("hi").build();
            svc.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, "t", 1000, 1, n,
                    Process.myUserHandle(), null, System.currentTimeMillis()));
        }
        startMain();
        // Waits in real time, up to 500 rounds of 10 ms, for the Chat list's adapter to hold both
        // rows; each round idles so that posted results can land.
        for (int i = 0; i < 500 && (ChatListFragment2.listAdapter == null || ChatListFragment2.listAdapter.getItemCount() < 2); i++) {
            Thread.sleep(10);
            idle(0);
        }
        // After the 200 ms idle the rows are laid out, so getChildCount counts the two chats
        // posted above.
        idle(200);
        // Item 0 of ChatTabsFragment's static tabAdapter is the Chat page, whose list this
        // returns.
        RecyclerView rv = ((ChatListFragment2) ChatTabsFragment.tabAdapter.getItem(0)).recyclerView;
        assertEquals(2, rv.getChildCount());
        return rv;
    }

    /** Drawer links: more apps opens the market search, share a send chooser, feedback a chooser of mail apps. */
    @Test
    public void drawerLinksStartTheirIntents() {
        // The package manager resolves no activity for a mailto intent unless one is added, so a
        // fake mail app is registered for feedback to find.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null)), mail);
        MainActivity a = startMain();

        nav(a, R.id.more_apps);
        Intent market = next(a);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link is a search on the publisher name held in the account_name string.
        assertEquals("market://search?q=pub:" + a.getString(R.string.account_name), market.getDataString());

        nav(a, R.id.share);
        // share wraps its send intent in a chooser, so the test unwraps EXTRA_INTENT before
        // checking it.
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + a.getPackageName()));

        nav(a, R.id.feedback);
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped intent is pinned to the fake mail package registered above and is addressed
        // to account_email.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", email.getPackage());
        assertArrayEquals(new String[]{a.getString(R.string.account_email)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** Drawer dialogs: rate us acts on the rating (0 stays open, 4 store, 3 mail) and privacy policy closes. */
    @Test
    public void drawerDialogsRateUsAndPrivacyPolicy() {
        MainActivity a = startMain();
        nav(a, R.id.rate_us);
        Dialog rate = dialog();
        // With the bar still at 0, submit leaves the dialog open and starts nothing.
        rate.findViewById(R.id.submit).performClick();
        assertTrue(rate.isShowing());
        assertNull(next(a));
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        rate.findViewById(R.id.submit).performClick();
        assertFalse(rate.isShowing());
        // A rating of 4 takes the store branch: the dialog closes and the app's details page
        // opens.
        assertEquals("market://details?id=" + a.getPackageName(), next(a).getDataString());

        // The store branch closed the dialog, so it is opened again; a rating of 3 leads to a mail
        // chooser instead.
        nav(a, R.id.rate_us);
        rate = dialog();
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(3);
        rate.findViewById(R.id.submit).performClick();
        assertFalse(rate.isShowing());
        Intent mail = next(a);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        nav(a, R.id.privacy_policy);
        AlertDialog policy = (AlertDialog) dialog();
        assertTrue(policy.isShowing());
        // The test idles after the click so that any posted dismissal runs before the check.
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(policy.isShowing());
    }

    /** Drawer in place: the notification switch stores show_notification_pref, home closes the drawer. */
    @Test
    public void drawerSwitchStoresPrefAndHomeCloses() {
        MainActivity a = startMain();
        // The switch starts checked; each tap on nav_notification flips it and writes the new
        // state to show_notification_pref.
        assertTrue(a.notificationSwitch.isChecked());
        nav(a, R.id.nav_notification);
        assertFalse(a.notificationSwitch.isChecked());
        // The two reads use opposite defaults, so a missing key would fail one of them.
        assertFalse(SharedPrefsHelper.INSTANCE.getBoolean("show_notification_pref", true, a));
        nav(a, R.id.nav_notification);
        assertTrue(SharedPrefsHelper.INSTANCE.getBoolean("show_notification_pref", false, a));

        // menu_btn opens the drawer; frames lets the slide finish so that isDrawerOpen reports its
        // end state.
        a.findViewById(R.id.menu_btn).performClick();
        frames(a);
        assertTrue(a.drawerLayout.isDrawerOpen(Gravity.START));
        nav(a, R.id.nav_home);
        frames(a);
        assertFalse(a.drawerLayout.isDrawerOpen(Gravity.START));
    }

    /** Refresh (drawer, then toolbar): progress dialog, one "refresh" broadcast, closed after the spin, repeatable. */
    @Test
    public void refreshCycleRunsFromDrawerAndToolbar() {
        MainActivity a = startMain();
        final List<Intent> got = new ArrayList<>();
        // A local receiver counts the "refresh" broadcasts that MainActivity sends.
        LocalBroadcastManager.getInstance(a).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                got.add(i);
            }
        }, new IntentFilter("refresh"));

        nav(a, R.id.refresh);
        Dialog first = dialog();
        assertTrue(first instanceof ProgressDialog && first.isShowing());
        // One broadcast goes out with the dialog; a toolbar tap while it spins sends none, so the
        // count stays at 1.
        assertEquals(1, got.size());
        MainActivity.refreshIcon.performClick();
        idle(0);
        assertEquals(1, got.size());
        // After 5000 ms the spin is over and the progress dialog has closed.
        idle(5000);
        assertFalse(first.isShowing());

        // Once the first cycle is over, the toolbar icon starts a new one, with a new dialog
        // object and a second broadcast.
        MainActivity.refreshIcon.performClick();
        idle(0);
        Dialog second = dialog();
        assertTrue(second != first && second.isShowing());
        assertEquals(2, got.size());
        idle(5000);
        assertFalse(second.isShowing());
    }

    /** Selection header: a long-pressed chat row shows "Selected Items ( n )" with delete, the title returns at 0. */
    @Test
    public void longPressShowsSelectionHeader() throws Exception {
        RecyclerView rv = chatRows();
        // A long press starts selection mode: the header shows a count of 1, and delete replaces
        // refresh.
        rv.getChildAt(0).performLongClick();
        assertEquals("Selected Items ( 1 )", MainActivity.titleText.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.deleteIcon.getVisibility());
        assertEquals(View.GONE, MainActivity.refreshIcon.getVisibility());
        // In selection mode a plain click toggles a row. Selecting row 1 raises the count to 2,
        // and clicking both rows again drops it to 0, which restores the Chat title.
        rv.getChildAt(1).performClick();
        assertEquals("Selected Items ( 2 )", MainActivity.titleText.getText().toString());
        rv.getChildAt(1).performClick();
        rv.getChildAt(0).performClick();
        assertEquals("Chat", MainActivity.titleText.getText().toString());
        assertEquals(View.GONE, MainActivity.deleteIcon.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.refreshIcon.getVisibility());
    }

    /** Back: closes the drawer first, then leaves selection mode, then goes to Exit_Act. */
    @Test
    public void backClosesDrawerThenSelectionThenExits() throws Exception {
        RecyclerView rv = chatRows();
        // MainActivity keeps itself in the static context field; the activity built by chatRows is
        // read from there.
        MainActivity a = (MainActivity) MainActivity.context;
        rv.getChildAt(0).performLongClick();
        a.findViewById(R.id.menu_btn).performClick();
        frames(a);

        // Back with the drawer open closes only the drawer; the selection and its count of 1 stay.
        a.onBackPressed();
        frames(a);
        assertFalse(a.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals("Selected Items ( 1 )", MainActivity.titleText.getText().toString());

        // back_btn ends the selection: the title becomes the home string, the count and selected
        // contacts are cleared, and nothing is started.
        a.findViewById(R.id.back_btn).performClick();
        assertEquals(a.getString(R.string.home), MainActivity.titleText.getText().toString());
        assertEquals(View.GONE, MainActivity.deleteIcon.getVisibility());
        assertEquals(0, MainActivity.selectedCount);
        assertTrue(NoteAdapter.selectedContacts.isEmpty());
        assertNull(next(a));
        assertFalse(a.isFinishing());

        // A saved-files selection ends the same way.
        SharedPrefsHelper.INSTANCE.putBoolean("long_pressd_saved_files_pref", true, a);
        // With long_pressd_saved_files_pref set, Back clears the flag and shows the saved_files
        // title instead of leaving.
        a.onBackPressed();
        assertEquals(a.getString(R.string.saved_files), MainActivity.titleText.getText().toString());
        assertFalse(SharedPrefsHelper.INSTANCE.getBoolean("long_pressd_saved_files_pref", true, a));
        assertFalse(a.isFinishing());

        // With no drawer or selection left, Back starts Exit_Act and finishes MainActivity.
        a.onBackPressed();
        assertEquals(Exit_Act.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Storage gate: without the permission the dialog's OK requests it (pager once granted), cancel finishes. */
    @Test
    public void storageGateAsksForPermissionOrFinishes() {
        // Storage is not granted here, so setup shows the permission dialog and leaves the pager
        // without an adapter.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        ViewPager pager = c.get().findViewById(R.id.view_pager);
        Dialog gate = dialog();
        assertTrue(gate.isShowing());
        // OK requests storage with request code 200 and closes the dialog; the pager stays empty
        // until the grant.
        gate.findViewById(R.id.ok_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        assertEquals(200, asked.requestCode);
        assertArrayEquals(new String[]{STORAGE}, asked.requestedPermissions);
        assertFalse(gate.isShowing());
        assertNull(pager.getAdapter());
        // After the grant, a pause and resume lets MainActivity check again and fill its three
        // pages.
        shadowOf(app).grantPermissions(STORAGE);
        c.pause().resume();
        idle(0);
        assertEquals(3, pager.getAdapter().getCount());

        // With storage denied again, the second activity's dialog offers cancel, which finishes
        // that activity.
        shadowOf(app).denyPermissions(STORAGE);
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        dialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(b.isFinishing());
    }

    /** Settings screen (from its NOTIFICATION_PREFERENCES intent): rows flip switches that load and store prefs, the first gates the others. */
    @Test
    public void notificationSettingsScreen() throws Exception {
        // Sound is stored as off beforehand, so the screen must read the stored value; vibrate is
        // never set here and still shows checked.
        SharedPrefsHelper.INSTANCE.putBoolean("make_sound_notification_pref", false, app);
        Intent link = new Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.NOTIFICATION_PREFERENCES")
                .setPackage(app.getPackageName());
        // The screen is found by resolving the NOTIFICATION_PREFERENCES intent against this
        // package, so the lookup fails if no activity declares that category.
        Class<? extends Activity> screen = Class.forName(app.getPackageManager().resolveActivity(link, 0)
                .activityInfo.name).asSubclass(Activity.class);
        Notification_Act s = (Notification_Act) Robolectric.buildActivity(screen, link).setup().get();
        assertTrue(s.showNotificationSwitch.isChecked());
        assertFalse(s.soundNotificationSwitch.isChecked());
        assertTrue(s.vibrateNotificationSwitch.isChecked());

        // Clicking a row flips its switch and stores the result: sound goes from off to on,
        // vibrate from on to off.
        s.findViewById(R.id.sound_notifcation_layout).performClick();
        s.findViewById(R.id.vibrate_notifcation_layout).performClick();
        assertTrue(SharedPrefsHelper.INSTANCE.getBoolean("make_sound_notification_pref", false, s));
        assertFalse(SharedPrefsHelper.INSTANCE.getBoolean("make_vibration_notification_pref", true, s));

        // Turning show off disables the sound and vibrate controls and turning it on enables them
        // again; the third click leaves it off.
        s.findViewById(R.id.show_notifcation_layout).performClick();
        assertFalse(SharedPrefsHelper.INSTANCE.getBoolean("show_notification_pref", true, s));
        assertFalse(s.soundNotificationSwitch.isEnabled());
        assertFalse(s.vibrateNotificationLayout.isEnabled());
        s.findViewById(R.id.show_notifcation_layout).performClick();
        assertTrue(s.soundNotificationSwitch.isEnabled());
        s.findViewById(R.id.show_notifcation_layout).performClick();

        // A second instance reads back what was stored: show off, sound on, vibrate off, with the
        // latter two disabled because show is off.
        Notification_Act again = (Notification_Act) Robolectric.buildActivity(screen, link).setup().get();
        assertFalse(again.showNotificationSwitch.isChecked());
        assertTrue(again.soundNotificationSwitch.isChecked());
        assertFalse(again.vibrateNotificationSwitch.isChecked());
        assertFalse(again.soundNotificationSwitch.isEnabled());
        assertFalse(again.vibrateNotificationSwitch.isEnabled());
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
    }

    /** Exit screen (from the drawer's exit): one button leaves the app, the other returns to MainActivity. */
    @Test
    public void exitScreenLeavesOrReturns() {
        // The drawer's exit starts Exit_Act and finishes MainActivity; its intent is reused below
        // to build two exit screens.
        MainActivity a = startMain();
        nav(a, R.id.exit);
        Intent exit = next(a);
        assertEquals(Exit_Act.class.getName(), exit.getComponent().getClassName());
        assertTrue(a.isFinishing());

        Exit_Act leave = Robolectric.buildActivity(Exit_Act.class, exit).setup().get();
        // ok_btn finishes the screen without starting anything.
        leave.findViewById(R.id.ok_btn).performClick();
        assertTrue(leave.isFinishing());
        assertNull(next(leave));

        Exit_Act stay = Robolectric.buildActivity(Exit_Act.class, exit).setup().get();
        // cancel_btn starts MainActivity again and finishes the exit screen.
        stay.findViewById(R.id.cancel_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(stay).getComponent().getClassName());
        assertTrue(stay.isFinishing());
    }
}
