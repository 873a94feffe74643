package app.chat;

import app.chat.adapter.NoteAdapter;
import app.notification.util.SharedPrefsHelper;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * Clears chat selection state after a reload by emptying the selected indexes and resetting the
 * long-press flag; a chat selection that was on also drops its chats, count and title.
 */
public class ResetListRunnable implements Runnable {
    public final ChatListFragment2.LoadChatsTask task;

    public ResetListRunnable(ChatListFragment2.LoadChatsTask loadChatsTask) {
        task = loadChatsTask;
    }

    @Override
    public void run() {
        // Any exception is ignored, so a failure here never propagates out of the delayed run.
        try {
            NoteAdapter.selectedIndexes.clear();
            if (SharedPrefsHelper.INSTANCE.getBoolean(task.fragment.getResources().getString(R.string.long_pressd_pref), false, task.fragment.context)) {
                NoteAdapter.selectedContacts.clear();
                MainActivity.selectedCount = 0;
                MainActivity.updateTitle();
            }
            SharedPrefsHelper.INSTANCE.putBoolean(task.fragment.getResources().getString(R.string.long_pressd_pref), false, task.fragment.context);
            ChatListFragment2.listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
