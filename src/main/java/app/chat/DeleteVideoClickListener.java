/*
 * Asks for confirmation before deleting the video at the adapter position given when the listener
 * was built. On Yes it deletes the file, asks the media scanner to rescan its path and drops the
 * entry from the adapter's list. On No it only closes the dialog.
 */
package app.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;

public class DeleteVideoClickListener implements View.OnClickListener {
    public final int position;
    public final VideosFragment.VideoAdapter adapter;

    public DeleteVideoClickListener(VideosFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.requireActivity());
        builder.setTitle(adapter.fragment.getResources().getString(R.string.delete));
        builder.setMessage(adapter.fragment.getResources().getString(R.string.dialoug_message));
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The path is read when Yes is tapped, from whatever entry then sits at the
                // captured position.
                File file = new File(adapter.items.get(position).path);
                // A file that stays on disk keeps its entry.
                if (file.exists() && !file.delete()) {
                    return;
                }
                // The scan request sends the file URI, so the media store can drop its record of
                // the removed video.
                adapter.fragment.appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                // The entry is removed once the file is gone, whether it was deleted here or before.
                adapter.items.remove(position);
                // A full refresh redraws every row, because each row after the removed one shifts
                // up by one.
                adapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
