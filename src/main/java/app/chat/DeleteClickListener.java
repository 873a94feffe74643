/*
 * Handles the delete button of an image grid row. It shows a confirmation dialog on the fragment's
 * activity. On Yes it maps the position to a list index, deletes the file from disk, removes the
 * entry from the adapter's list, rebinds the whole grid, and shows the empty state if nothing is
 * left. On No it only closes the dialog.
 */
package app.chat;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;

/**
 * Asks for confirmation, then deletes one image grid file and removes its entry. The position is
 * the adapter position, mapped past the ad rows by adjustPosition.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final ImageFilesFragment.ImageAdapter adapter;
    public final int position;

    public DeleteClickListener(ImageFilesFragment.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.requireActivity());
        builder.setTitle(adapter.fragment.getString(R.string.delete));
        builder.setMessage(adapter.fragment.getString(R.string.dialoug_message));
        builder.setPositiveButton(adapter.fragment.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The position was captured at bind time; it stays valid only because every delete
                // rebinds all rows with fresh positions.
                int index = ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position);
                // The entry is removed from the list whether or not File.delete succeeds.
                new File(adapter.images.get(index).path).delete();
                adapter.images.remove(index);
                // A full rebind instead of notifyItemRemoved recalculates the ad rows and the
                // positions held by every row's listeners.
                adapter.notifyDataSetChanged();
                // Once the last entry is gone, the empty-state layout is shown.
                if (adapter.images.size() < 1) {
                    adapter.fragment.noChatLayout.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(adapter.fragment.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
