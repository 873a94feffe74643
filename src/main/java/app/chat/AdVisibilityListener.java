/*
 * Toggles a status-list row's ad container with the ad's load result: a failed load hides it and
 * clears the fragment's adLoaded flag, while a successful load shows it.
 */
package app.chat;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdVisibilityListener extends AdListener {
  public final MediaFragment.StatusImageAdapter adapter;
  public final MediaFragment.StatusImageAdapter.ViewHolder holder;

  public AdVisibilityListener(
                       MediaFragment.StatusImageAdapter adapter,
                       MediaFragment.StatusImageAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    // Hide the ad container and clear the loaded flag
    holder.adContainer.setVisibility(View.GONE);
    // Only the failure path touches adLoaded; a successful load leaves the flag as it was.
    adapter.fragment.adLoaded = false;
  }

  @Override
  public void onAdLoaded() {
    // Show the ad container
    holder.adContainer.setVisibility(View.VISIBLE);
  }
}
