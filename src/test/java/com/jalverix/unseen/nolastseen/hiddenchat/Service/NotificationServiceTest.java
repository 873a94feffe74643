/*
 * Robolectric tests that feed built StatusBarNotifications to
 * NotificationService.onNotificationPosted and check every effect: stored notes and chats,
 * thumbnail files, SharedPrefsHelper flags, local broadcasts, the app's own notifications, reply
 * handles in replySenders and the rows shown in MainActivity's chat tabs. setUp resets the static
 * state that the service and the UI share, registers one collector for both broadcast actions and
 * creates a fresh service. Every test goes through post(), which builds the notification, delivers
 * it and then runs the main looper on, so that work the service posts has finished before the
 * assertions read it.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatListFragment;
import app.chat.ChatListFragment2;
import app.chat.ChatTabsFragment;
import app.chat.adapter.NoteAdapter;
import app.chat.data.ChatRepository;
import app.chat.data.ChatStore;
import app.chat.model.NoteRecord;
import app.chat.repository.ContactsRepository;
import app.notification.util.SharedPrefsHelper;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every local broadcast with action "Msg" or the messenger intent name, in delivery order;
     * tests check both its size and which post each entry came from.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    /**
     * Built through Robolectric's service controller, so onCreate has run before any notification
     * is posted.
     */
    private NotificationService service;

    @Before
    public void setUp() {
        // These are statics, so they can outlive a single test; clearing them keeps a flag, reply
        // handle or selection left by one test from showing up in the next.
        SharedPrefsHelper.INSTANCE.prefs = null;
        NotificationService.replySenders.clear();
        MainActivity.selectedCount = 0;
        NoteAdapter.selectedContacts.clear();
        // One receiver is registered under two filters, and each action matches only one of them,
        // so every broadcast is collected once.
        BroadcastReceiver collect = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                broadcasts.add(i);
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(collect, new IntentFilter("Msg"));
        LocalBroadcastManager.getInstance(app).registerReceiver(collect, new IntentFilter(app.getString(R.string.intent_name_messenger)));
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    /**
     * Puts the reply action on a WearableExtender when onWearable is set and on the notification
     * itself otherwise, so tests can check that the service finds it in either place. The ticker
     * and the small bitmap give the service a ticker extra to broadcast and a large icon to save
     * as a thumbnail.
     */
    private void post(String pkg, String title, String text, NotificationCompat.Action reply, boolean onWearable) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(app, "c")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(text).setTicker("ticker " + text)
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        if (reply != null && onWearable) b.extend(new NotificationCompat.WearableExtender().addAction(reply));
        else if (reply != null) b.addAction(reply);
        // The title's hash is the id and the tag is null, so two posts with the same title share
        // an id.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, title.hashCode(), null, 1000, 1000,
                b.build(), Process.myUserHandle(), null, System.currentTimeMillis()));
        // Runs main-looper tasks due within two seconds of the post; work delayed longer than that
        // would not have run when the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The RemoteInput key is resultKey, and test 2 reads the typed text back under that same key.
     */
    private NotificationCompat.Action replyAction(PendingIntent target, String resultKey) {
        return new NotificationCompat.Action.Builder(0, "Reply", target)
                .addRemoteInput(new RemoteInput.Builder(resultKey).setLabel("Reply").build()).build();
    }

    /**
     * Polls for up to 200 rounds, about two seconds of real sleep, giving background threads time
     * to run. Each round also idles the main looper and lays the list out at 1000x2000 so the
     * RecyclerView creates rows. It stops once an adapter is set and at least rows children exist;
     * it never fails by itself, so a timeout shows up in the assertions that follow.
     */
    private static void settle(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getChildCount() < rows); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
        }
    }

    private static TextView rowName(RecyclerView list, int row) {
        TextView name = list.getChildAt(row).findViewById(R.id.note);
        // Besides returning the name view, this checks that it is drawn in bold; the failure
        // message starts with the row's text.
        assertTrue(name.getText() + " bold", (name.getTypeface().getStyle() & Typeface.BOLD) != 0);
        return name;
    }

    private List<Notification> ownNotifications() {
        // Robolectric's record of notifications posted through the app's own NotificationManager,
        // not the ones handed to the service.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static File thumbnail(String name) {
        // Tests pass the title with its spaces removed, and with a "messenger_" prefix for
        // Messenger, e.g. "Cid Moe" becomes messenger_CidMoe.
        return new File(Environment.getExternalStorageDirectory(), ".Profile Thumbnail/Image-" + name + ".png");
    }

    /** Capture: WhatsApp and Messenger messages are stored, flagged, broadcast, notified and listed in the chat tabs. */
    @Test
    public void capturedMessagesShowInChatTabsNewestFirstAndBold() throws Exception {
        // Lists the service, as package/class, in the secure setting of enabled notification
        // listeners, so code that reads that setting sees it enabled.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        // Thumbnails are written to external storage, which needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        post("com.whatsapp", "Ann Lee", "hello", null, false);
        Thread.sleep(1100); // chat dates are stored to the second
        post("com.whatsapp", "Bob Ray", "yo", null, false);
        post("com.facebook.orca", "Cid Moe", "hey", null, false);

        ViewPager pages = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.view_pager);
        shadowOf(Looper.getMainLooper()).idle();
        // The view pager must open on the chat tabs page for the tab lookups below to hold.
        assertTrue(MainActivity.fragmentAdapter.getItem(pages.getCurrentItem()) instanceof ChatTabsFragment);
        // Tab 0 holds WhatsApp chats in ChatListFragment2 and tab 1 holds Messenger chats in
        // ChatListFragment.
        RecyclerView whatsapp = ((ChatListFragment2) ChatTabsFragment.tabAdapter.getItem(0)).recyclerView;
        RecyclerView messenger = ((ChatListFragment) ChatTabsFragment.tabAdapter.getItem(1)).recyclerView;
        settle(whatsapp, 2);
        settle(messenger, 1);
        assertEquals(2, whatsapp.getAdapter().getItemCount());
        // Bob was posted over a second after Ann, so newest first puts him in row 0.
        assertEquals("Bob Ray", rowName(whatsapp, 0).getText().toString());
        assertEquals("Ann Lee", rowName(whatsapp, 1).getText().toString());
        assertEquals(1, messenger.getAdapter().getItemCount());
        assertEquals("Cid Moe", rowName(messenger, 0).getText().toString());

        // The default database holds WhatsApp notes only; Messenger notes go to MESSENGER_DB, read
        // separately below.
        List<NoteRecord> notes = new ContactsRepository(app).getAllNotes();
        assertEquals(2, notes.size());
        // senderMarker is expected to be empty for these one-to-one chats.
        assertEquals("Bob Ray|yo|", notes.get(0).chatTitle + "|" + notes.get(0).messageText + "|" + notes.get(0).senderMarker);
        NoteRecord fromMessenger = new ContactsRepository(app, ContactsRepository.MESSENGER_DB).getAllNotes().get(0);
        assertEquals("Cid Moe|hey", fromMessenger.chatTitle + "|" + fromMessenger.messageText);
        for (String file : new String[]{"AnnLee", "BobRay", "messenger_CidMoe"}) assertTrue(file, thumbnail(file).isFile());
        // A flag is set per sender, keyed by the title without spaces, for both apps.
        for (String key : new String[]{"AnnLee", "BobRay", "CidMoe"}) assertTrue(key, SharedPrefsHelper.INSTANCE.getBoolean(key, false, app));

        // One broadcast per post: "Msg" for WhatsApp and intent_name_messenger for Messenger, in
        // posting order.
        assertEquals(3, broadcasts.size());
        assertEquals("Msg", broadcasts.get(0).getAction());
        assertEquals("Ann Lee", broadcasts.get(0).getStringExtra("title"));
        Intent last = broadcasts.get(2);
        assertEquals(app.getString(R.string.intent_name_messenger), last.getAction());
        assertEquals("com.facebook.orca|Cid Moe|hey|ticker hey", last.getStringExtra("package") + "|"
                + last.getStringExtra("title") + "|" + last.getStringExtra("text") + "|" + last.getStringExtra("ticker"));

        // The app posts one notification of its own per captured message.
        assertEquals(3, ownNotifications().size());
        Notification annNote = null;
        for (Notification n : ownNotifications()) if ("Ann Lee".equals(n.extras.getString(Notification.EXTRA_TITLE))) annNote = n;
        assertNotNull(annNote);
        // Tapping Ann's notification must start Contact_Chat_Act_fro_Notification, and that
        // activity, built from the same intent, must show her name.
        annNote.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Contact_Chat_Act_fro_Notification.class.getName(), opened.getComponent().getClassName());
        Contact_Chat_Act_fro_Notification chat = Robolectric.buildActivity(Contact_Chat_Act_fro_Notification.class, opened).setup().get();
        assertEquals("Ann Lee", chat.userName.getText().toString());
    }

    /** Reply handles: each captured reply action gets the typed text as its RemoteInput result. */
    @Test
    public void replyHandlesDeliverTypedTextToTheirOwnIntent() throws Exception {
        final List<Intent> annReplies = new ArrayList<>();
        // A global receiver, not a LocalBroadcastManager one, because PendingIntent.getBroadcast
        // sends a system broadcast.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                annReplies.add(i);
            }
        }, new IntentFilter("reply_ann"));
        // FLAG_MUTABLE lets the sender add RemoteInput results to the intent. The request codes
        // differ so the three PendingIntents stay distinct.
        PendingIntent toAnn = PendingIntent.getBroadcast(app, 1, new Intent("reply_ann"), PendingIntent.FLAG_MUTABLE);
        PendingIntent toCid = PendingIntent.getActivity(app, 2, new Intent("reply_cid"), PendingIntent.FLAG_MUTABLE);
        PendingIntent toBob = PendingIntent.getBroadcast(app, 3, new Intent("like_bob"), PendingIntent.FLAG_MUTABLE);

        post("com.whatsapp", "Ann Lee", "hello", replyAction(toAnn, "extra_remote_reply"), false);
        // Cid's action sits on the WearableExtender, so this checks that wearable reply actions
        // are captured too.
        post("com.facebook.orca", "Cid Moe", "hey", replyAction(toCid, "voice_input"), true);
        post("com.whatsapp", "Bob Ray", "yo", replyAction(toBob, "emoji_pick"), false);
        // The test expects no handle for the action whose RemoteInput key is emoji_pick, while the
        // extra_remote_reply and voice_input actions are kept. Handles are keyed by chat title.
        assertFalse(NotificationService.replySenders.containsKey("Bob Ray"));

        NotificationService.replySenders.get("Ann Lee").send(app, "hi Ann");
        NotificationService.replySenders.get("Cid Moe").send(app, "hi Cid");
        // Delivers Ann's broadcast; Cid's PendingIntent starts an activity, which Robolectric
        // records instead of launching.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, annReplies.size());
        assertEquals("hi Ann", RemoteInput.getResultsFromIntent(annReplies.get(0)).getCharSequence("extra_remote_reply").toString());
        Intent cidReply = shadowOf(app).getNextStartedActivity();
        assertEquals("reply_cid", cidReply.getAction());
        assertEquals("hi Cid", RemoteInput.getResultsFromIntent(cidReply).getCharSequence("voice_input").toString());
    }

    /** Other apps: a notification of another package stores, flags, broadcasts and posts nothing. */
    @Test
    public void notificationOfAnotherAppChangesNothing() {
        PendingIntent target = PendingIntent.getBroadcast(app, 1, new Intent("reply_eve"), PendingIntent.FLAG_MUTABLE);
        // Same shape as a captured message, reply action included, but from a package the service
        // does not handle.
        post("com.example.chat", "Eve Fox", "psst", replyAction(target, "extra_remote_reply"), false);

        assertTrue(new ContactsRepository(app).getAllNotes().isEmpty());
        assertTrue(new ContactsRepository(app, ContactsRepository.MESSENGER_DB).getAllNotes().isEmpty());
        assertTrue(new ChatStore(app).getAllChats().isEmpty());
        assertTrue(new ChatRepository(app).getAllChats().isEmpty());
        // Not even the thumbnail folder may be created.
        assertFalse(thumbnail("EveFox").getParentFile().exists());
        assertFalse(SharedPrefsHelper.INSTANCE.getBoolean("EveFox", false, app));
        assertTrue(NotificationService.replySenders.isEmpty());
        assertTrue(broadcasts.isEmpty());
        assertTrue(ownNotifications().isEmpty());
    }

    /** show_notification_pref off: messages are still captured, but the app posts no notification of its own. */
    @Test
    public void notificationSwitchOffStillCapturesButPostsNothing() {
        // The switch is read through SharedPrefsHelper under the show_notification_pref key.
        SharedPrefsHelper.INSTANCE.putBoolean(app.getString(R.string.show_notification_pref), false, app);
        post("com.whatsapp", "Ann Lee", "hello", null, false);
        post("com.facebook.orca", "Cid Moe", "hey", null, false);

        // ChatStore and ChatRepository each hold one chat, one for each of the two posted
        // messages.
        assertEquals(1, new ChatStore(app).getAllChats().size());
        assertEquals(1, new ChatRepository(app).getAllChats().size());
        // Broadcasts are still sent with the switch off; only the app's own notifications are
        // skipped.
        assertEquals(2, broadcasts.size());
        assertTrue(ownNotifications().isEmpty());
    }
}
