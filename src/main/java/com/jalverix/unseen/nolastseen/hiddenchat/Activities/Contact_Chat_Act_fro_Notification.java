/*
 * The WhatsApp chat screen, reached from the app's own notification. It extends Contact_Chat_Act
 * directly, so it keeps the base class's message store, broadcast and thumbnail hooks. It sets
 * returnToMain before base setup, then attaches its own send, reply, back and delete listeners
 * along with its ad and scroll callbacks.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import android.os.Bundle;

import app.chat.listeners.DeleteSelectedNotificationsClickListener;
import app.chat.listeners.NotificationAdCallback;
import app.chat.listeners.NotificationAdCallbackTwo;
import app.chat.listeners.NotificationAdListener;
import app.chat.listeners.NotificationAdLoadListener;
import app.chat.listeners.NotificationBackButtonListener;
import app.chat.listeners.NotificationBackClickListener;
import app.chat.listeners.NotificationScrollRunnable;
import app.chat.listeners.NotificationSendClickListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The WhatsApp chat screen as the app's own notification opens it: the chat's title comes in the
 * intent extra "name" (read by Contact_Chat_Act), and Back returns to MainActivity when it is not running.
 */
public class Contact_Chat_Act_fro_Notification extends Contact_Chat_Act {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the flag holds true during the base class's setup.
        returnToMain = true;
        super.onCreate(savedInstanceState);
        // Unlike the Messenger variants, this screen also replaces the send button's listener.
        sendButton.setOnClickListener(new NotificationSendClickListener(this));
        replyOnWhatsappButton.setOnClickListener(new NotificationBackClickListener(this));
        backButton.setOnClickListener(new NotificationBackButtonListener(this));
        deleteButton.setOnClickListener(new DeleteSelectedNotificationsClickListener(this));
    }

    @Override
    public OnInitializationCompleteListener adInitListener() {
        // Each hook returns a new listener holding this activity, so ad and scroll callbacks reach
        // this instance.
        return new NotificationAdLoadListener(this);
    }

    @Override
    public AdListener bannerAdListener() {
        return new NotificationAdCallbackTwo(this);
    }

    @Override
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener() {
        return new NotificationAdListener(this);
    }

    @Override
    public AdListener nativeAdCallback() {
        return new NotificationAdCallback(this);
    }

    @Override
    public Runnable scrollRunnable(ChatUpdater updater) {
        return new NotificationScrollRunnable(updater);
    }
}
