/*
 * Binds ChatTable to its own database file and reads rows back as ContactItem objects.
 */
package app.chat.data;

import android.content.Context;

import app.chat.model.ContactItem;

/**
 * Messenger chat-list rows.
 */
public class ChatRepository extends ChatTable<ContactItem> {

    public ChatRepository(Context context) {
        super(context, "messenger_chats_db");
    }

    @Override
    public ContactItem newRow() {
        return new ContactItem();
    }
}
