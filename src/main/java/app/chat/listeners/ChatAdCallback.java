/*
 * Ad event listener tied to one chat screen, reached through its public activity field. A
 * successful load changes only that screen's native ad container; no other state is read or
 * written.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act;

public class ChatAdCallback extends AdListener {

    public final Contact_Chat_Act activity;

    public ChatAdCallback(Contact_Chat_Act activity) {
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
