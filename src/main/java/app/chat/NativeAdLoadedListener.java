/*
 * When a native ad arrives, stores it on the fragment, inflates the image-row ad layout and has
 * the adapter fill it. It then puts that view into the row's ad frame as the frame's only child.
 */
package app.chat;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final VideosFragment.VideoAdapter adapter;
    public final VideosFragment.VideoAdapter.VideoViewHolder viewHolder;

    public NativeAdLoadedListener(VideosFragment.VideoAdapter adapter, VideosFragment.VideoAdapter.VideoViewHolder viewHolder) {

        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        adapter.fragment.nativeAd = unifiedNativeAd;
        // Inflated with a null parent, so the view is not attached until addView puts it in the
        // frame.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(adapter.fragment.appContext)
                .inflate(R.layout.ad_unified_row_item_whatsapp_images, null);
        adapter.populateAdView(unifiedNativeAd, adView);

        try {
            // Clearing first keeps one ad view per frame if this callback fires again for the same
            // holder. A NullPointerException is ignored, and the ad is then not shown.
            viewHolder.adFrame.removeAllViews();
            viewHolder.adFrame.addView(adView);
        } catch (NullPointerException e) {
        }
    }
}
