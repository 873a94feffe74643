/*
 * Receives a loaded native ad for one ad row, caches it and shows it in that row's frame.
 */
package app.chat.adapter;

import android.view.LayoutInflater;

import app.chat.ChatListFragment;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ContactListAdapter adapter;
    /**
     * The row whose frame receives the ad, which is the holder being bound when the request
     * started.
     */
    public final ContactListAdapter.ContactViewHolder holder;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        // Once this is set, later ad-row binds in ContactListAdapter take the reuse branch instead
        // of requesting another ad.
        ChatListFragment.adForChats = unifiedNativeAd;
        ContactListAdapter.nativeAdView = (UnifiedNativeAdView) LayoutInflater.from(adapter.context).inflate(R.layout.ad_unified_row_item, null);
        adapter.populateAdView(unifiedNativeAd, ContactListAdapter.nativeAdView);
        // A NullPointerException while swapping the frame's content is ignored, and the frame
        // stays as it was.
        try {
            holder.adFrame.removeAllViews();
            holder.adFrame.addView(ContactListAdapter.nativeAdView);
        }catch (NullPointerException npe){

        }

    }

    public NativeAdLoadedListener(ContactListAdapter adapter, ContactListAdapter.ContactViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
