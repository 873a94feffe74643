/*
 * Starts selection mode on a long press. It marks the pressed message selected, adds it to the
 * static selectedMessages list, vibrates for 500 milliseconds and sets the specific-chat
 * long-press pref. Once that pref is set, ChatClickListener toggles rows on plain clicks, and
 * further long presses fall through to click handling.
 */
package app.chat.adapter;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * A long press on a message starts selection mode: it selects the message and sets the
 * specific-chat long-press pref.
 */
public class ChatLongClickListener implements View.OnLongClickListener {
    public final ChatContactAdapter adapter;
    public final int position;

    public ChatLongClickListener(ChatContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Already in selection mode: plain clicks toggle rows then.
        if (SharedPrefsHelper.INSTANCE.getBoolean(adapter.context.getResources().getString(R.string.long_pressd_specific_chat_pref), false, adapter.context)) {
            // Returning false leaves the press unconsumed, so the row's click listener receives it
            // and toggles the row instead.
            return false;
        }
        adapter.items.get(adapter.getListIndex(position)).selected = true;
        ChatContactAdapter.selectedMessages.add(adapter.items.get(adapter.getListIndex(position)));

        Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26, so older devices use the duration-only call.
        // Both vibrate for 500 milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }

        // Set before notifyDataSetChanged, because a bind that reads false clears every selected
        // flag.
        SharedPrefsHelper.INSTANCE.putBoolean(adapter.context.getResources().getString(R.string.long_pressd_specific_chat_pref), true, adapter.context);
        adapter.notifyDataSetChanged();
        // Consumed, so the click that follows the press doesn't toggle the row back.
        return true;
    }
}
