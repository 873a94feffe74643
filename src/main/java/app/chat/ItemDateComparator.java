package app.chat;

import app.chat.model.ChatContact;

import java.util.Comparator;

/**
 * Orders chats by date, newest first.
 */
public class ItemDateComparator implements Comparator {

    public ItemDateComparator(ChatListFragment2.LoadChatsTask loadChatsTask) {
        super();
    }

    @Override
    public int compare(Object left, Object right) {
        ChatContact first = (ChatContact) left;
        ChatContact second = (ChatContact) right;
        // The arguments are swapped to get descending order. Every element must be a ChatContact,
        // or the cast throws ClassCastException.
        return second.date.compareTo(first.date);
    }
}
