package app.chat;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * onAdFailedToLoad hides this row's ad frame and clears the adapter's adRequested flag. onAdLoaded
 * shows the frame and leaves the flag unchanged.
 */
public class ViewVisibilityCallback extends AdListener {
    public final AudioFragment.AudioAdapter audioAdapter;
    public final AudioFragment.AudioAdapter.AudioViewHolder viewHolder;

    public ViewVisibilityCallback(AudioFragment.AudioAdapter audioAdapter, AudioFragment.AudioAdapter.AudioViewHolder viewHolder) {
        this.audioAdapter = audioAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.viewHolder.adFrame.setVisibility(View.GONE);
        this.audioAdapter.adRequested = false;
    }

    @Override
    public void onAdLoaded() {
        this.viewHolder.adFrame.setVisibility(View.VISIBLE);
    }
}
