package app.chat;

import android.view.View;

/**
 * Ad events for one holder. A failure hides the container and clears the fragment's adLoaded flag.
 */
public class AdVisibilityListener extends c.d.b.a.a.b {
  public final MediaFragment.StatusImageAdapter adapter;
  public final MediaFragment.StatusImageAdapter.ViewHolder holder;

  public AdVisibilityListener(
                       MediaFragment.StatusImageAdapter adapter,
                       MediaFragment.StatusImageAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void a(int errorCode) {
    // Hide the ad container and clear the loaded flag
    holder.adContainer.setVisibility(View.GONE);
    adapter.fragment.adLoaded = false;
  }

  @Override
  public void d() {
    // Show the ad container
    holder.adContainer.setVisibility(View.VISIBLE);
  }
}
