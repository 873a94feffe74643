/*
 * Callback for a native ad load, tied to the adapter and row holder it was created for. It
 * inflates the row-item ad layout, has the adapter's populateAdView bind the ad into it, and swaps
 * the result into the row.
 */
package app.chat;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * Receives a loaded native ad, keeps it on the fragment as nativeAd, and shows it in this
 * holder's ad container.
 */
public class NativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
  public final MediaFragment.StatusImageAdapter adapter;
  public final MediaFragment.StatusImageAdapter.ViewHolder holder;

  public NativeAdLoader(
                        MediaFragment.StatusImageAdapter adapter,
                        MediaFragment.StatusImageAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
    // Each load replaces the fragment's nativeAd reference, so with several rows the field holds
    // only the most recently loaded ad.
    adapter.fragment.nativeAd = ad;
    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(adapter.fragment.context).inflate(R.layout.ad_unified_row_item_whatsapp_images, null);
    adapter.populateAdView(ad, adView);
    try {
      holder.adContainer.removeAllViews();
      holder.adContainer.addView(adView);
    } catch (NullPointerException e) {
    }
  }

}
