/*
 * Saves the status item in the tapped row by copying its file with
 * SharedPrefsHelper.copyFileToStorage, asks the media scanner to index the copy so it appears in
 * the gallery, and confirms with a toast. If the copy throws an IOException, an error toast is
 * shown instead and no scan is requested.
 */
package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.notification.util.SharedPrefsHelper;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.io.File;
import java.io.IOException;

public class SaveClickListener implements View.OnClickListener {

  public final MediaFragment.StatusImageAdapter adapter;
  public final int position;

  public SaveClickListener(MediaFragment.StatusImageAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    try {
      // adjustIndex maps the row position to an index in images. The path returned by the copy,
      // not the source path, is the one that gets scanned.
      String filePath = SharedPrefsHelper.INSTANCE.copyFileToStorage(
              new File(adapter.images.get(adapter.adjustIndex(position)).path));

      File savedFile = new File(filePath);
      adapter.fragment.context.sendBroadcast(
              new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));

      Toast.makeText(adapter.fragment.context,
              adapter.fragment.getResources().getString(R.string.status_saved_in_gallery),
              Toast.LENGTH_LONG).show();
    } catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(adapter.fragment.context,
              "Opps Something went wrong please try again",
              Toast.LENGTH_LONG).show();
    }
  }
}
