/*
 * Keeps chat-list rows in one "chats" table, in a database file named by the subclass. getAllChats
 * builds each row through the subclass's newRow. Both upsert and delete match on name, which the
 * UNIQUE constraint keeps distinct. The schema version is fixed at 1, and an upgrade drops the
 * table together with its rows.
 */
package app.chat.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.chat.model.ChatContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat-list rows of one app, one row per chat name, in a chats table of their own.
 * ChatStore (WhatsApp) and ChatRepository (Messenger) each keep theirs in their own file.
 */
public abstract class ChatTable<T extends ChatContact> extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "chats";
    /**
     * The number column holds lastMessage, as both upsert and getAllChats map it.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT UNIQUE," +
            "number TEXT," +
            "call_time TEXT," +
            "date_time TEXT," +
            "date TEXT," +
            "image TEXT," +
            "sub_id TEXT)";

    public ChatTable(Context context, String databaseName) {
        super(context, databaseName, null, 1);
    }

    /**
     * Factory hook that lets the shared reading code return the subclass's row type.
     */
    public abstract T newRow();

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilding from scratch discards every stored chat row.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public List<T> getAllChats() {
        List<T> chats = new ArrayList<>();
        // No ORDER BY is given, so SQLite decides the order of the returned rows.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME,
                new String[]{"id", "name", "number", "call_time", "date_time", "date", "image", "sub_id"},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T chat = newRow();
                chat.id = cursor.getInt(0);
                chat.name = cursor.getString(1);
                // The indexes follow the projection array above, not the table's column order.
                chat.lastMessage = cursor.getString(2);
                chat.callTime = cursor.getString(3);
                chat.dateTime = cursor.getString(4);
                chat.date = cursor.getString(5);
                chat.image = cursor.getString(6);
                chat.subId = cursor.getString(7);
                chats.add(chat);
            }
        } finally {
            cursor.close();
        }
        return chats;
    }

    /**
     * Updates the row with this chat's name, or adds one.
     */
    public void upsert(T chat) {
        ContentValues values = new ContentValues();
        values.put("name", chat.name);
        values.put("number", chat.lastMessage);
        values.put("call_time", chat.callTime);
        values.put("date_time", chat.dateTime);
        values.put("date", chat.date);
        values.put("image", chat.image);
        values.put("sub_id", chat.subId);
        SQLiteDatabase db = getWritableDatabase();
        // update returns the number of rows changed. Zero means no row has this name yet, so one
        // is inserted. A second call with the same name overwrites that row's fields and keeps its
        // id.
        if (db.update(TABLE_NAME, values, "name = ?", new String[]{chat.name}) == 0) {
            db.insert(TABLE_NAME, null, values);
        }
    }

    public void delete(T chat) {
        // Matches on name only, so the id on the passed object is ignored, and an unknown name
        // deletes nothing.
        getWritableDatabase().delete(TABLE_NAME, "name = ?", new String[]{chat.name});
    }
}
