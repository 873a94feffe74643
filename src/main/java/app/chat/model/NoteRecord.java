package app.chat.model;

public class NoteRecord {

    public static String TABLE_NAME = "notes";

    public int id;
    public String note;
    public String time;
    public Boolean enabled = false;
    public String number;
    public String imgPath;

    public String getNumber() {
        return number;
    }

    /**
     * SQLite fills id and timestamp on insert; callers supply note, number, time and img_path.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + "(" +
            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "note" + " TEXT," +
            "number" + " TEXT," +
            "time" + " TEXT," +
            "img_path" + " TEXT," +
            "timestamp" + " DATETIME DEFAULT CURRENT_TIMESTAMP)";
}
