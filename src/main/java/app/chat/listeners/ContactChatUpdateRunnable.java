package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;

public class ContactChatUpdateRunnable implements Runnable {

    public final Contact_Chat_Act_Messenger_for_notification.ChatUpdateTask owner;

    public ContactChatUpdateRunnable(Contact_Chat_Act_Messenger_for_notification.ChatUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Passes one less than chatAdapter.a(), so 5 gives 4. Any exception is swallowed, so
            // this runnable never throws.
            owner.activity.layoutManager.h(owner.activity.chatAdapter.a() - 1);
        } catch (Exception unused) {
        }
    }
}
