package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

public class ChatScrollRunnable implements Runnable {
    public final Contact_Chat_Act.ChatUpdater owner;

    public ChatScrollRunnable(Contact_Chat_Act.ChatUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Targets one less than chatAdapter.getItemCount(); the notification variant uses
            // filteredContacts.size() instead.
            owner.activity.chatRecyclerView.scrollToPosition(owner.activity.chatAdapter.getItemCount() - 1);
        } catch (Exception e) {
            // scrolling to the newest message is best effort
        }
    }
}
