/*
 * Handles a tap on one item of the image-files grid. When the long-press selection mode preference
 * is set, the tap toggles the item's selected flag and updates MainActivity's shared selectedCount
 * and ImageFilesFragment's shared selectedImages list together, then refreshes the title and the
 * adapter. Otherwise it opens Image_Viewer_Act on the file, passing its adjusted index, its path
 * and whether its extension marks it as a video.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import app.notification.util.SharedPrefsHelper;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Image_Viewer_Act;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

import java.io.File;

public class ImageClickListener implements View.OnClickListener {
  public final ImageFilesFragment.ImageAdapter adapter;
  public final int position;

  public ImageClickListener(ImageFilesFragment.ImageAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Decided only by file-name suffix, and read only in the viewer branch.
    Boolean isVideo = false;
    // Every lookup maps the raw position through adjustPosition, so images is never indexed by
    // position directly.
    File file = new File(adapter.images.get(ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position)).path);

    if (file.getName().endsWith(".mp4") ||
        file.getName().endsWith(".3gp") ||
        file.getName().endsWith(".avi") ||
        file.getName().endsWith(".3gp") ||
        file.getName().endsWith(".M4V") ||
        file.getName().endsWith(".flv")) {

      isVideo = true;
    }

    // The long-press listener sets this flag to true, so while it holds, taps select items rather
    // than open them.
    if (SharedPrefsHelper.INSTANCE.getBoolean(
            adapter.fragment.context.getResources().getString(R.string.long_pressd_images_pref),
            false,
            adapter.fragment.context)) {

      // The item's flag, the count and the shared list change together so they stay in step; for
      // example, with two items selected, tapping one of them gives a count of 1 and a one-item
      // list.
      if (adapter.images.get(ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position)).selected) {
        adapter.images.get(ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position)).selected = false;
        MainActivity.selectedCount--;
        ImageFilesFragment.selectedImages.remove(adapter.images.get(ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position)));

      } else {
        adapter.images.get(ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position)).selected = true;
        MainActivity.selectedCount++;
        ImageFilesFragment.selectedImages.add(adapter.images.get(ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position)));
      }

      MainActivity.updateTitle();
      adapter.notifyDataSetChanged();

    } else {

      SharedPrefsHelper.INSTANCE.putBoolean(
              adapter.fragment.getResources().getString(R.string.from_status_pref),
              false,
              adapter.fragment.context);

      // The viewer gets the index twice, as the "pos" string extra and in image_position_pref,
      // with delete_btn set to false.
      Intent intent = new Intent(adapter.fragment.getContext(), Image_Viewer_Act.class);
      intent.putExtra("pos", "" + ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position));
      intent.putExtra("delete_btn", false);
      intent.putExtra("is_video", isVideo);
      SharedPrefsHelper.INSTANCE.putInt(
              adapter.fragment.getResources().getString(R.string.image_position_pref),
              ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position),
              adapter.fragment.context);

      intent.putExtra("path", adapter.images.get(ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position)).path);
      // NEW_TASK is set because the start goes through the fragment's stored context, which need
      // not be an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      adapter.fragment.context.startActivity(intent);
    }
  }
}
