package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;

/**
 * Shares one status file through a chooser, with a video or image MIME type chosen from its
 * extension.
 */
public class ShareClickListener implements View.OnClickListener {
  public final MediaFragment.StatusImageAdapter adapter;
  public final int position;

  public ShareClickListener(MediaFragment.StatusImageAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    File file = new File(adapter.images.get(adapter.adjustIndex(position)).path);
    Intent sendIntent;

    // This is the same case-sensitive suffix test the image click uses, so both agree on what
    // counts as video.
    if (file.getName().endsWith(".mp4") ||
        file.getName().endsWith(".3gp") ||
        file.getName().endsWith(".avi") ||
        file.getName().endsWith(".3gp") ||
        file.getName().endsWith(".M4V") ||
        file.getName().endsWith(".flv")) {

      Uri fileUri = FileProvider.getUriForFile(adapter.fragment.context,
              adapter.fragment.context.getPackageName() + ".provider",
              new File(adapter.images.get(adapter.adjustIndex(position)).path));

      sendIntent = new Intent(Intent.ACTION_SEND);
      // Every matched video extension is sent as video/mp4.
      sendIntent.setType("video/mp4");
      sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      // The read grant lets the chosen app open the content URI.
      sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

      adapter.fragment.a(Intent.createChooser(sendIntent,
              adapter.fragment.z().getString(R.string.share_video_via)));
    } else {

      Uri fileUri = FileProvider.getUriForFile(adapter.fragment.context,
              adapter.fragment.context.getPackageName() + ".provider",
              new File(adapter.images.get(adapter.adjustIndex(position)).path));

      sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType("image/*");
      sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

      adapter.fragment.a(Intent.createChooser(sendIntent,
              adapter.fragment.z().getString(R.string.share_image_via)));
    }
  }
}
