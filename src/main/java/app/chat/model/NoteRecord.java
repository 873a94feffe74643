package app.chat.model;

public class NoteRecord {

    public static String TABLE_NAME = "notes";

    public int id;
    public String chatTitle;
    public String messageText;
    public Boolean selected = false;
    public String clock;
    public String senderMarker;

    public String getClock() {
        return clock;
    }

    /**
     * SQLite fills id and timestamp on insert; callers supply note, number, time and img_path
     * (chatTitle, clock, messageText and senderMarker).
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + "(" +
            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "note" + " TEXT," +
            "number" + " TEXT," +
            "time" + " TEXT," +
            "img_path" + " TEXT," +
            "timestamp" + " DATETIME DEFAULT CURRENT_TIMESTAMP)";
}
