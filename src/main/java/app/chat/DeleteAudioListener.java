/*
 * Asks for confirmation before deleting one audio file shown in the list. A click builds an
 * AlertDialog on the fragment's activity. Yes deletes the file on disk, removes its entry from the
 * adapter's items and redraws the list. When the list is then empty, Yes also shows the
 * empty-state layout with its message. No only dismisses the dialog.
 */
package app.chat;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;

public class DeleteAudioListener implements View.OnClickListener {
    public final AudioFragment.AudioAdapter audioAdapter;
    public final int position;

    public DeleteAudioListener(AudioFragment.AudioAdapter audioAdapter, int position) {
        this.audioAdapter = audioAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.audioAdapter.fragment.requireActivity());
        builder.setTitle(this.audioAdapter.fragment.getResources().getString(R.string.delete_audio));
        builder.setMessage(this.audioAdapter.fragment.getResources().getString(R.string.delete_audio_msg_new));
        builder.setPositiveButton(this.audioAdapter.fragment.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The file goes first because its path is read from the entry at that index, and
                // the entry is removed on the next line.
                new File(audioAdapter.items.get(audioAdapter.toIndex(position)).path).delete();
                audioAdapter.items.remove(audioAdapter.toIndex(position));
                audioAdapter.notifyDataSetChanged();
                // A size below 1 means this delete emptied the list: deleting the only item leaves
                // size 0, and the placeholder is shown.
                if (audioAdapter.items.size() < 1) {
                    audioAdapter.fragment.noAudioLayout.setVisibility(View.VISIBLE);
                    audioAdapter.fragment.noFileText.setText(audioAdapter.fragment.getResources().getString(R.string.no_audio_file_found));
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(this.audioAdapter.fragment.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
