/*
 * Completion callback for mobile ads SDK initialization on the messenger chat screen. Completion
 * triggers no follow-up work from this class.
 */
package app.chat.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

public class MessengerAdLoadListener implements OnInitializationCompleteListener {

    /**
     * Keeps no activity reference; the reported status is ignored.
     */
    public MessengerAdLoadListener(Contact_Chat_Act_Messenger activity) {}

    @Override
    public void onInitializationComplete(InitializationStatus status) { }
}
