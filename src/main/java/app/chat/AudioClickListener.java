/*
 * Handles a tap on one row of the audio list, either toggling that row's selection or opening its
 * file for playback. The audio long-press flag stored through SharedPrefsHelper decides which.
 * When the flag is set, the tap flips the item's selected flag, adjusts MainActivity.selectedCount
 * and AudioFragment.selectedItems, refreshes the title and redraws the list. Otherwise the item's
 * path becomes a FileProvider content URI that goes to a chooser as an ACTION_VIEW intent with an
 * audio MIME type.
 */
package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

import java.io.File;

import app.notification.util.SharedPrefsHelper;

public class AudioClickListener implements View.OnClickListener {
    public final AudioFragment.AudioAdapter audioAdapter;
    /**
     * Fixed when the listener is built; the item is looked up through
     * audioAdapter.toIndex(position) each time a click arrives, so it reads whatever sits at that
     * index in items then.
     */
    public final int position;

    public AudioClickListener(AudioFragment.AudioAdapter audioAdapter, int position) {
        this.audioAdapter = audioAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // in selection mode a tap toggles the item instead of playing it
        if (SharedPrefsHelper.INSTANCE.getBoolean(this.audioAdapter.fragment.appContext.getResources().getString( R.string.long_pressd_audio_pref ), false, this.audioAdapter.fragment.appContext)) {
            // The item's selected flag, selectedCount and selectedItems change together on every
            // toggle. selectedCount rises on select and falls on deselect.
            if (this.audioAdapter.items.get( this.audioAdapter.toIndex(this.position)).selected) {
                this.audioAdapter.items.get( this.audioAdapter.toIndex(this.position)).selected = false;
                MainActivity.selectedCount -= 1;
                AudioFragment.selectedItems.remove( this.audioAdapter.items.get( this.audioAdapter.toIndex(this.position)));
            } else {
                this.audioAdapter.items.get( this.audioAdapter.toIndex(this.position)).selected = true;
                MainActivity.selectedCount++;
                AudioFragment.selectedItems.add( this.audioAdapter.items.get( this.audioAdapter.toIndex(this.position)));
            }
            // The title and the list are refreshed only after the flag, the count and the set have
            // all changed, so the header count and the row's checked state match.
            MainActivity.updateTitle();
            this.audioAdapter.notifyDataSetChanged();
            // Returning here means a tap in selection mode never also starts playback.
            return;
        }
        File audioFile = new File( this.audioAdapter.items.get( this.audioAdapter.toIndex(this.position) ).path );
        Intent intent = new Intent();
        // The authority is the package name plus ".provider"; getUriForFile throws
        // IllegalArgumentException unless a FileProvider with that authority exposes the file's
        // directory.
        Uri audioUri = FileProvider.getUriForFile( this.audioAdapter.fragment.appContext, this.audioAdapter.fragment.appContext.getApplicationContext().getPackageName() + ".provider", audioFile );
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the chooser start from adapter.context even when that context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType( audioUri, "audio/*" );
        this.audioAdapter.context.startActivity(Intent.createChooser(intent, this.audioAdapter.fragment.getResources().getString(R.string.play_sound_via)));


    }
}
