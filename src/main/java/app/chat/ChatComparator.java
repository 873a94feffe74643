package app.chat;

import app.chat.model.ContactItem;

import java.util.Comparator;

public class ChatComparator implements Comparator<ContactItem> {

    public ChatComparator(ChatListFragment.LoadChatsTask task) {
    }

    @Override
    public int compare(ContactItem o1, ContactItem o2) {
        // Arguments are swapped, so the sort puts later dates first. A null date on o2 throws
        // NullPointerException.
        return o2.date.compareTo(o1.date);
    }
}
