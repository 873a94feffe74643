/*
 * Orders chat contacts by date, descending. The constructor ignores its task argument, so any
 * instance compares the same way.
 */
package app.chat;

import app.chat.model.ChatContact;

import java.util.Comparator;

public class ItemDateComparator implements Comparator<ChatContact> {

    public ItemDateComparator(ChatListFragment2.LoadChatsTask loadChatsTask) {
        super();
    }

    @Override
    public int compare(ChatContact first, ChatContact second) {
        // The arguments are swapped to get descending order.
        return second.date.compareTo(first.date);
    }
}
