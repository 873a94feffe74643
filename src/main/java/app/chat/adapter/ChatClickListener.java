/*
 * Toggles one message's selection, but only while the specific-chat long-press pref is set. It
 * keeps the row's selected flag and the static selectedMessages list in step, then rebinds the
 * whole list. Until ChatLongClickListener has set that pref, plain clicks do nothing.
 */
package app.chat.adapter;

import android.view.View;

import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * In selection mode a click on a message toggles it in selectedMessages; otherwise it does nothing.
 */
public class ChatClickListener implements View.OnClickListener {
    public final ChatContactAdapter adapter;
    public final int position;

    public ChatClickListener(ChatContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (SharedPrefsHelper.INSTANCE.getBoolean(adapter.context.getResources().getString(R.string.long_pressd_specific_chat_pref), false, adapter.context)) {
            // The position goes through getListIndex on every access, so the flag and the list
            // entry always refer to the same item.
            if (adapter.items.get(adapter.getListIndex(position)).selected) {
                adapter.items.get(adapter.getListIndex(position)).selected = false;
                ChatContactAdapter.selectedMessages.remove(adapter.items.get(adapter.getListIndex(position)));
            } else {
                adapter.items.get(adapter.getListIndex(position)).selected = true;
                ChatContactAdapter.selectedMessages.add(adapter.items.get(adapter.getListIndex(position)));
            }
            adapter.notifyDataSetChanged();
        }
    }
}
