/*
 * Adapts Contact_Chat_Act to Messenger by overriding its hooks. These choose the message database
 * to open, the broadcast action, the thumbnail prefix, the clear-chat pref, the package used for
 * replies, and how the chat-list row is removed. onCreate lets the base class set up first, then
 * replaces the reply, back and delete listeners. The ad and scroll hooks return listeners bound to
 * this activity.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.listeners.ContactBackClickListener;
import app.chat.listeners.ContactChatClickListener;
import app.chat.listeners.DeleteMessagesClickListener2;
import app.chat.listeners.MessengerAdCallback;
import app.chat.listeners.MessengerAdCallbackTwo;
import app.chat.listeners.MessengerAdListener;
import app.chat.listeners.MessengerAdLoadListener;
import app.chat.listeners.ScrollToLastItemTask;
import app.chat.data.ChatRepository;
import app.chat.model.ContactItem;
import app.chat.repository.ContactsRepository;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * The chat screen for a Messenger chat: Contact_Chat_Act on the Messenger message store, broadcast,
 * thumbnail and clear flag, replying in Messenger.
 */
public class Contact_Chat_Act_Messenger extends Contact_Chat_Act {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listeners are set after super.onCreate, so they replace any listener the base class
        // attached to these buttons.
        super.onCreate(savedInstanceState);
        replyOnWhatsappButton.setOnClickListener(new ContactChatClickListener(this));
        backButton.setOnClickListener(new ContactBackClickListener(this));
        deleteButton.setOnClickListener(new DeleteMessagesClickListener2(this));
    }

    @Override
    public ContactsRepository openMessageStore() {
        // This is the same file NotificationService writes Messenger messages into, so the screen
        // shows exactly what was captured.
        return new ContactsRepository(this, ContactsRepository.MESSENGER_DB);
    }

    @Override
    public String messageAction() {
        return getString(R.string.intent_name_messenger);
    }

    @Override
    public String thumbnailTag() {
        // Must match the prefix NotificationService uses in thumbnail names, "Image-messenger_"
        // followed by the key and ".png".
        return "messenger_";
    }

    @Override
    public int chatClearPref() {
        return R.string.chat_clear_messenger_pref;
    }

    @Override
    public String appPackage() {
        return "com.facebook.orca";
    }

    @Override
    public void removeChatRow() {
        // A row with only its name set is enough, because ChatTable.delete matches on name alone.
        ContactItem row = new ContactItem();
        row.name = userName.getText().toString();
        new ChatRepository(this).delete(row);
        // Broadcasts the refresh action so that any registered receiver reloads the chat list
        // without this row.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(getString(R.string.intent_name_refresh_messenger)));
    }

    @Override
    public OnInitializationCompleteListener adInitListener() {
        return new MessengerAdLoadListener(this);
    }

    @Override
    public AdListener bannerAdListener() {
        return new MessengerAdCallbackTwo(this);
    }

    @Override
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener() {
        return new MessengerAdListener(this);
    }

    @Override
    public AdListener nativeAdCallback() {
        return new MessengerAdCallback(this);
    }

    @Override
    public Runnable scrollRunnable(ChatUpdater updater) {
        return new ScrollToLastItemTask(updater);
    }
}
