package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

public class NotificationAdCallback extends c.d.b.a.a.b_2 {

    public final Contact_Chat_Act_fro_Notification activity;

    public NotificationAdCallback(Contact_Chat_Act_fro_Notification activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d() {
        // Reveals the native container only on d(); a(int) leaves it as it was.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void a(int errorCode) {
    }
}
