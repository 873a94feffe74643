package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;

public class ContactChatBannerCallback extends c.d.b.a.a.b_2 {
    public final Contact_Chat_Act_Messenger_for_notification activity;

    public ContactChatBannerCallback(Contact_Chat_Act_Messenger_for_notification activity) {
        this.activity = activity;
    }

    /**
     * Makes the ad container visible. Nothing in this class hides it again.
     */
    @Override
    public void d() {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty, so the container keeps its current visibility.
     */
    @Override
    public void a(int errorCode) {
    }
}
