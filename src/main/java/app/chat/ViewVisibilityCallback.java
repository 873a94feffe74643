package app.chat;

import android.view.View;

/**
 * a(int) hides this row's controls and clears the adapter's animating flag. d() shows the controls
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
        this.viewHolder.controls.setVisibility(View.GONE);
        this.audioAdapter.animating = false;
    }

    @Override
    public void d() {
        this.viewHolder.controls.setVisibility(View.VISIBLE);
    }
}
