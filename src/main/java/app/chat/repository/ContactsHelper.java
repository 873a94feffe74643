/*
 * Opens one message database file, named by the caller or defaulting to
 * ContactsRepository.WHATSAPP_DB, with the table NoteRecord defines. The version is 1, and any
 * upgrade drops and recreates the table.
 */
package app.chat.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.chat.model.NoteRecord;

/**
 * The database behind ContactsRepository: one notes table per file.
 */
public class ContactsHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;

    public ContactsHelper(Context context) {
        this(context, ContactsRepository.WHATSAPP_DB);
    }

    public ContactsHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NoteRecord.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change deletes all captured messages.
        db.execSQL("DROP TABLE IF EXISTS " + NoteRecord.TABLE_NAME);
        onCreate(db);
    }
}
