/*
 * Ad event listener for the chat screen opened from a notification, working only through its
 * public activity field. A successful load affects just that screen's native ad container.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

public class NotificationAdCallback extends AdListener {

    public final Contact_Chat_Act_fro_Notification activity;

    public NotificationAdCallback(Contact_Chat_Act_fro_Notification activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Reveals the native container only on onAdLoaded; onAdFailedToLoad leaves it as it was.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
