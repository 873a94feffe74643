/*
 * When a unified native ad loads, inflates an ad view, stores the ad on the NoteAdapter row holder
 * and in the static ChatListFragment2.nativeAd, fills the view through the adapter's
 * populateAdView, then puts it in the holder's container.
 */
package app.chat.adapter;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import app.chat.ChatListFragment2;

public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final NoteAdapter adapter;
    public final NoteAdapter.NoteHolder holder;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        this.holder.adView = (UnifiedNativeAdView) LayoutInflater.from(adapter.context).inflate(R.layout.ad_unified_row_item, null);
        this.holder.nativeAd = nativeAd;
        // NoteAdapter checks this static field on each ad-row bind, so later ad rows reuse this ad
        // without a new request.
        ChatListFragment2.nativeAd = nativeAd;
        adapter.populateAdView(nativeAd, this.holder.adView);
        try {
            this.holder.adContainer.removeAllViews();
            this.holder.adContainer.addView(this.holder.adView);
        } catch (NullPointerException e) {

        }
    }

    public NativeAdListener(NoteAdapter noteAdapter, NoteAdapter.NoteHolder noteHolder) {
        this.adapter = noteAdapter;
        this.holder = noteHolder;
    }
}
