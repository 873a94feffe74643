package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

public class NotificationAdCallbackTwo extends c.d.b.a.a.b_2 {

    public final Contact_Chat_Act_fro_Notification activity;

    public NotificationAdCallbackTwo(Contact_Chat_Act_fro_Notification activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d() {
        activity.bannerAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int errorCode) {
        // On a(int), falls back to loading native ads; d() reveals the banner container instead.
        Contact_Chat_Act_fro_Notification.loadNativeAds(activity);
    }
}
