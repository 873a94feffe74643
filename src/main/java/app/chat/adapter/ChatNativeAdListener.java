/*
 * Receives a loaded native ad for one chat row. It stores the ad in the static
 * ChatContactAdapter.nativeAd, inflates a fresh ad layout into adapter.adView, fills it through
 * populateAdView and places it in the holder's container.
 */
package app.chat.adapter;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * Puts a loaded ad into the row that requested it, and caches it so later ad rows reuse it without
 * a new request.
 */
public class ChatNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ChatContactAdapter adapter;
    public final ChatContactAdapter.ChatContactHolder holder;

    public ChatNativeAdListener(ChatContactAdapter adapter, ChatContactAdapter.ChatContactHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The field is static, so the cached ad is shared across every adapter instance, not just
        // this one.
        ChatContactAdapter.nativeAd = nativeAd;
        adapter.adView = (UnifiedNativeAdView) LayoutInflater.from(adapter.context).inflate(R.layout.ad_unified_new, null);
        adapter.populateAdView(nativeAd, adapter.adView);
        // Ignores a holder whose layout has no ad container.
        try {
            // Clearing first keeps at most one ad view in the container when the holder is
            // rebound.
            holder.adContainer.removeAllViews();
            holder.adContainer.addView(adapter.adView);
        } catch (NullPointerException e) {

        }
    }
}
