/*
 * Tapping the view opens the reply dialog for the one activity fixed at construction, and the
 * clicked view itself plays no part.
 */
package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

/**
 * Forwards clicks to the static showReplyDialogStatic, passing the held activity.
 */
public class ContactChatClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor, so every click targets the same activity instance.
     */
    public final Contact_Chat_Act_Messenger messenger;

    public ContactChatClickListener(Contact_Chat_Act_Messenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void onClick(View v) {
        Contact_Chat_Act_Messenger.showReplyDialogStatic(messenger);
    }
}
