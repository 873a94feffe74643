/*
 * Click handler that passes a tap to the notification chat screen's onBackPressed, so the button
 * follows the same path as the system back key.
 */
package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

public class NotificationBackButtonListener implements View.OnClickListener {

    public final Contact_Chat_Act_fro_Notification activity;

    public NotificationBackButtonListener(Contact_Chat_Act_fro_Notification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
