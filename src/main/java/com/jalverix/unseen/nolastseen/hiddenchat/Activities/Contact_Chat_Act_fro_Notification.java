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
import app.notification.util.SharedPrefsHelper;

import c.d.b.a.a.n.j;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * The WhatsApp chat screen as the app's own notification opens it: the chat's title comes in the
 * intent extra "name", and Back returns to MainActivity when it is not running.
 */
public class Contact_Chat_Act_fro_Notification extends Contact_Chat_Act {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        returnToMain = true;
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            SharedPrefsHelper.INSTANCE.putString(getString(R.string.contact_name_pref), name, this);
        }
        super.onCreate(savedInstanceState);
        sendButton.setOnClickListener(new NotificationSendClickListener(this));
        replyOnWhatsappButton.setOnClickListener(new NotificationBackClickListener(this));
        backButton.setOnClickListener(new NotificationBackButtonListener(this));
        deleteButton.setOnClickListener(new DeleteSelectedNotificationsClickListener(this));
    }

    @Override
    public c.d.b.a.a.q.c_2 adInitListener() {
        return new NotificationAdLoadListener(this);
    }

    @Override
    public c.d.b.a.a.b_2 bannerAdListener() {
        return new NotificationAdCallbackTwo(this);
    }

    @Override
    public j.b nativeAdListener() {
        return new NotificationAdListener(this);
    }

    @Override
    public c.d.b.a.a.b_2 nativeAdCallback() {
        return new NotificationAdCallback(this);
    }

    @Override
    public Runnable scrollRunnable(ChatUpdater updater) {
        return new NotificationScrollRunnable(updater);
    }
}
