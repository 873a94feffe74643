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
 * Starts multi-select mode on the first long press of a status item. Once the preference flag is
 * set, later long presses skip the whole block.
 */
public class PostLongClickListener implements View.OnLongClickListener {
    public final MediaFragment.StatusImageAdapter holder;
    public final int position;

    public PostLongClickListener(MediaFragment.StatusImageAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        // The flag makes the count and the selected list each grow by one item only on the long
        // press that sets it.
        if (!SharedPrefsHelper.INSTANCE.getBoolean(holder.fragment.context.getResources().getString(R.string.long_pressd_status_pref), false, holder.fragment.context)) {
            SharedPrefsHelper.INSTANCE.putBoolean(holder.fragment.context.getResources().getString(R.string.long_pressd_status_pref), true, holder.fragment.context);
            // A new selection starts empty: one that ended by a page change left its items here.
            MediaFragment.selectedStatuses.clear();
            MainActivity.selectedCount++;
            holder.images.get(holder.adjustIndex(position)).selected = true;
            MainActivity.updateTitle();
            holder.notifyDataSetChanged();
            MediaFragment.selectedStatuses.add(holder.images.get(holder.adjustIndex(position)));
            // Stores tab position 2 and the status-specific title and message for the delete
            // dialog.
            SharedPrefsHelper.INSTANCE.putInt(holder.fragment.getResources().getString(R.string.delete_tabs_position_pref), 2, holder.fragment.context);
            SharedPrefsHelper.INSTANCE.putString(holder.fragment.getResources().getString(R.string.delete_diloug_title_pref), holder.fragment.getResources().getString(R.string.delete_status_title), holder.fragment.context);
            SharedPrefsHelper.INSTANCE.putString(holder.fragment.getResources().getString(R.string.delete_dialoug_msg_pref), holder.fragment.getResources().getString(R.string.delete_status_msg), holder.fragment.context);
            Vibrator v = (Vibrator) holder.fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect exists only from API 26 (O). Older releases take the 500 ms duration
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                v.vibrate(500);
            }
        }
        // Returning true reports the long press as handled, so releasing the finger does not
        // deliver a click that would toggle the item off again.
        return true;
    }
}
