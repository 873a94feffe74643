/*
 * Robolectric tests that drive the chat screens end to end by feeding notifications straight into
 * the listener service, then reading what the list and chat screens show and what the repositories
 * store. Each test starts MainActivity, posts notifications through post, and inspects rows only
 * after settle has run the main looper, because list reloads and stored writes finish there. Chats
 * are opened by capturing the intent a row tap starts and building Contact_Chat_Act from it.
 * Selections, counters and the prefs handle live in static fields that outlive a test, so setUp
 * clears them before every test.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatListFragment2;
import app.chat.ChatTabsFragment;
import app.chat.adapter.ChatContactAdapter;
import app.chat.adapter.NoteAdapter;
import app.chat.model.ChatContact;
import app.chat.model.NoteRecord;
import app.chat.repository.ContactsRepository;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationService service;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Static fields keep their values from the previous test. Resetting the prefs handle and
        // the selection sets and counter here stops one test's selection or read flags from
        // leaking into the next.
        SharedPrefsHelper.INSTANCE.prefs = null;
        NotificationService.replySenders.clear();
        NoteAdapter.selectedContacts.clear();
        NoteAdapter.selectedIndexes.clear();
        ChatContactAdapter.selectedMessages.clear();
        MainActivity.selectedCount = 0;
        // Runs every AsyncTask inline on the calling thread, so work the app pushes to AsyncTask
        // is done by the time the next line runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Lists the service as an enabled notification listener in secure settings, the same form
        // the system uses, so code that checks listener access sees it granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A single service instance per test; every post call sends to it directly instead of
        // going through the system.
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    private static void settle() {
        // Runs every main-looper task that falls due within the next 300 ms. This includes delayed
        // posts, which a plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void post(String title, String text, boolean withReply) {
        // Channel "x" and the small icon only let the builder produce a valid notification. The
        // title becomes the chat name and the text becomes the message.
        Notification.Builder b = new Notification.Builder(app, "x").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(text);
        if (withReply) {
            // FLAG_MUTABLE is required so that RemoteInput can add the typed reply to the intent
            // when the action fires. The receiver in directReplyGoesThroughNotificationAndIsStored
            // listens for the same "reply_action" intent.
            PendingIntent pi = PendingIntent.getBroadcast(app, 1, new Intent("reply_action"), PendingIntent.FLAG_MUTABLE);
            b.addAction(new Notification.Action.Builder(null, "Reply", pi)
                    .addRemoteInput(new RemoteInput.Builder("extra_remote_reply").setLabel("Reply").build()).build());
        }
        // Every post uses package com.whatsapp with the same id 1 and tag "t". Only the title and
        // text tell the chats apart.
        service.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, "t", 1000, 1,
                b.build(), Process.myUserHandle(), null, System.currentTimeMillis()));
        settle();
    }

    private MainActivity startMain() {
        // setup() takes the activity through create, start, resume and visible, so the fragments
        // and the list exist before the first post.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main.get();
    }

    private static ChatListFragment2 chatList() {
        // Position 0 of the tab adapter is cast as the chat list, so a different first tab would
        // throw ClassCastException here.
        return (ChatListFragment2) ChatTabsFragment.tabAdapter.getItem(0);
    }

    /** Rows shown by the list (ad rows skipped), top to bottom. */
    private static List<View> rows(RecyclerView rv) {
        // Without a measure and layout pass the RecyclerView binds no holders. The 1000x3000 frame
        // must hold every row, because a position outside the laid-out area has no holder and h
        // would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        List<View> rows = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            // Only view type 0 counts as a content row. Any other type is skipped, so the indexes
            // in the result do not line up with adapter positions.
            if (h.getItemViewType() == 0) rows.add(h.itemView);
        }
        return rows;
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(rv)) texts.add(text(row, id));
        return texts;
    }

    private static View find(RecyclerView rv, int id, String text) {
        // Returns the row's main_layout child, not the row itself, because taps and long presses
        // are sent to that child.
        for (View row : rows(rv)) if (text(row, id).equals(text)) return row.findViewById(R.id.main_layout);
        throw new AssertionError("no row " + text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names() {
        return texts(chatList().recyclerView, R.id.note);
    }

    private static View row(String name) {
        return find(chatList().recyclerView, R.id.note, name);
    }

    private static boolean bold(View row) {
        Typeface t = ((TextView) row.findViewById(R.id.note)).getTypeface();
        // A null typeface counts as not bold. Otherwise the BOLD bit of the style decides.
        return t != null && (t.getStyle() & Typeface.BOLD) != 0;
    }

    private static List<String> messages(Contact_Chat_Act chat) {
        return texts(chat.chatRecyclerView, R.id.contact_chat_textview);
    }

    private static View message(Contact_Chat_Act chat, String text) {
        return find(chat.chatRecyclerView, R.id.contact_chat_textview, text);
    }

    /** Holds the finger down on the view past the long-press timeout, then lifts it. */
    private static void longPress(View v) {
        // Down and up share the down time t. Idling one second between them lets the pending
        // long-press callback fire, since that is longer than the long-press timeout.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the chat's row in MainActivity and starts the screen it asked for, as Android would. */
    private Contact_Chat_Act openChat(String name) {
        row(name).performClick();
        // Reads the intent the row tap asked to start. Robolectric records it but does not launch
        // anything.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Contact_Chat_Act.class.getName(), started.getComponent().getClassName());
        // Pauses main as a real launch would. That is why
        // deletingMessagesKeepsOtherChatsAndLastOneRemovesChat can later call main.resume() to
        // return to the list.
        main.pause();
        Contact_Chat_Act chat = Robolectric.buildActivity(Contact_Chat_Act.class, started).setup().get();
        settle();
        return chat;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private List<String> stored(String chat) {
        List<String> texts = new ArrayList<>();
        // getAllNotes lists newest first, as directReplyGoesThroughNotificationAndIsStored shows
        // with get(0). Inserting at index 0 flips that, so the result is oldest first, the order
        // the chat screen uses.
        for (NoteRecord r : new ContactsRepository(app).getAllNotes()) if (r.chatTitle.equals(chat)) texts.add(0, r.messageText);
        return texts;
    }

    /** List job: one row per chat with name, last text and time, newest first, unread bold, reloads, empty view. */
    @Test
    public void chatListShowsChatsNewestFirstAndReloads() {
        MainActivity a = startMain();
        ChatListFragment2 list = chatList();
        // No chats exist yet, so the empty view shows.
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());

        post("Ann Lee", "hello", false);
        post("Bob", "yo", false);
        post("Cid", "first", false);
        post("Cid", "hey", false);
        assertEquals(View.GONE, list.emptyView.getVisibility());

        // The dates are rewritten so the order no longer depends on post timing. Ann Lee gets day
        // 01, Cid day 02 and Bob day 03, so newest first reads Bob, Cid, Ann Lee.
        List<String> oldestFirst = asList("Ann Lee", "Cid", "Bob");
        ChatContact cid = null;
        for (ChatContact c : a.contactDao.getAllChats()) {
            c.date = "2020-01-0" + (oldestFirst.indexOf(c.name) + 1) + " 10:00:00";
            a.contactDao.upsert(c);
            if (c.name.equals("Cid")) cid = c;
        }
        // Stores false under Cid's key, which marks the chat as read. The later bold checks
        // confirm this: Cid is plain and Ann Lee, whose flag was not changed, is bold.
        SharedPrefsHelper.INSTANCE.putBoolean("Cid", false, app);
        // The list reloads only on this "refresh" broadcast. Without it, the rewritten dates and
        // the read flag would not show.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("refresh"));
        settle();
        assertEquals(asList("Bob", "Cid", "Ann Lee"), names());
        View row = row("Cid");
        assertEquals("hey", text(row, R.id.contact_number_textview));
        // The time and date cells must show the stored callTime and dateTime strings unchanged.
        assertEquals(cid.callTime, text(row, R.id.call_time_txtview));
        assertEquals(cid.dateTime, text(row, R.id.date_n_time));
        assertFalse(bold(row));
        assertTrue(bold(row("Ann Lee")));

        post("Ann Lee", "are you there", false);
        // The new post gives Ann Lee a current date, later than every rewritten one, so it moves
        // to the top.
        assertEquals(asList("Ann Lee", "Bob", "Cid"), names());
        assertEquals("are you there", text(row("Ann Lee"), R.id.contact_number_textview));
    }

    /** Open job: a tap marks the chat read and opens its screen with its messages, oldest first. */
    @Test
    public void tappingChatOpensItsMessagesAndMarksItRead() {
        startMain();
        post("Ann Lee", "first", false);
        post("Bob", "other", false);
        post("Ann Lee", "second", false);
        assertTrue(bold(row("Ann Lee")));

        Contact_Chat_Act chat = openChat("Ann Lee");
        // The read flag is read under the name with its space removed. "AnnLee" is the key for
        // chat "Ann Lee".
        assertFalse(SharedPrefsHelper.INSTANCE.getBoolean("AnnLee", true, app));
        assertFalse(bold(row("Ann Lee")));
        assertTrue(bold(row("Bob")));
        assertEquals("Ann Lee", chat.userName.getText().toString());
        assertEquals(asList("first", "second"), messages(chat));
    }

    /** Send job: a chat with a reply handle sends through the notification and shows the user's own message. */
    @Test
    public void directReplyGoesThroughNotificationAndIsStored() {
        startMain();
        final List<Intent> replies = new ArrayList<>();
        // Catches the broadcast fired by the reply action's PendingIntent, so the test can see
        // what the chat screen sent.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                replies.add(i);
            }
        }, new IntentFilter("reply_action"));
        post("Ann Lee", "hello", true);
        Contact_Chat_Act chat = openChat("Ann Lee");
        assertEquals(View.VISIBLE, chat.directSendLayout.getVisibility());
        assertEquals(View.GONE, chat.replyOnWhatsappButton.getVisibility());

        // An empty field must give a toast and send no broadcast.
        chat.sendButton.performClick();
        settle();
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
        assertTrue(replies.isEmpty());

        chat.chatEditText.setText("on my way");
        chat.sendButton.performClick();
        settle();
        assertEquals(1, replies.size());
        // The typed text must come back as the RemoteInput result under the same key the
        // notification declared.
        assertEquals("on my way", RemoteInput.getResultsFromIntent(replies.get(0)).getCharSequence("extra_remote_reply").toString());
        // The user's own message is stored as the newest note and marked with the from_sender
        // string.
        NoteRecord own = new ContactsRepository(app).getAllNotes().get(0);
        assertEquals("Ann Lee", own.chatTitle);
        assertEquals("on my way", own.messageText);
        assertEquals(app.getString(R.string.from_sender), own.senderMarker);
        assertEquals(asList("hello", "on my way"), messages(chat));
        assertEquals("", chat.chatEditText.getText().toString());
    }

    /** Send job without a reply handle: the dialog's button opens WhatsApp, or toasts when it is missing. */
    @Test
    public void withoutReplyHandleDialogOpensWhatsApp() {
        startMain();
        post("Bob", "yo", false);
        Contact_Chat_Act chat = openChat("Bob");
        assertEquals(View.GONE, chat.directSendLayout.getVisibility());
        assertEquals(View.VISIBLE, chat.replyOnWhatsappButton.getVisibility());

        // With activity checking on, Robolectric refuses to start an intent that nothing resolves.
        // So this first click finds no target and must toast whatsapp_not_installed.
        shadowOf(app).checkActivities(true);
        chat.replyOnWhatsappButton.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.reply).performClick();
        assertEquals(app.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(chat).getNextStartedActivity());

        // Registers a target for a text/plain ACTION_SEND aimed at the com.whatsapp package, so
        // the second click resolves and is recorded as started.
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = "com.whatsapp";
        share.activityInfo.name = "com.whatsapp.Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"), share);
        chat.replyOnWhatsappButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reply).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, opened.getAction());
        assertEquals("com.whatsapp", opened.getPackage());
        assertEquals(app.getString(R.string.enter_ur_msg), opened.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Delete-messages job: only this chat's selected messages go; the last one closes the chat and its row. */
    @Test
    public void deletingMessagesKeepsOtherChatsAndLastOneRemovesChat() {
        MainActivity a = startMain();
        post("Ann Lee", "hi", false);
        post("Ann Lee", "how are you", false);
        post("Ann Lee", "bye", false);
        post("Bob", "hi", false);
        Contact_Chat_Act chat = openChat("Ann Lee");
        assertEquals(asList("hi", "how are you", "bye"), messages(chat));

        // The long press starts selection with "hi", and a tap in selection mode adds "bye". Bob's
        // "hi" has the same text, yet it must survive, because deletion is limited to this chat.
        longPress(message(chat, "hi"));
        message(chat, "bye").performClick();
        chat.deleteButton.performClick();
        confirm();
        assertEquals(asList("how are you"), messages(chat));
        assertEquals(asList("how are you"), stored("Ann Lee"));
        assertEquals(asList("hi"), stored("Bob"));
        assertFalse(chat.isFinishing());

        // Deleting the chat's last message must finish the screen. Resuming main and settling
        // reloads the list, which then no longer has the chat.
        longPress(message(chat, "how are you"));
        chat.deleteButton.performClick();
        confirm();
        assertTrue(chat.isFinishing());
        main.resume();
        settle();
        assertEquals(asList("Bob"), names());
        assertEquals(1, a.contactDao.getAllChats().size());
        assertEquals(asList("hi"), stored("Bob"));
    }

    /** Delete-chats job: long-press selection, header delete removes the chosen chats and their messages; Back ends selection. */
    @Test
    public void deletingSelectedChatsRemovesOnlyThemAndBackEndsSelection() {
        MainActivity a = startMain();
        post("Ann Lee", "hi", false);
        post("Bob", "hi", false);
        post("Cid", "hey", false);

        longPress(row("Ann Lee"));
        assertEquals("Selected Items ( 1 )", MainActivity.titleText.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.deleteIcon.getVisibility());
        assertEquals(View.GONE, MainActivity.refreshIcon.getVisibility());
        // While a selection is active a tap toggles the row instead of opening the chat, so no
        // activity is started.
        row("Cid").performClick();
        assertEquals("Selected Items ( 2 )", MainActivity.titleText.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        MainActivity.deleteIcon.performClick();
        confirm();
        assertEquals(asList("Bob"), names());
        assertEquals(1, a.contactDao.getAllChats().size());
        assertEquals(asList("hi"), stored("Bob"));
        // Deleting a chat also deletes its notes, so only Bob's single note is left.
        assertEquals(1, a.noteTableDao.getAllNotes().size());
        assertEquals(View.GONE, MainActivity.deleteIcon.getVisibility());

        longPress(row("Bob"));
        assertEquals(View.VISIBLE, row("Bob").findViewById(R.id.selectedImage).getVisibility());
        // Back must end the selection, hiding the delete icon, restoring refresh and zeroing the
        // count, without closing the activity.
        a.onBackPressed();
        assertEquals(View.GONE, MainActivity.deleteIcon.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.refreshIcon.getVisibility());
        assertEquals(0, MainActivity.selectedCount);
        assertEquals(View.GONE, row("Bob").findViewById(R.id.selectedImage).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    /** Issue 11: a reload (a new message) ends a chat selection; its title goes and Delete removes no chat. */
    @Test
    public void reloadEndsChatSelection() {
        MainActivity a = startMain();
        post("Ann Lee", "hi", false);
        post("Bob", "hi", false);
        longPress(row("Ann Lee"));
        assertEquals("Selected Items ( 1 )", MainActivity.titleText.getText().toString());

        // A new message for any chat reloads the list, and that reload must clear the selection.
        // The delete below then finds nothing selected and both chats remain.
        post("Bob", "again", false);
        assertEquals("Chat", MainActivity.titleText.getText().toString());
        assertEquals(View.GONE, MainActivity.deleteIcon.getVisibility());
        MainActivity.deleteIcon.performClick();
        confirm();
        assertEquals(2, a.contactDao.getAllChats().size());
    }

    /** Issue 12: a recreated chat screen keeps its chat when another chat's message came meanwhile. */
    @Test
    public void recreatedChatScreenKeepsItsChat() {
        startMain();
        post("Maya", "hi", false);
        post("Omar", "yo", false);
        // The chat screen is built from the tapped row's intent. Omar's later message must not
        // change which chat the recreated screen shows.
        row("Maya").performClick();
        ActivityController<Contact_Chat_Act> chat =
                Robolectric.buildActivity(Contact_Chat_Act.class, shadowOf(app).getNextStartedActivity()).setup();
        settle();
        post("Omar", "there?", false);
        chat.recreate();
        settle();
        assertEquals("Maya", chat.get().userName.getText().toString());
        assertEquals(asList("hi"), messages(chat.get()));
    }
}
