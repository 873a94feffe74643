/*
 * Receives the native ad from a request that an image grid row started. It stores the ad on the
 * fragment, inflates the unified ad layout, fills it through the adapter's populateAdView, and
 * puts the result into that row's ad container. The view holder is the one captured when the
 * request was built.
 */
package app.chat;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * Puts a loaded native ad into the ad frame of an image grid row.
 */
public class ImageAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final ImageFilesFragment.ImageAdapter adapter;
    public final ImageFilesFragment.ImageAdapter.ImageViewHolder holder;

    public ImageAdLoadedListener(ImageFilesFragment.ImageAdapter adapter, ImageFilesFragment.ImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Each loaded ad overwrites the fragment's nativeAd, so only the latest one is kept there.
        adapter.fragment.nativeAd = unifiedNativeAd;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(adapter.fragment.context)
                .inflate(R.layout.ad_unified_row_item_whatsapp_images, null);
        adapter.populateAdView(unifiedNativeAd, adView);
        try {
            // If the holder has no ad container, adContainer is null; the exception is caught and
            // the ad is not shown in that row.
            holder.adContainer.removeAllViews();
            holder.adContainer.addView(adView);
        } catch (NullPointerException e) {
        }
    }
}
