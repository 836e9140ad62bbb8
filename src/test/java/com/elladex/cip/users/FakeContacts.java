/*
 * Serves one fixed contact to any query under the contacts authority once install registers it
 * with Robolectric, so a screen that reads a picked contact gets NAME and NUMBER back, while
 * inserts, deletes and updates change nothing.
 */
package com.elladex.cip.users;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/** The device's contacts for a test: one contact, whatever the picker or a query asks for. */
public class FakeContacts extends ContentProvider {
    public static final String NAME = "张三";
    public static final String NUMBER = "13912345678";

    /** Installs the provider; returns the contact's URI, as a contact picker hands it back. */
    public static Uri install() {
        // Registering under the contacts authority makes resolver queries on contact URIs reach
        // query below.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        // The id 7 matches the _ID value of the row that query returns.
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The uri, projection, selection and order are ignored: each query, for the contact or for
        // its phone data, gets these same three columns and one row.
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
        cursor.addRow(new Object[]{"7", NAME, NUMBER});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
