package app.chat.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

public class NotificationAdCallbackTwo extends AdListener {

    public final Contact_Chat_Act_fro_Notification activity;

    public NotificationAdCallbackTwo(Contact_Chat_Act_fro_Notification activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.bannerAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // On a failed load, falls back to loading native ads; onAdLoaded reveals the banner
        // container instead.
        Contact_Chat_Act_fro_Notification.loadNativeAds(activity);
    }
}
