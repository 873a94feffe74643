/*
 * Banner ad listener for one chat screen, with a native ad fallback. It keeps no state of its own
 * and acts only through the activity it is given.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

public class ChatAdCallbackTwo extends AdListener {

    public final Contact_Chat_Act activity;

    public ChatAdCallbackTwo(Contact_Chat_Act activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Only the banner container changes here; the native container is shown by the native ad
        // callbacks instead.
        activity.bannerAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // When onAdFailedToLoad reports failure, native ads are loaded instead; onAdLoaded reveals
        // the banner.
        Contact_Chat_Act.loadNativeAds(activity);
    }
}
