/*
 * Click handler that opens the chat screen's reply dialog through the static
 * showReplyDialogStatic, passing the activity itself; no back navigation takes place.
 */
package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

public class ChatBackClickListener implements View.OnClickListener {

    public final Contact_Chat_Act activity;

    public ChatBackClickListener(Contact_Chat_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Contact_Chat_Act.showReplyDialogStatic(activity);
    }
}
