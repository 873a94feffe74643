package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Notification_Act;

public class NotificationBannerCallback extends c.d.b.a.a.b_2 {
    public final Notification_Act activity;

    public NotificationBannerCallback(Notification_Act activity) {
        this.activity = activity;
    }

    /**
     * Shows the placeholder.
     */
    @Override
    public void d() {
        activity.adPlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the placeholder takes no layout space.
     */
    @Override
    public void a(int errorCode) {
        activity.adPlaceholder.setVisibility(View.GONE);
    }
}
