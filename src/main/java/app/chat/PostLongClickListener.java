/*
 * Starts status multi-selection on a long press, but only while the long-press flag in shared
 * preferences is off. In that case it turns the flag on, selects the pressed status, bumps the
 * activity's count and title, stores the delete-dialog settings and vibrates for 500 ms. While the
 * flag is on, a long press only consumes the event.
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

public class PostLongClickListener implements View.OnLongClickListener {
    public final MediaFragment.StatusImageAdapter adapter;
    public final int position;

    public PostLongClickListener(MediaFragment.StatusImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        // The flag acts as the selection-mode switch: once set, further long presses skip this
        // block until it is reset to false.
        if (!SharedPrefsHelper.INSTANCE.getBoolean(adapter.fragment.context.getResources().getString(R.string.long_pressd_status_pref), false, adapter.fragment.context)) {
            SharedPrefsHelper.INSTANCE.putBoolean(adapter.fragment.context.getResources().getString(R.string.long_pressd_status_pref), true, adapter.fragment.context);
            // A new selection starts empty: one that ended by a page change left its items here.
            MediaFragment.selectedStatuses.clear();
            MainActivity.selectedCount++;
            // The position goes through adjustIndex before indexing images. The same converted
            // index is used for the selection list below, so both refer to one object.
            adapter.images.get(adapter.adjustIndex(position)).selected = true;
            MainActivity.updateTitle();
            adapter.notifyDataSetChanged();
            MediaFragment.selectedStatuses.add(adapter.images.get(adapter.adjustIndex(position)));
            // Stores tab position 2 together with the status-specific title and message under the
            // delete-dialog preference keys.
            SharedPrefsHelper.INSTANCE.putInt(adapter.fragment.getResources().getString(R.string.delete_tabs_position_pref), 2, adapter.fragment.context);
            SharedPrefsHelper.INSTANCE.putString(adapter.fragment.getResources().getString(R.string.delete_diloug_title_pref), adapter.fragment.getResources().getString(R.string.delete_status_title), adapter.fragment.context);
            SharedPrefsHelper.INSTANCE.putString(adapter.fragment.getResources().getString(R.string.delete_dialoug_msg_pref), adapter.fragment.getResources().getString(R.string.delete_status_msg), adapter.fragment.context);
            Vibrator vibrator = (Vibrator) adapter.fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect exists only from API 26 (O), so older devices take the millisecond
            // overload below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                vibrator.vibrate(500);
            }
        }
        // Returning true reports the long press as handled, so releasing the finger does not
        // deliver a click that would toggle the item off again.
        return true;
    }
}
