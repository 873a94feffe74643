/*
 * Receives the result of ads SDK initialization and does nothing with it. The constructor's
 * activity argument is not kept.
 */
package app.chat.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class NoOpAdListener implements OnInitializationCompleteListener {

    public NoOpAdListener(MainActivity mainActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
