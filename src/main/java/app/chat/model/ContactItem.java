package app.chat.model;

/**
 * One Messenger chat-list row; the same fields as the WhatsApp row.
 */
public class ContactItem extends ChatContact {
}
