/*
 * Reacts to the outcome of the ad request that one ChatContactAdapter row started, changing only
 * that row's ad container.
 */
package app.chat.adapter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Toggles the ad row's frame: onAdFailedToLoad hides it and onAdLoaded shows it. adRequested stays
 * set, so a failed row doesn't request again.
 */
public class ChatAdListener extends AdListener {
    public final ChatContactAdapter adapter;
    public final ChatContactAdapter.ChatContactHolder holder;

    public ChatAdListener(ChatContactAdapter adapter, ChatContactAdapter.ChatContactHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE removes the container from the layout, so the failed ad row leaves no blank space.
        holder.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        holder.adContainer.setVisibility(View.VISIBLE);
    }
}
