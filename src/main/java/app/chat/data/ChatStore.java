/*
 * Binds ChatTable to its own database file and reads rows back as plain ChatContact objects.
 */
package app.chat.data;

import android.content.Context;

import app.chat.model.ChatContact;

/**
 * WhatsApp chat-list rows.
 */
public class ChatStore extends ChatTable<ChatContact> {

    public ChatStore(Context context) {
        super(context, "whatsapp_chats_db");
    }

    @Override
    public ChatContact newRow() {
        return new ChatContact();
    }
}
