/*
 * Ad event listener for the messenger chat screen that acts only through the activity held in its
 * public field. A successful load changes that screen's native ad container and nothing else.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

public class MessengerAdCallback extends AdListener {

    public final Contact_Chat_Act_Messenger activity;

    public MessengerAdCallback(Contact_Chat_Act_Messenger activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Shows the native container on onAdLoaded; onAdFailedToLoad leaves visibility unchanged.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
