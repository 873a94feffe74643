package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

public class NotificationAdLoadListener implements c.d.b.a.a.q.c_2 {

    /**
     * Ignores both the activity and any reported error.
     */
    public NotificationAdLoadListener(Contact_Chat_Act_fro_Notification activity) {}

    @Override
    public void a(c.d.b.a.a.q.b_2 adError) { }

}
