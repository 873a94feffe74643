/*
 * Shows or hides one ad row's frame based on how its ad load ends. ContactListAdapter registers it
 * as the AdLoader's ad listener when it binds an ad row.
 */
package app.chat.adapter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Toggles the ad frame: onAdFailedToLoad hides it and onAdLoaded shows it.
 */
public class AdStateListener extends AdListener{
    public final ContactListAdapter.ContactViewHolder holder;

    /**
     * Only the holder is kept, and its adFrame is the view being shown or hidden.
     */
    public AdStateListener(ContactListAdapter adapter, ContactListAdapter.ContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        holder.adFrame.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        holder.adFrame.setVisibility(View.VISIBLE);
    }
}
