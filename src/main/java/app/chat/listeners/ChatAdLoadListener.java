/*
 * Completion callback for mobile ads SDK initialization on the chat screen. Completion starts no
 * follow-up work from this class, so nothing here depends on initialization order.
 */
package app.chat.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

public class ChatAdLoadListener implements OnInitializationCompleteListener {

    /**
     * Keeps no reference to the activity; ignores the status.
     */
    public ChatAdLoadListener(Contact_Chat_Act activity) {}

    @Override
    public void onInitializationComplete(InitializationStatus status) { }
}
