/*
 * Covers the chat list, chat screens and deletes for notifications from the FB and WA packages,
 * which are posted straight to NotificationService.onNotificationPosted. FB posts are read back
 * through ChatRepository and ContactsRepository.MESSENGER_DB, and WA posts through ChatStore and
 * the default ContactsRepository; most tests check that changes on one side leave the other
 * untouched. startOnMessengerTab builds MainActivity and switches to the second inner tab. The row
 * and texts helpers find laid-out rows by their shown text, and deleteMessages drives a long
 * press, clicks, delete and confirmation. setUp clears the static selection state of the adapters
 * and MainActivity and runs AsyncTask work in line.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatListFragment;
import app.chat.ChatListFragment2;
import app.chat.ChatTabsFragment;
import app.chat.adapter.ChatContactAdapter;
import app.chat.adapter.ContactListAdapter;
import app.chat.data.ChatRepository;
import app.chat.data.ChatStore;
import app.chat.data.ChatTable;
import app.chat.model.ChatContact;
import app.chat.model.ContactItem;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MessengerChatTest {

    /**
     * The package names that notifications are posted under; the two are read back from separate
     * stores.
     */
    private static final String FB = "com.facebook.orca", WA = "com.whatsapp";
    /**
     * NOTE holds a chat's title in list rows and MSG holds a message's text in chat rows; the
     * helpers look rows up by these views.
     */
    private static final int NOTE = R.id.note, MSG = R.id.contact_chat_textview;
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationService service;
    /**
     * Reads the notes stored for FB posts, which are kept apart from the default
     * ContactsRepository used for WA.
     */
    private ContactsRepository fbStore;
    /**
     * Set by startOnMessengerTab so that tests can stop and restart MainActivity around the
     * screens they open.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        SharedPrefsHelper.INSTANCE.prefs = null;
        NotificationService.replySenders.clear();
        ChatContactAdapter.selectedMessages.clear();
        ContactListAdapter.selectedContacts.clear();
        ContactListAdapter.selectedPositions.clear();
        MainActivity.selectedCount = 0;
        MainActivity.isActive = false;
        // Runs AsyncTask bodies in line; reloadsRefillShownListsOnTheMainThread swaps in a queuing
        // executor and later restores this one.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = Robolectric.buildService(NotificationService.class).create().get();
        fbStore = new ContactsRepository(app, ContactsRepository.MESSENGER_DB);
    }

    private void post(String pkg, String title, String text, boolean withReply) {
        Notification.Builder b = new Notification.Builder(app, "x").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(text)
                .setLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // withReply adds an action that carries a RemoteInput keyed reply_key, whose PendingIntent
        // broadcasts reply_action when a reply is sent.
        if (withReply) {
            // FLAG_MUTABLE lets the RemoteInput results be filled into the intent when the reply
            // fires.
            PendingIntent pi = PendingIntent.getBroadcast(app, 1, new Intent("reply_action"), PendingIntent.FLAG_MUTABLE);
            b.addAction(new Notification.Action.Builder(null, "Reply", pi)
                    .addRemoteInput(new RemoteInput.Builder("reply_key").setLabel("Reply").build()).build());
        }
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, "t", 1000, 1, b.build(),
                Process.myUserHandle(), null, System.currentTimeMillis()));
        settle();
    }

    private static void settle() {
        // Three 200 ms idles move the clock 600 ms in steps, so posts that queue further posts
        // also get to run.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private RecyclerView startOnMessengerTab() {
        // Enables the listener and grants storage so that MainActivity passes both of its checks
        // and fills the pager.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Page 1 of MainActivity's pager is ChatTabsFragment; its inner pager is moved to tab 1,
        // whose list is returned once settle lets it load.
        ViewPager tabs = ((ChatTabsFragment) MainActivity.fragmentAdapter.getItem(1)).rootView.findViewById(R.id.view_pager);
        tabs.setCurrentItem(1);
        settle();
        return ((ChatListFragment) ChatTabsFragment.tabAdapter.getItem(1)).recyclerView;
    }

    /**
     * Collects, top to bottom, the text of the given view in each laid-out row; rows that lack the
     * view are skipped.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * Returns the first laid-out row whose view shows exactly this text, or fails with what the
     * rows did show.
     */
    private static View row(RecyclerView rv, int id, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null && t.getText().toString().equals(text)) return rv.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(rv, id));
    }

    /**
     * A null typeface counts as not bold; otherwise the BOLD bit of its style decides.
     */
    private static boolean bold(View row) {
        Typeface tf = ((TextView) row.findViewById(NOTE)).getTypeface();
        return tf != null && (tf.getStyle() & Typeface.BOLD) != 0;
    }

    /**
     * Takes the next started activity from the application's queue, checks its class and builds it
     * from that intent, so the screen gets the extras the click set.
     */
    private <T extends Contact_Chat_Act> T open(Class<T> c) {
        Intent i = nextStarted();
        assertEquals(c.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    /**
     * Fires the contentIntent of the notification shown under this tag with id 0, then opens the
     * screen that it starts.
     */
    private <T extends Contact_Chat_Act> T openFromNotification(String tag, Class<T> c) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).getNotification(tag, 0).contentIntent.send();
        return open(c);
    }

    /** Holds the finger down on the view past the long-press timeout, then lifts it. */
    private static void longPress(View v) {
        // Down and up share the down time t; the 1 s idle between them passes the platform's
        // long-press timeout, so the view's own long-press handling fires.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    /** Rows of a list that are not ad rows. */
    private static long itemRows(RecyclerView rv) {
        // Counts over every adapter position rather than the laid-out children, so rows off screen
        // are counted too.
        RecyclerView.Adapter<?> a = rv.getAdapter();
        return java.util.stream.IntStream.range(0, a.getItemCount()).filter(p -> a.getItemViewType(p) == 0).count();
    }

    /**
     * Clicks the positive button of the latest dialog, the delete confirmation, then settles.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void deleteMessages(Contact_Chat_Act a, String first, String... more) {
        // A long press on the first message starts selection; the remaining messages are toggled
        // by plain clicks before delete.
        row(a.chatRecyclerView, MSG, first).performLongClick();
        settle();
        for (String m : more) row(a.chatRecyclerView, MSG, m).performClick();
        a.deleteButton.performClick();
        confirm();
    }

    private static List<String> messages(ContactsRepository repo, String chat) {
        List<String> out = new ArrayList<>();
        // Inserting each match at the front reverses getAllNotes' order; the tests expect posting
        // order, so the store lists newest first.
        for (NoteRecord r : repo.getAllNotes()) if (r.chatTitle.equals(chat)) out.add(0, r.messageText);
        return out;
    }

    private Intent nextStarted() {
        // Reads from the application's shadow, so starts made by any activity or PendingIntent
        // appear here.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Messenger list: one row per chat, newest first, unread bold, reloads on its broadcasts. */
    @Test
    public void messengerListShowsChatsNewestFirst() {
        // Two posts under one title make a single row, and the WA post never reaches this list.
        post(FB, "Ann Lee", "hi", false);
        post(FB, "Ann Lee", "still there?", false);
        post(FB, "Bob", "yo", false);
        post(FB, "Cara", "hey", false);
        post(WA, "Eve", "whatsapp only", false);
        // Timestamps are rewritten to fix the order: Bob newest, then Cara, with Ann Lee oldest.
        ChatRepository chats = new ChatRepository(app);
        for (ContactItem c : chats.getAllChats()) {
            c.date = c.name.equals("Bob") ? "2024-01-03 10:00:00" : c.name.equals("Cara") ? "2024-01-02 10:00:00" : "2024-01-01 10:00:00";
            chats.upsert(c);
        }
        // A false flag stored under the chat's title marks that chat read, so only Cara's row
        // loses bold.
        SharedPrefsHelper.INSTANCE.putBoolean("Cara", false, app);

        RecyclerView list = startOnMessengerTab();
        assertEquals(List.of("Bob", "Cara", "Ann Lee"), texts(list, NOTE));
        assertTrue(bold(row(list, NOTE, "Bob")));
        assertFalse(bold(row(list, NOTE, "Cara")));

        // A new post puts Dave's chat on top while the list is already showing.
        post(FB, "Dave", "new here", false);
        assertEquals(List.of("Dave", "Bob", "Cara", "Ann Lee"), texts(list, NOTE));

        // A delete made directly in the store shows only after the refresh broadcast has been sent
        // and settled.
        chats.delete(chats.getAllChats().stream().filter(c -> c.name.equals("Ann Lee")).findFirst().get());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(app.getString(R.string.intent_name_refresh_messenger)));
        settle();
        assertEquals(List.of("Dave", "Bob", "Cara"), texts(list, NOTE));
    }

    /** Messenger chat: a row opens its chat; direct reply reaches the notification; no handle opens Messenger. */
    @Test
    public void messengerChatOpensAndReplies() {
        // Only Ann Lee's posts carry a reply action, so her screen can reply in place while Bob's
        // offers replyOnWhatsappButton.
        post(FB, "Ann Lee", "hello", true);
        post(FB, "Ann Lee", "how are you", true);
        post(FB, "Bob", "", false);
        post(FB, "Bob", "yo", false);
        // The WA post under the same title stays out of this chat.
        post(WA, "Ann Lee", "from whatsapp", false);
        List<Intent> replies = new ArrayList<>();
        // Catches the reply_action broadcast that the notification's PendingIntent sends on a
        // direct reply.
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { replies.add(i); }
        }, new IntentFilter("reply_action"));

        RecyclerView list = startOnMessengerTab();
        row(list, NOTE, "Ann Lee").performClick();
        Contact_Chat_Act_Messenger ann = open(Contact_Chat_Act_Messenger.class);
        assertEquals(List.of("hello", "how are you"), texts(ann.chatRecyclerView, MSG));
        // Opening the chat marks it read, so its row loses its bold title.
        assertFalse(bold(row(list, NOTE, "Ann Lee")));

        ann.chatEditText.setText("hi back");
        // Send fires the stored action with reply_key filled in, adds the reply to the screen and
        // stores it marked with from_sender.
        ann.sendButton.performClick();
        settle();
        assertEquals(1, replies.size());
        assertEquals("hi back", RemoteInput.getResultsFromIntent(replies.get(0)).getCharSequence("reply_key").toString());
        assertEquals(List.of("hello", "how are you", "hi back"), texts(ann.chatRecyclerView, MSG));
        assertEquals(app.getString(R.string.from_sender), fbStore.getAllNotes().get(0).senderMarker);

        row(list, NOTE, "Bob").performClick();
        Contact_Chat_Act_Messenger bob = open(Contact_Chat_Act_Messenger.class);
        // An empty-text post is kept as its own message.
        assertEquals(List.of("", "yo"), texts(bob.chatRecyclerView, MSG));
        // The empty message's row, reused for "yo", shows its text again.
        RecyclerView.ViewHolder emptyRow = bob.chatRecyclerView.findViewHolderForAdapterPosition(0);
        // Position 0 holds the empty message, whose text view is hidden.
        assertEquals(View.GONE, emptyRow.itemView.findViewById(MSG).getVisibility());
        bob.chatAdapter.onBindViewHolder(emptyRow, 1);
        assertEquals(View.VISIBLE, emptyRow.itemView.findViewById(MSG).getVisibility());
        // Bob's posts carried no reply action, so his screen offers the button that shares into
        // the FB package instead.
        assertEquals(View.VISIBLE, bob.replyOnWhatsappButton.getVisibility());
        bob.replyOnWhatsappButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reply).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(FB, share.getPackage());
    }

    /** Messenger message delete: only this chat's selected messages go; an emptied chat leaves the list. */
    @Test
    public void messengerMessageDelete() {
        post(FB, "Ann Lee", "one", false);
        post(FB, "Ann Lee", "two", false);
        post(FB, "Ann Lee", "three", false);
        post(FB, "Bob", "two", false);
        RecyclerView list = startOnMessengerTab();
        row(list, NOTE, "Ann Lee").performClick();
        Contact_Chat_Act_Messenger ann = open(Contact_Chat_Act_Messenger.class);
        // MainActivity is stopped here and only shows its list again after the restart below.
        main.pause().stop();

        // Deleting "two" in Ann Lee's chat keeps Bob's message with the same text.
        deleteMessages(ann, "two");
        assertEquals(List.of("one", "three"), messages(fbStore, "Ann Lee"));
        assertEquals(List.of("two"), messages(fbStore, "Bob"));
        assertEquals(List.of("one", "three"), texts(ann.chatRecyclerView, MSG));
        assertFalse(ann.isFinishing());

        // Removing the last two messages empties the chat, which finishes the screen.
        deleteMessages(ann, "one", "three");
        assertTrue(ann.isFinishing());
        assertEquals(List.of(), messages(fbStore, "Ann Lee"));

        // On restart the list reloads, and the emptied chat is gone from both the row list and
        // ChatRepository.
        main.restart().resume();
        settle();
        assertEquals(List.of("Bob"), texts(list, NOTE));
        assertEquals(1, new ChatRepository(app).getAllChats().size());
    }

    /** Messenger chat delete: the header's delete removes only the selected chats and their messages. */
    @Test
    public void messengerChatDeleteRemovesOnlySelected() {
        post(FB, "Ann Lee", "a1", false);
        post(FB, "Ann Lee", "a2", false);
        post(FB, "Bob", "b1", false);
        post(FB, "Cara", "c1", false);
        post(WA, "Ann Lee", "wa", false);
        RecyclerView list = startOnMessengerTab();
        // A selection that Back ended is not deleted with the next one (issue 11).
        row(list, NOTE, "Bob").performLongClick();
        // Back ends the selection of Bob's chat, so that chat must survive the delete below.
        main.get().onBackPressed();
        // longPress sends real touch events, taking the same path a finger would rather than
        // calling performLongClick.
        longPress(row(list, NOTE, "Ann Lee"));
        row(list, NOTE, "Cara").performClick();
        settle();
        assertEquals("Selected Items ( 2 )", MainActivity.titleText.getText().toString());

        // The confirmed delete removes the selected chats and their notes from the FB store only;
        // Ann Lee's WA note stays.
        MainActivity.deleteIcon.performClick();
        confirm();
        assertEquals(List.of("Bob"), texts(list, NOTE));
        assertEquals(1, new ChatRepository(app).getAllChats().size());
        assertEquals(List.of("b1"), messages(fbStore, "Bob"));
        assertEquals(1, fbStore.getAllNotes().size());
        assertEquals(List.of("wa"), messages(new ContactsRepository(app), "Ann Lee"));
    }

    /** Notification-opened screens show their chat and delete its selection; Back returns to MainActivity if not running. */
    @Test
    public void notificationOpensChatScreens() throws Exception {
        // Both packages hold an Ann Lee chat and a "hello" message, so a delete must stay within
        // the opened store and chat.
        post(WA, "Ann Lee", "hello", false);
        post(WA, "Ann Lee", "again", false);
        post(FB, "Ann Lee", "hello", false);
        post(FB, "Bob", "hello", false);
        post(FB, "Bob", "bye", false);
        post(WA, "Cara", "hello", false);
        ContactsRepository waStore = new ContactsRepository(app);

        // The WA notification is tagged with the chat title, and the FB one with messenger_ before
        // it.
        Contact_Chat_Act_fro_Notification wa = openFromNotification("Ann Lee", Contact_Chat_Act_fro_Notification.class);
        assertEquals("Ann Lee", wa.userName.getText().toString());
        assertEquals(List.of("hello", "again"), texts(wa.chatRecyclerView, MSG));
        deleteMessages(wa, "hello");
        assertEquals(List.of("again"), messages(waStore, "Ann Lee"));
        assertEquals(List.of("hello"), messages(waStore, "Cara"));
        assertEquals(List.of("hello"), messages(fbStore, "Ann Lee"));
        // MainActivity.isActive is false from setUp, so Back starts MainActivity as well as
        // finishing.
        wa.backButton.performClick();
        assertTrue(wa.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        Contact_Chat_Act_Messenger_for_notification fb = openFromNotification("messenger_Bob", Contact_Chat_Act_Messenger_for_notification.class);
        assertEquals(List.of("hello", "bye"), texts(fb.chatRecyclerView, MSG));
        deleteMessages(fb, "hello");
        assertEquals(List.of("bye"), messages(fbStore, "Bob"));
        assertEquals(List.of("hello"), messages(fbStore, "Ann Lee"));
        fb.backButton.performClick();
        assertTrue(fb.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With MainActivity marked active, Back only finishes and starts nothing.
        MainActivity.isActive = true;
        Contact_Chat_Act_fro_Notification again = openFromNotification("Ann Lee", Contact_Chat_Act_fro_Notification.class);
        again.backButton.performClick();
        assertTrue(again.isFinishing());
        assertNull(nextStarted());
    }

    /**
     * Gives newest a later timestamp than every other chat and saves each one back, so newest
     * sorts first.
     */
    private static <T extends ChatContact> void makeNewest(ChatTable<T> chats, String newest) {
        for (T c : chats.getAllChats()) {
            c.date = c.name.equals(newest) ? "2024-01-02 10:00:00" : "2024-01-01 10:00:00";
            chats.upsert(c);
        }
    }

    /** Issue 12: emptying a chat in a notification-opened screen removes that chat's row, and no other. */
    @Test
    public void emptyingNotificationOpenedChatRemovesItsRowOnly() throws Exception {
        post(WA, "Omar", "yo", false);
        post(WA, "Maya", "hi", false);
        post(FB, "Raj", "sup", false);
        post(FB, "Priya", "hey", false);
        ChatStore waChats = new ChatStore(app);
        ChatRepository fbChats = new ChatRepository(app);
        // The emptied chats are the older rows, so neither stands at a list position of 0.
        makeNewest(waChats, "Maya");
        makeNewest(fbChats, "Priya");
        startOnMessengerTab();
        // With MainActivity stopped while the two screens delete, both lists are reloaded only on
        // the restart below.
        main.pause().stop();

        // Each screen empties one of the older chats; the checks below show that only that chat's
        // row went.
        deleteMessages(openFromNotification("Omar", Contact_Chat_Act_fro_Notification.class), "yo");
        deleteMessages(openFromNotification("messenger_Raj", Contact_Chat_Act_Messenger_for_notification.class), "sup");
        main.restart().resume();
        settle();
        assertEquals(List.of("Maya"), waChats.getAllChats().stream().map(c -> c.name).collect(Collectors.toList()));
        assertEquals(List.of("Priya"), fbChats.getAllChats().stream().map(c -> c.name).collect(Collectors.toList()));
    }

    /** Long lists: past their ad rows, 104 WhatsApp and 104 Messenger chats each still get a row. */
    @Test
    public void longChatListsGiveEveryChatARow() {
        ChatStore wa = new ChatStore(app);
        ChatRepository fb = new ChatRepository(app);
        // 104 chats per store; the minute is i/60 and the second i%60, so i=103 gives minute 01
        // and second 43, and no two timestamps are equal.
        for (int i = 0; i < 104; i++) {
            ChatContact w = new ChatContact();
            ContactItem f = new ContactItem();
            w.name = "wa" + i;
            f.name = "fb" + i;
            w.date = f.date = String.format("2024-01-01 10:%02d:%02d", i / 60, i % 60);
            wa.upsert(w);
            fb.upsert(f);
        }
        RecyclerView fbList = startOnMessengerTab();
        // itemRows counts only item rows over all positions, so ad rows mixed in among them leave
        // the count at 104.
        assertEquals(104, itemRows(fbList));
        assertEquals(104, itemRows(((ChatListFragment2) ChatTabsFragment.tabAdapter.getItem(0)).recyclerView));
    }

    /** Reloads read the store off the main thread: the lists on screen change only back on it; a closed chat screen stops listening. */
    @Test
    public void reloadsRefillShownListsOnTheMainThread() {
        post(WA, "Ann Lee", "hello", false);
        post(FB, "Bob", "yo", false);
        RecyclerView fbList = startOnMessengerTab();
        RecyclerView waList = ((ChatListFragment2) ChatTabsFragment.tabAdapter.getItem(0)).recyclerView;
        row(fbList, NOTE, "Bob").performClick();
        ActivityController<Contact_Chat_Act_Messenger> screen = Robolectric.buildActivity(Contact_Chat_Act_Messenger.class, nextStarted()).setup();
        Contact_Chat_Act_Messenger bob = screen.get();
        settle();

        // From here AsyncTask work is queued rather than run, so the test runs the reads itself
        // and can see when their results reach the lists.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        post(FB, "Bob", "again", false);
        post(FB, "Cara", "hey", false);
        post(WA, "Dan", "hi", false);
        // Running the queued reads alone leaves every shown list at one item, because their
        // results are applied only once the main looper runs.
        background.forEach(Runnable::run);
        List<RecyclerView> shown = List.of(waList, fbList, bob.chatRecyclerView);
        assertEquals(List.of(1, 1, 1), shown.stream().map(rv -> rv.getAdapter().getItemCount()).collect(Collectors.toList()));
        settle();
        // After settle each list holds two items: Ann Lee and Dan, Bob and Cara, and Bob's two
        // messages.
        assertEquals(List.of(2, 2, 2), shown.stream().map(rv -> rv.getAdapter().getItemCount()).collect(Collectors.toList()));

        // In-line execution is restored, then Bob's screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen.pause().stop().destroy();
        // A reply-capable post for Bob no longer reaches the destroyed screen, so its direct-send
        // layout stays hidden.
        post(FB, "Bob", "reply to me", true);
        assertEquals(View.GONE, bob.directSendLayout.getVisibility());
    }
}
