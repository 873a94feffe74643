/*
 * Starts multi-select mode on the image-files grid with a long press. Only while the
 * long_pressd_images_pref mode flag is still false does it set the flag, begin the shared
 * selection with the pressed item, store this list's delete-dialog settings in preferences and
 * vibrate. A long press while the mode is already on does nothing except consume the event. The
 * tap listener reads the same flag to toggle further items.
 */
package app.chat;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import app.notification.util.SharedPrefsHelper;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class ImageLongClickListener implements View.OnLongClickListener {
  public final ImageFilesFragment.ImageAdapter adapter;
  public final int position;

  public ImageLongClickListener(ImageFilesFragment.ImageAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public boolean onLongClick(View v) {
    if (!SharedPrefsHelper.INSTANCE.getBoolean(
            adapter.fragment.context.getResources().getString(R.string.long_pressd_images_pref),
            false,
            adapter.fragment.context)) {

      SharedPrefsHelper.INSTANCE.putBoolean(
              adapter.fragment.context.getResources().getString(R.string.long_pressd_images_pref),
              true,
              adapter.fragment.context);

      // A new selection starts empty: one that ended by a tab change or Back left its items here.
      ImageFilesFragment.selectedImages.clear();
      // The count is incremented rather than set to 1, so it relies on selectedCount being zero
      // whenever no selection is active.
      MainActivity.selectedCount++;
      adapter.images.get(ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position)).selected = true;
      MainActivity.updateTitle();

      // Redraws the grid so the pressed item shows its new selected state.
      adapter.notifyDataSetChanged();

      ImageFilesFragment.selectedImages.add(adapter.images.get(ImageFilesFragment.ImageAdapter.adjustPosition(adapter, position)));

      // Stores 3 under delete_tabs_position_pref, plus this list's title and message for the
      // delete dialog, so the code that shows that dialog reads them from preferences.
      SharedPrefsHelper.INSTANCE.putInt(
              adapter.fragment.getResources().getString(R.string.delete_tabs_position_pref),
              3,
              adapter.fragment.context);

      SharedPrefsHelper.INSTANCE.putString(
              adapter.fragment.getResources().getString(R.string.delete_diloug_title_pref),
              adapter.fragment.getResources().getString(R.string.delete_images_title),
              adapter.fragment.context);

      SharedPrefsHelper.INSTANCE.putString(
              adapter.fragment.getResources().getString(R.string.delete_dialoug_msg_pref),
              adapter.fragment.getResources().getString(R.string.delete_images_msg),
              adapter.fragment.context);

      Vibrator vibrator = (Vibrator) adapter.fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
      // VibrationEffect needs API 26 or later. Both branches vibrate for 500 ms.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
      } else {

        vibrator.vibrate(500);
      }
    }
    // Consumed, so the click that follows the press doesn't toggle the item back.
    return true;
  }
}
