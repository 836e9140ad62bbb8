/*
 * SQLite store of push notifications behind one lazily built helper. getInstance creates the
 * helper on first use from the application context, so no activity is held. insert adds one row
 * per message and stamps it with the current time.
 */
package com.elladex.cip.users.trvokcip.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elladex.cip.users.model.PushMessage;
import com.ralmebex.App;

/**
 * Keeps every push notification that arrived, with its arrival time.
 */
public class MessageStore extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "push_message.db";

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * helper.
     */
    private static volatile MessageStore instance;

    private MessageStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static MessageStore getInstance() {
        if (instance == null) {
            synchronized (MessageStore.class) {
                if (instance == null) {
                    instance = new MessageStore(App.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, on the first getWritableDatabase
        // call.
        db.execSQL("CREATE TABLE push_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT, custom_content TEXT, arrived INTEGER NOT NULL)");
    }

    /**
     * With an empty body, raising DATABASE_VERSION changes nothing in the existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(PushMessage message) {
        ContentValues values = new ContentValues();
        values.put("title", message.title);
        values.put("description", message.description);
        values.put("custom_content", message.customContent);
        values.put("arrived", System.currentTimeMillis());
        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written.
        getWritableDatabase().insert("push_message", null, values);
    }
}
