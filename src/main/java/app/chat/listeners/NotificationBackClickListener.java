/*
 * Click handler that opens the notification chat screen's reply dialog through its static
 * showReplyDialogStatic, passing the activity; no back navigation happens.
 */
package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

public class NotificationBackClickListener implements View.OnClickListener {

    public final Contact_Chat_Act_fro_Notification activity;

    public NotificationBackClickListener(Contact_Chat_Act_fro_Notification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Contact_Chat_Act_fro_Notification.showReplyDialogStatic(activity);
    }
}
