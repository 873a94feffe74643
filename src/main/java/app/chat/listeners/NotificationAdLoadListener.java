/*
 * Completion callback for mobile ads SDK initialization on the chat screen opened from a
 * notification. Completion leads to no further work from this class.
 */
package app.chat.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

public class NotificationAdLoadListener implements OnInitializationCompleteListener {

    /**
     * Ignores both the activity and the reported status.
     */
    public NotificationAdLoadListener(Contact_Chat_Act_fro_Notification activity) {}

    @Override
    public void onInitializationComplete(InitializationStatus status) { }

}
