/*
 * Plain mutable record of one chat-list row, read and written field by field by ChatTable. The
 * selected flag lives only in memory, for selection mode.
 */
package app.chat.model;

/**
 * One WhatsApp chat-list row: the chat name, the last message text, its clock time, the
 * date text, a sortable date "yyyy-MM-dd HH:mm:ss" and the thumbnail path.
 */
public class ChatContact {

    public int id;
    public String name;
    /**
     * Stored in the table's number column.
     */
    public String lastMessage;
    public String callTime;
    public String dateTime;
    public String date;
    public String image;
    public String subId;
    public boolean selected;

    public String getCallTime() {
        return callTime;
    }

    public String getDateTime() {
        return dateTime;
    }
}
