/*
 * Ad listener for the chat activity that shows bannerAdContainer when its ad loads. On failure no
 * visibility is changed; instead loadNativeAds is called with the same activity, so the container
 * stays as it was until something else shows it.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;

public class ContactChatProgressCallback extends AdListener {
    public final Contact_Chat_Act_Messenger_for_notification activity;

    public ContactChatProgressCallback(Contact_Chat_Act_Messenger_for_notification activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.bannerAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Failure handling is left to the activity's static loadNativeAds.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Contact_Chat_Act_Messenger_for_notification.loadNativeAds(activity);
    }
}
