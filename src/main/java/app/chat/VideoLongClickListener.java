/*
 * Starts video selection mode from a long press on a row of the Videos list. If the mode is off,
 * it turns the mode on in shared preferences, clears the static selection, marks the pressed item
 * selected and adds it to the selection. It also updates the activity's count and title, rebinds
 * the list, stores the tab number and the delete dialog's title and message, and vibrates for 500
 * ms. If the mode is already on, it does nothing.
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

/**
 * A long press starts video selection mode and selects the pressed item. The index is the item
 * index the adapter mapped past the ad rows.
 */
public class VideoLongClickListener implements View.OnLongClickListener {
  public final VideosFragment.VideoAdapter adapter;
  public final int position;

  public VideoLongClickListener(VideosFragment.VideoAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public boolean onLongClick(View v) {
    // Acts only when selection mode is off; a long press during selection changes nothing but is
    // still consumed.
    if (!SharedPrefsHelper.INSTANCE.getBoolean(
            adapter.fragment.appContext.getResources().getString(R.string.long_pressd_video_pref),
            false,
            adapter.fragment.appContext)) {

      SharedPrefsHelper.INSTANCE.putBoolean(
              adapter.fragment.appContext.getResources().getString(R.string.long_pressd_video_pref),
              true,
              adapter.fragment.appContext);

      // A new selection starts empty: one that ended by a tab change or Back left its items here.
      VideosFragment.selectedVideos.clear();
      // The count goes up by one for the pressed item before updateTitle runs.
      MainActivity.selectedCount++;
      adapter.items.get(position).selected = true;
      MainActivity.updateTitle();

      // A full rebind makes every row read the new preference and switch to the selection layout.
      adapter.notifyDataSetChanged();

      VideosFragment.selectedVideos.add(adapter.items.get(position));

      // Tab 4 and the video title and message are stored for the delete dialog to read.
      SharedPrefsHelper.INSTANCE.putInt(
              adapter.fragment.getResources().getString(R.string.delete_tabs_position_pref),
              4,
              adapter.fragment.appContext);

      SharedPrefsHelper.INSTANCE.putString(
              adapter.fragment.getResources().getString(R.string.delete_diloug_title_pref),
              adapter.fragment.getResources().getString(R.string.delete_videos_title),
              adapter.fragment.appContext);

      SharedPrefsHelper.INSTANCE.putString(
              adapter.fragment.getResources().getString(R.string.delete_dialoug_msg_pref),
              adapter.fragment.getResources().getString(R.string.delete_videos_msg),
              adapter.fragment.appContext);

      // Uses VibrationEffect on Android 8.0 (API 26) and later, and the older vibrate(long) call
      // below that.
      Vibrator vibrator = (Vibrator) adapter.fragment.appContext.getSystemService(Context.VIBRATOR_SERVICE);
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
