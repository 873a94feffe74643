/*
 * Handles a long press on a chat-list row. It first writes the delete dialog's title, message and
 * tab index 1, so a later delete acts on this list. Unless selection mode is already on, it then
 * selects the row, counts it in MainActivity.selectedCount, records it in the static
 * selectedContacts and selectedIndexes lists, vibrates and refreshes the title. Finally it sets
 * the long-press pref and rebinds the list.
 */
package app.chat.adapter;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

/**
 * A long press on a WhatsApp chat row starts selection mode: it selects the row and sets the
 * long-press pref. The delete icon then works on the WhatsApp chats (delete tab 1).
 */
public class NoteLongClickListener implements View.OnLongClickListener {
    public final NoteAdapter adapter;
    public final int position;

    public NoteLongClickListener(NoteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // These three prefs are written on every long press, even when the method then returns
        // false, so the delete dialog always matches this list.
        SharedPrefsHelper.INSTANCE.putString(adapter.context.getResources().getString(R.string.delete_diloug_title_pref), adapter.context.getResources().getString(R.string.delete_contact_title), adapter.context);
        SharedPrefsHelper.INSTANCE.putString(adapter.context.getResources().getString(R.string.delete_dialoug_msg_pref), adapter.context.getResources().getString(R.string.delete_contact_msg), adapter.context);
        SharedPrefsHelper.INSTANCE.putInt(adapter.context.getResources().getString(R.string.delete_tabs_position_pref), 1, adapter.context);

        boolean isLongPressed = SharedPrefsHelper.INSTANCE.getBoolean(adapter.context.getResources().getString(R.string.long_pressd_pref), false, adapter.context);
        // Already in selection mode: ContactClickListener2 toggles rows.
        if (isLongPressed) {
            return false;
        }

        // The position is mapped once and reused, so selectedIndexes stores the list index rather
        // than the adapter position.
        int adjusted = adapter.getListIndex(position);
        // This guard keeps a row that is already selected from being counted, or added to either
        // list, a second time.
        if (!NoteAdapter.notes.get(adjusted).selected) {
            NoteAdapter.notes.get(adjusted).selected = true;
            MainActivity.selectedCount++;
            NoteAdapter.selectedContacts.add(NoteAdapter.notes.get(adjusted));
            NoteAdapter.selectedIndexes.add(adjusted);

            Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
        // This runs whether or not the row was newly selected, so the title always reflects the
        // current count.
        MainActivity.updateTitle();
        // Set before notifyDataSetChanged, because a bind that reads false clears every selected
        // flag.
        SharedPrefsHelper.INSTANCE.putBoolean(adapter.context.getResources().getString(R.string.long_pressd_pref), true, adapter.context);
        adapter.notifyDataSetChanged();
        // Consumed, so the click that follows the press doesn't toggle the row back.
        return true;
    }
}
