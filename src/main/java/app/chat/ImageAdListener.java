package app.chat;

import android.view.View;

/**
 * Ad events of an image grid ad row. A failure hides the row's frame and clears adRequested, so
 * the next ad row asks again.
 */
public class ImageAdListener extends c.d.b.a.a.b_2 {
    public final ImageFilesFragment.ImageAdapter adapter;
    public final ImageFilesFragment.ImageAdapter.ImageViewHolder holder;

    public ImageAdListener(ImageFilesFragment.ImageAdapter adapter, ImageFilesFragment.ImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(int errorCode) {
        holder.adContainer.setVisibility(View.GONE);
        adapter.adRequested = false;
    }

    @Override
    public void d() {
        holder.adContainer.setVisibility(View.VISIBLE);
    }
}
