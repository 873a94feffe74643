package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.chat.model.MediaItem;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;
import java.util.List;

/**
 * Shares one status or image file through a chooser, with a video or image MIME type chosen from
 * its extension. Both adapters hand over their list, the ad-skipping index and their fragment.
 */
public class ShareClickListener implements View.OnClickListener {
  public final List<MediaItem> images;
  public final int index;
  public final Fragment fragment;

  public ShareClickListener(MediaFragment.StatusImageAdapter adapter, int position) {
    // The index is computed once, here, so the click uses the list position as it was when the
    // listener was created.
    this(adapter.images, adapter.adjustIndex(position), adapter.fragment);
  }

  public ShareClickListener(ImageFilesFragment.ImageAdapter adapter, int position) {
    this(adapter.images, ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position), adapter.fragment);
  }

  private ShareClickListener(List<MediaItem> images, int index, Fragment fragment) {
    this.images = images;
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    File file = new File(images.get(index).path);
    Intent sendIntent;

    if (file.getName().endsWith(".mp4") ||
        file.getName().endsWith(".3gp") ||
        file.getName().endsWith(".avi") ||
        file.getName().endsWith(".3gp") ||
        file.getName().endsWith(".M4V") ||
        file.getName().endsWith(".flv")) {

      // requireContext throws IllegalStateException if the fragment is detached when the tap
      // arrives, and getUriForFile throws IllegalArgumentException for a path outside the
      // authority's configured roots.
      Uri fileUri = FileProvider.getUriForFile(fragment.requireContext(),
              fragment.requireContext().getPackageName() + ".provider",
              new File(images.get(index).path));

      sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType("video/mp4");
      // The grant flags let the app picked in the chooser open the content URI.
      sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

      fragment.startActivity(Intent.createChooser(sendIntent,
              fragment.getResources().getString(R.string.share_video_via)));
    } else {

      Uri fileUri = FileProvider.getUriForFile(fragment.requireContext(),
              fragment.requireContext().getPackageName() + ".provider",
              new File(images.get(index).path));

      sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType("image/*");
      sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

      fragment.startActivity(Intent.createChooser(sendIntent,
              fragment.getResources().getString(R.string.share_image_via)));
    }
  }
}
