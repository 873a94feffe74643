/*
 * Shows the holder's ad container when an ad loads; on failure hides it and clears the adapter's
 * adRequested flag, so a later bind of an ad row may request again.
 */
package app.chat.adapter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdCallback extends AdListener {
    public final NoteAdapter adapter;
    public final NoteAdapter.NoteHolder holder;

    public AdCallback(NoteAdapter noteAdapter, NoteAdapter.NoteHolder noteHolder) {
        this.adapter = noteAdapter;
        this.holder = noteHolder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.holder.adContainer.setVisibility(View.GONE);
        this.adapter.adRequested = false;
    }

    @Override
    public void onAdLoaded() {
        this.holder.adContainer.setVisibility(View.VISIBLE);
    }
}
