/*
 * Wraps one ContactsHelper database and maps its columns onto NoteRecord's fields. insertNote
 * writes one message, getAllNotes reads them all, and deleteNote removes one by id. The column
 * names don't describe their contents, so the mappings in insertNote and getAllNotes must stay in
 * step.
 */
package app.chat.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chat.model.NoteRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The captured messages of one app: note = chat title, time = message text, number = clock,
 * img_path = sender marker. WhatsApp and Messenger each have their own database file.
 */
public class ContactsRepository {

    public static final String WHATSAPP_DB = "notes_db";
    public static final String MESSENGER_DB = "messenger_notes_db";

    public final ContactsHelper helper;

    public ContactsRepository(Context context) {
        this(context, WHATSAPP_DB);
    }

    public ContactsRepository(Context context, String databaseName) {
        helper = new ContactsHelper(context, databaseName);
    }

    /**
     * Returns the new row id, or -1 if the insert failed.
     */
    public long insertNote(String chatTitle, String messageText, String clock, String senderMarker) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", chatTitle);
        values.put("time", messageText);
        values.put("number", clock);
        values.put("img_path", senderMarker);
        return db.insert(NoteRecord.TABLE_NAME, null, values);
    }

    /**
     * All messages, newest first.
     */
    public List<NoteRecord> getAllNotes() {
        List<NoteRecord> notes = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(NoteRecord.TABLE_NAME, new String[]{"id", "note", "number", "time", "img_path"},
                null, null, null, null, "timestamp DESC, id DESC");
        try {
            while (cursor.moveToNext()) {
                NoteRecord record = new NoteRecord();
                record.id = cursor.getInt(0);
                record.chatTitle = cursor.getString(1);
                // Index 2 is the number column, which holds the clock, and index 3 is time, which
                // holds the message text.
                record.clock = cursor.getString(2);
                record.messageText = cursor.getString(3);
                record.senderMarker = cursor.getString(4);
                notes.add(record);
            }
        } finally {
            cursor.close();
        }
        return notes;
    }

    public void deleteNote(NoteRecord record) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deletes by id only, so the record must carry the id it was read with.
        db.delete(NoteRecord.TABLE_NAME, "id = ?", new String[]{String.valueOf(record.id)});
    }
}
