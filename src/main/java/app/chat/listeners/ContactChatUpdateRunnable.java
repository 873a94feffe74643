package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;

public class ContactChatUpdateRunnable implements Runnable {

    public final Contact_Chat_Act_Messenger_for_notification.ChatUpdater owner;

    public ContactChatUpdateRunnable(Contact_Chat_Act_Messenger_for_notification.ChatUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Passes one less than chatAdapter.getItemCount(), so 5 gives 4. Any exception is
            // swallowed, so this runnable never throws.
            owner.activity.chatRecyclerView.getLayoutManager().scrollToPosition(owner.activity.chatAdapter.getItemCount() - 1);
        } catch (Exception ignored) {
        }
    }
}
