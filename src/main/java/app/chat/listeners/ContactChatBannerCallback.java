/*
 * Ad listener for the chat activity that makes its nativeAdContainer visible once an ad loads. A
 * failed load does nothing here, so the container keeps whatever visibility it had before.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;

public class ContactChatBannerCallback extends AdListener {
    public final Contact_Chat_Act_Messenger_for_notification activity;

    public ContactChatBannerCallback(Contact_Chat_Act_Messenger_for_notification activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
