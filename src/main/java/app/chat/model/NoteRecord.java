package app.chat.model;

public class NoteRecord {

    public static String TABLE_NAME = "notes";

    public int id;
    public String note;
    public String time;
    public Boolean enabled;
    public String number;

    public String getNumber() {
        return number;
    }

    /**
     * Same schema text as NoteTable.CREATE_TABLE_SQL for the same notes table, so keep the two in
     * step.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + "(" +
            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "note" + " TEXT," +
            "number" + " TEXT," +
            "time" + " TEXT," +
            "img_path" + " TEXT," +
            "timestamp" + " DATETIME DEFAULT CURRENT_TIMESTAMP)";
}
