package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Notification_Act;

/**
 * Ignores the activity it is given, and a() does nothing.
 */
public class NotificationEmptyListener implements c.d.b.a.a.q.c_2 {
    public NotificationEmptyListener(Notification_Act activity) {
    }

    @Override
    public void a(c.d.b.a.a.q.b_2 status) {
    }
}
