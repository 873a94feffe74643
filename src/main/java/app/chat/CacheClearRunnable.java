/*
 * Refreshes the static chat adapter, then empties the static contact selection set; it is posted
 * by the chat loader, and any exception is swallowed.
 */
package app.chat;

import app.chat.adapter.ContactListAdapter;

public class CacheClearRunnable implements Runnable {

    public CacheClearRunnable(ChatListFragment.LoadChatsTask task) {
    }

    @Override
    public void run() {
        try {
            ChatListFragment.chatAdapter.notifyDataSetChanged();
            ContactListAdapter.selectedPositions.clear();
        } catch (Exception e) {

        }
    }

}
