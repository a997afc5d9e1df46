// Stand-in for the bot SDK com.sytatia.botlib's MessageDatabaseHelper (not served by any registry
// here): opens the chat database with the one table MessageManager reads and writes.
package com.sytatia.botlib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDatabaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    public MessageDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the row id, so insert() returns it and "id<?" pages by it.
        db.execSQL("CREATE TABLE message ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "sendTime INTEGER NOT NULL, "
                + "direction INTEGER NOT NULL, "
                + "contentType INTEGER NOT NULL, "
                + "contentData TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
