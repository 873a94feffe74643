package app.chat;

import android.view.View;

/**
 * a(int) hides this row's ad frame and clears the adapter's adRequested flag. d() shows the frame
 * and leaves the flag unchanged.
 */
public class ViewVisibilityCallback extends c.d.b.a.a.b_2 {
    public final AudioFragment.AudioAdapter audioAdapter;
    public final AudioFragment.AudioAdapter.AudioViewHolder viewHolder;

    public ViewVisibilityCallback(AudioFragment.AudioAdapter audioAdapter, AudioFragment.AudioAdapter.AudioViewHolder viewHolder) {
        this.audioAdapter = audioAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void a(int i) {
        this.viewHolder.adFrame.setVisibility(View.GONE);
        this.audioAdapter.adRequested = false;
    }

    @Override
    public void d() {
        this.viewHolder.adFrame.setVisibility(View.VISIBLE);
    }
}
