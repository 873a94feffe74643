/*
 * Ad listener that ties the notification screen's adPlaceholder to the banner result. It is shown
 * when the ad loads and set to GONE when loading fails, so the failed slot takes no layout space.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Notification_Act;

public class NotificationBannerCallback extends AdListener {
    public final Notification_Act activity;

    public NotificationBannerCallback(Notification_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adPlaceholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adPlaceholder.setVisibility(View.GONE);
    }
}
