package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

public class NotificationScrollRunnable implements Runnable {

    public final Contact_Chat_Act_fro_Notification.ChatUpdater owner;

    public NotificationScrollRunnable(Contact_Chat_Act_fro_Notification.ChatUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Position comes from filteredContacts, e.g. 9 for ten items; ChatScrollRunnable
            // derives it from chatAdapter.getItemCount() instead.
            owner.activity.chatRecyclerView.scrollToPosition(owner.activity.filteredContacts.size() - 1);
        } catch (Exception e) {
            // scrolling to the newest message is best effort
        }
    }
}
