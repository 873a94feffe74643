package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;

/**
 * Ignores the activity it is given, and a() does nothing.
 */
public class ContactChatEmptyListener implements c.d.b.a.a.q.c_2 {
    public ContactChatEmptyListener(Contact_Chat_Act_Messenger_for_notification activity) {
    }

    @Override
    public void a(c.d.b.a.a.q.b_2 status) {
    }
}
