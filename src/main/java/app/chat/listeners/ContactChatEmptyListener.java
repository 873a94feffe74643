/*
 * Serves as a no-op callback for the mobile ads SDK initialization, so code that must supply a
 * listener object can pass one without reacting to the reported status.
 */
package app.chat.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;

/**
 * Ignores the activity it is given, and onInitializationComplete does nothing.
 */
public class ContactChatEmptyListener implements OnInitializationCompleteListener {
    public ContactChatEmptyListener(Contact_Chat_Act_Messenger_for_notification activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
