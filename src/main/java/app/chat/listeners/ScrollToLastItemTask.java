/*
 * Smoothly scrolls the chat list of the updater's activity to its last item. Any exception, such
 * as from a missing view or adapter, is swallowed.
 */
package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

public class ScrollToLastItemTask implements Runnable {

    public final Contact_Chat_Act_Messenger.ChatUpdater chatTask;

    public ScrollToLastItemTask(Contact_Chat_Act_Messenger.ChatUpdater chatTask) {
        this.chatTask = chatTask;
    }

    @Override
    public void run() {
        try {
            // The target is the count minus one: 10 items scroll to position 9. With no items the
            // target is -1.
            chatTask.activity.chatRecyclerView.smoothScrollToPosition(chatTask.activity.chatAdapter.getItemCount() - 1);
        } catch (Exception ignored) {
        }
    }
}
