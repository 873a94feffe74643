/*
 * Refresh button handler: shows the fragment's progress dialog, hides the empty layout, empties
 * the shared image list and starts a new scan, whose completion dismisses the dialog.
 */
package app.chat;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    public final ImageFilesFragment fragment;

    public RefreshClickListener(ImageFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.progressDialog.show();
        fragment.noChatLayout.setVisibility(View.GONE);
        ImageFilesFragment.imageFiles.clear();
        fragment.new LoadImagesTask().execute();
    }
}
