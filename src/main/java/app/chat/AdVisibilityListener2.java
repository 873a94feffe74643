/*
 * Ad load callback for one video list row. On failure it hides that row's ad frame and clears both
 * the fragment's adShown flag and the adapter's adLoaded flag, so later code sees that no ad is on
 * screen.
 */
package app.chat;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdVisibilityListener2 extends AdListener {

    public final VideosFragment.VideoAdapter adapter;
    public final VideosFragment.VideoAdapter.VideoViewHolder viewHolder;

    public AdVisibilityListener2(VideosFragment.VideoAdapter videoAdapter, VideosFragment.VideoAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoAdapter;
        this.viewHolder = videoViewHolder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adapter.fragment.adShown = false;
        viewHolder.adFrame.setVisibility(View.GONE);
        adapter.adLoaded = false;
    }

    /**
     * Shows the frame and sets the adShown flag. adLoaded is left unchanged here.
     */
    @Override
    public void onAdLoaded() {
        adapter.fragment.adShown = true;
        viewHolder.adFrame.setVisibility(View.VISIBLE);
    }

}
