/*
 * Click handler that opens the reply dialog of the held chat activity by passing that activity to
 * the static showReplyDialogStatic; the clicked view plays no part in the result.
 */
package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;

public class ContactChatActionClickListener implements View.OnClickListener {

    public final Contact_Chat_Act_Messenger_for_notification activity;

    public ContactChatActionClickListener(Contact_Chat_Act_Messenger_for_notification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Contact_Chat_Act_Messenger_for_notification.showReplyDialogStatic(activity);
    }
}
