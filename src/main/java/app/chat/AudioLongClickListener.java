/*
 * Starts selection mode for the audio list on a long press. This happens only when the audio
 * selection flag is not set yet. The press then sets the flag, marks the pressed item selected,
 * makes it the first entry of AudioFragment.selectedItems and adds one to
 * MainActivity.selectedCount. It also stores a tab position of 5 and the audio delete title and
 * message in preferences, then vibrates for 500 ms. When selection mode is already on, the press
 * is only consumed, and later taps go through AudioClickListener's toggle branch.
 */
package app.chat;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

import app.notification.util.SharedPrefsHelper;

public class AudioLongClickListener implements View.OnLongClickListener {
    public final AudioFragment.AudioAdapter audioAdapter;
    public final int position;

    public AudioLongClickListener(AudioFragment.AudioAdapter audioAdapter, int position) {
        this.audioAdapter = audioAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // enter selection mode with this item selected
        if (!SharedPrefsHelper.INSTANCE.getBoolean(this.audioAdapter.fragment.appContext.getResources().getString( R.string.long_pressd_audio_pref ), false, this.audioAdapter.fragment.appContext)) {
            // Once this flag is set, the AudioClickListener on every row takes its toggle branch
            // instead of playing the file.
            SharedPrefsHelper.INSTANCE.putBoolean( this.audioAdapter.fragment.appContext.getResources().getString( R.string.long_pressd_audio_pref ), true, this.audioAdapter.fragment.appContext);
            // A new selection starts empty: one that ended by a tab change or Back left its items here.
            AudioFragment.selectedItems.clear();
            // This adds one to whatever selectedCount already holds; MediaFragment2 sets the count
            // back to 0 on each page change.
            MainActivity.selectedCount++;
            this.audioAdapter.items.get( this.audioAdapter.toIndex(this.position) ).selected = true;
            MainActivity.updateTitle();
            this.audioAdapter.notifyDataSetChanged();
            AudioFragment.selectedItems.add(this.audioAdapter.items.get( this.audioAdapter.toIndex(this.position) ));
            // Stores 5 under the delete-tab position key. The two lines after it store the
            // audio-specific title and message, so reading those keys later gives audio wording.
            SharedPrefsHelper.INSTANCE.putInt( this.audioAdapter.fragment.getResources().getString( R.string.delete_tabs_position_pref ), 5, this.audioAdapter.fragment.appContext);
            SharedPrefsHelper.INSTANCE.putString( this.audioAdapter.fragment.getResources().getString( R.string.delete_diloug_title_pref ), this.audioAdapter.fragment.getResources().getString( R.string.delete_audio_title ), this.audioAdapter.fragment.appContext);
            SharedPrefsHelper.INSTANCE.putString( this.audioAdapter.fragment.getResources().getString( R.string.delete_dialoug_msg_pref ), this.audioAdapter.fragment.getResources().getString( R.string.delete_audio_msg ), this.audioAdapter.fragment.appContext);
            Vibrator vibrator = (Vibrator) this.audioAdapter.fragment.appContext.getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect exists from API 26. Older versions use the long overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Both branches vibrate for 500 ms; with DEFAULT_AMPLITUDE the device picks the
                // strength.
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
        // Consumed, so the click that follows the press doesn't toggle the item back.
        return true;
    }
}
