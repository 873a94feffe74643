package app.chat.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

public class MessengerAdCallbackTwo extends AdListener {

    public final Contact_Chat_Act_Messenger activity;

    public MessengerAdCallbackTwo(Contact_Chat_Act_Messenger activity) {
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
        Contact_Chat_Act_Messenger.loadNativeAds(activity);
    }
}
