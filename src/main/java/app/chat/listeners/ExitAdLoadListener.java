/*
 * Completion callback for mobile ads SDK initialization on the exit screen. Its empty body means
 * completion starts no further work from this class.
 */
package app.chat.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Exit_Act;

public class ExitAdLoadListener implements OnInitializationCompleteListener {

    /**
     * Keeps no activity reference and ignores the reported status.
     */
    public ExitAdLoadListener(Exit_Act activity) {}

    @Override
    public void onInitializationComplete(InitializationStatus status) { }

}
