/*
 * The Messenger chat screen, reached from the notification NotificationService posts with NEW_TASK
 * and CLEAR_TOP. It sets returnToMain before the parent chain runs. It then swaps in
 * notification-specific listeners for the buttons, the ad callbacks and scrolling, and keeps the
 * parent's message store, broadcast and thumbnail hooks.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import android.os.Bundle;

import app.chat.listeners.BackPressClickListener;
import app.chat.listeners.ContactChatActionClickListener;
import app.chat.listeners.ContactChatBannerCallback;
import app.chat.listeners.ContactChatEmptyListener;
import app.chat.listeners.ContactChatProgressCallback;
import app.chat.listeners.ContactChatUpdateRunnable;
import app.chat.listeners.DeleteSelectedChatsClickListener;
import app.chat.listeners.NativeAdLoadedListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The Messenger chat screen as the app's own notification opens it: the chat's title comes in the
 * intent extra "name" (read by Contact_Chat_Act), and Back returns to MainActivity when it is not running.
 */
public class Contact_Chat_Act_Messenger_for_notification extends Contact_Chat_Act_Messenger {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds true throughout both parents' setup.
        returnToMain = true;
        super.onCreate(savedInstanceState);
        // These run after both parent onCreate methods, so they replace the listeners
        // Contact_Chat_Act_Messenger set on the same buttons.
        replyOnWhatsappButton.setOnClickListener(new ContactChatActionClickListener(this));
        backButton.setOnClickListener(new BackPressClickListener(this));
        deleteButton.setOnClickListener(new DeleteSelectedChatsClickListener(this));
    }

    @Override
    public OnInitializationCompleteListener adInitListener() {
        return new ContactChatEmptyListener(this);
    }

    @Override
    public AdListener bannerAdListener() {
        return new ContactChatProgressCallback(this);
    }

    @Override
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener() {
        return new NativeAdLoadedListener(this);
    }

    @Override
    public AdListener nativeAdCallback() {
        return new ContactChatBannerCallback(this);
    }

    @Override
    public Runnable scrollRunnable(ChatUpdater updater) {
        // Wraps the given updater in this screen's own scroll runnable.
        return new ContactChatUpdateRunnable(updater);
    }
}
