/*
 * Receives every posted notification and acts only on those from the two chat packages. For each
 * one with a title and text, it saves the sender picture, appends the message to that app's
 * message database, upserts the chat row by title, and flags the chat unread in prefs. It also
 * keeps any reply handle in replySenders, broadcasts the message locally and, unless disabled,
 * posts its own notification. The four stores are opened in onCreate, before any notification is
 * handled.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.data.ChatRepository;
import app.chat.data.ChatStore;
import app.chat.model.ChatContact;
import app.chat.model.ContactItem;
import app.chat.model.ReplyAction;
import app.chat.repository.ContactsRepository;
import app.notification.util.NotificationWearActions;
import app.notification.util.SharedPrefsHelper;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Captures WhatsApp and Messenger notifications: stores the message and the chat-list row, saves
 * the sender's picture, marks the chat unread, keeps the reply handle, tells the open screens and
 * posts the app's own notification.
 */
public class NotificationService extends NotificationListenerService {

    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String MESSENGER_PACKAGE = "com.facebook.orca";

    /** Reply handles keyed by chat title. */
    public static final HashMap<String, ReplyAction> replySenders = new HashMap<>();

    /**
     * There is one message database per app: noteTableDao opens the default file, and
     * noteRecordDao opens the Messenger file.
     */
    public ContactsRepository noteTableDao, noteRecordDao;
    public ChatStore contactDao;
    public ChatRepository messengerContactDao;

    @Override
    public void onCreate() {
        super.onCreate();
        noteTableDao = new ContactsRepository(this);
        noteRecordDao = new ContactsRepository(this, ContactsRepository.MESSENGER_DB);
        contactDao = new ChatStore(this);
        messengerContactDao = new ChatRepository(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pack = sbn.getPackageName();
        boolean messenger = MESSENGER_PACKAGE.equals(pack);
        if (!WHATSAPP_PACKAGE.equals(pack) && !messenger) return;

        Notification notification = sbn.getNotification();
        // Group summaries are skipped, so a bundle's summary line is never stored as a message.
        if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) return;
        Bundle extras = notification.extras;
        CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence textSeq = extras.getCharSequence(Notification.EXTRA_TEXT);
        // Without both a title and a text, nothing is written, broadcast or posted.
        if (titleSeq == null || textSeq == null) return;
        String title = titleSeq.toString();
        String text = textSeq.toString();
        String ticker = notification.tickerText != null ? notification.tickerText.toString() : "";

        Date now = new Date();
        // hh with aa gives a 12-hour clock, so 14:05 becomes "02:05 PM" in an English locale.
        String clock = new SimpleDateFormat("hh:mm aa").format(now);
        // Spaces are removed to build the thumbnail name and unread pref key, so "Team Chat"
        // becomes "TeamChat". Titles that differ only in spaces share both.
        String key = title.replace(" ", "").trim();

        // Sender picture, where the lists and chat screens read it.
        File thumbnail = new File(Environment.getExternalStorageDirectory() + "/.Profile Thumbnail/",
                "Image-" + (messenger ? "messenger_" : "") + key + ".png");
        // When no bitmap can be extracted, no file is written, but chat.image still stores the
        // path.
        saveLargeIcon(extras, thumbnail);

        // Message row and chat-list row.
        (messenger ? noteRecordDao : noteTableDao).insertNote(title, text, clock, "");
        ChatContact chat = messenger ? new ContactItem() : new ChatContact();
        chat.name = title;
        chat.lastMessage = text;
        chat.callTime = clock;
        // dateTime holds day/month/year for display, while date holds a full timestamp that sorts
        // as text.
        chat.dateTime = new SimpleDateFormat("dd/MM/yyyy").format(now);
        chat.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        chat.image = thumbnail.getPath();
        if (messenger) {
            // upsert matches on title, so each new message overwrites that chat's row with the
            // latest text and times.
            messengerContactDao.upsert((ContactItem) chat);
        } else {
            contactDao.upsert(chat);
        }

        // Unread until opened.
        SharedPrefsHelper.INSTANCE.putBoolean(key, true, this);

        // This is null when the notification offers no reply, and any earlier handle for the title
        // is then kept.
        ReplyAction replyAction = NotificationWearActions.extractWearableReply(notification, sbn.getKey());
        if (replyAction != null) replySenders.put(title, replyAction);

        // The WhatsApp broadcast uses the literal action "Msg", so receivers must register for
        // that exact string.
        Intent msg = new Intent(messenger ? getString(R.string.intent_name_messenger) : "Msg");
        msg.putExtra("package", pack);
        msg.putExtra("title", title);
        msg.putExtra("text", text);
        msg.putExtra("ticker", ticker);
        LocalBroadcastManager.getInstance(this).sendBroadcast(msg);

        // The default is true, so the app's own notification is posted until the setting turns it
        // off.
        if (SharedPrefsHelper.INSTANCE.getBoolean(getString(R.string.show_notification_pref), true, this)) {
            showNotification(title, text, messenger);
        }
    }

    /**
     * Gets the large icon as a Bitmap, either directly or, from API 23, by loading an Icon's
     * drawable, and writes it as a PNG. A missing icon or a non-bitmap drawable produces no file.
     */
    public void saveLargeIcon(Bundle extras, File file) {
        Bitmap bitmap = null;
        Parcelable largeIcon = extras.getParcelable(Notification.EXTRA_LARGE_ICON);
        if (largeIcon instanceof Bitmap) {
            bitmap = (Bitmap) largeIcon;
        } else if (Build.VERSION.SDK_INT >= 23 && largeIcon instanceof Icon) {
            Drawable drawable = ((Icon) largeIcon).loadDrawable(this);
            if (drawable instanceof BitmapDrawable) bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        if (bitmap == null) return;
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The app's own notification; tapping it opens the chat. Sound and vibration follow the
     * settings screen; on Android O and later each combination has its own channel.
     */
    public void showNotification(String title, String text, boolean messenger) {
        boolean sound = SharedPrefsHelper.INSTANCE.getBoolean(getString(R.string.make_sound_notification_pref), true, this);
        boolean vibrate = SharedPrefsHelper.INSTANCE.getBoolean(getString(R.string.make_vibration_notification_pref), true, this);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A channel's sound and vibration are fixed once it is created, so each combination gets
        // its own id. Sound on with vibrate off gives "chats_sound".
        String channelId = "chats" + (sound ? "_sound" : "") + (vibrate ? "_vibrate" : "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            if (!sound) channel.setSound(null, null);
            channel.enableVibration(vibrate);
            // Creating a channel whose id already exists doesn't reset it, so this runs on every
            // notification.
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(this, messenger
                ? Contact_Chat_Act_Messenger_for_notification.class : Contact_Chat_Act_fro_Notification.class);
        intent.putExtra("name", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the title's hash as the request code gives each chat its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its name extra. Two titles with the same hash share one
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, title.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
        // The tag is the title, prefixed for Messenger, and the id is 0, so each chat shows one
        // notification that new messages replace.
        manager.notify((messenger ? "messenger_" : "") + title, 0, builder.build());
    }
}
