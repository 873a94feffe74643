/*
 * Click handler that forwards any click to the held notification chat activity's onBackPressed, so
 * the clicked view acts like the system back action and the view itself is ignored.
 */
package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;

public class BackPressClickListener implements View.OnClickListener {

    public final Contact_Chat_Act_Messenger_for_notification activity;

    public BackPressClickListener(Contact_Chat_Act_Messenger_for_notification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
