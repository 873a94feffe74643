/*
 * Click handler that routes a tap to the chat screen's onBackPressed, so the button takes the same
 * path as the system back key.
 */
package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

public class ChatBackButtonListener implements View.OnClickListener {

    public final Contact_Chat_Act activity;

    public ChatBackButtonListener(Contact_Chat_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
