package app.chat;

import app.chat.model.ContactItem;

import java.util.Comparator;

public class ChatComparator implements Comparator<ContactItem> {

    public ChatComparator(ChatListFragment.LoadChatsTask task) {
    }

    @Override
    public int compare(ContactItem o1, ContactItem o2) {
        // Arguments are swapped, so the sort puts later timestamps first. A null timestamp on o2
        // throws NullPointerException.
        return o2.timestamp.compareTo(o1.timestamp);
    }
}
