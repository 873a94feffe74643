package app.chat;

import android.view.View;

import c.d.b.a.a.b_2;

public class AdVisibilityListener2 extends b_2 {

    public final VideosFragment.VideoAdapter adapter;
    public final VideosFragment.VideoAdapter.VideoViewHolder viewHolder;

    public AdVisibilityListener2(VideosFragment.VideoAdapter videoAdapter, VideosFragment.VideoAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoAdapter;
        this.viewHolder = videoViewHolder;
    }

    /**
     * On a failed load, hides the frame and clears both flags so no empty ad slot stays visible.
     */
    @Override
    public void a(int errorCode) {
        adapter.fragment.loadingFlag = false;
        viewHolder.adFrame.setVisibility(View.GONE);
        adapter.adLoaded = false;
    }

    /**
     * Shows the frame and sets the loading flag. adLoaded is left unchanged here.
     */
    @Override
    public void d() {
        adapter.fragment.loadingFlag = true;
        viewHolder.adFrame.setVisibility(View.VISIBLE);
    }

}
