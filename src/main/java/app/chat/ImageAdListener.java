/*
 * Holds one ImageAdapter and the view holder of the row that started an ad request, and switches
 * that row's ad container as the ad SDK reports the outcome.
 */
package app.chat;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Ad events of an image grid ad row. A failure hides the row's frame and clears adRequested, so
 * the next ad row asks again.
 */
public class ImageAdListener extends AdListener {
    public final ImageFilesFragment.ImageAdapter adapter;
    public final ImageFilesFragment.ImageAdapter.ImageViewHolder holder;

    public ImageAdListener(ImageFilesFragment.ImageAdapter adapter, ImageFilesFragment.ImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        holder.adContainer.setVisibility(View.GONE);
        adapter.adRequested = false;
    }

    @Override
    public void onAdLoaded() {
        // The container is shown only on success, so a row whose request is still pending keeps
        // the visibility it had.
        holder.adContainer.setVisibility(View.VISIBLE);
    }
}
