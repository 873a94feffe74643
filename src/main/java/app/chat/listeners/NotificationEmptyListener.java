/*
 * No-op callback for the mobile ads SDK initialization on the notification screen, giving callers
 * a listener object to pass while the reported status is simply dropped.
 */
package app.chat.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Notification_Act;

/**
 * Ignores the activity it is given, and onInitializationComplete does nothing.
 */
public class NotificationEmptyListener implements OnInitializationCompleteListener {
    public NotificationEmptyListener(Notification_Act activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
