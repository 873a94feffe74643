package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

public class ScrollToLastItemTask implements Runnable {

    public final Contact_Chat_Act_Messenger.ChatTask chatTask;

    public ScrollToLastItemTask(Contact_Chat_Act_Messenger.ChatTask chatTask) {
        this.chatTask = chatTask;
    }

    @Override
    public void run() {
        try {
            // Passes the last adapter index, which is -1 when the adapter is empty. Any exception
            // is swallowed.
            chatTask.messenger.recyclerView.i(chatTask.messenger.chatAdapter.getItemCount() - 1);
        } catch (Exception ignored) {
        }
    }
}
