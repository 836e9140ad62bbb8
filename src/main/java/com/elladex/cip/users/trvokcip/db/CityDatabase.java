/*
 * Gives read-only access to a prepackaged city database that ships as the asset ctrip_flight.db.
 * The file is copied into the app's database directory the first time it is needed. openDatabase
 * and ensureDatabaseCopied both make that copy when the file is missing. queryCities opens its own
 * connection, reads every city from the domestic or the international table, and closes both the
 * cursor and the connection before returning.
 */
package com.elladex.cip.users.trvokcip.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elladex.cip.users.model.CtripCity;
import com.elladex.cip.users.model.category.ServiceCategory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CityDatabase {

    private Context context;

    public CityDatabase(Context context) {
        this.context = context;
    }

    /**
     * 确保本地包含有数据库文件
     */
    public void ensureDatabaseCopied() {
        File dbFile = context.getDatabasePath("ctrip_flight.db");
        // Only the file's existence is checked, so a copy already present is never refreshed from
        // the asset.
        if (!dbFile.exists()) {
            try {
                copyFromAssets(dbFile);
            } catch (IOException e) {
                // A failed copy is rethrown unchecked, so callers do not have to handle
                // IOException.
                throw new RuntimeException("Error creating source database", e);
            }
        }
    }

    /**
     * 打开本地的数据库文件
     */
    public SQLiteDatabase openDatabase() {
        File dbFile = context.getDatabasePath("ctrip_flight.db");
        if (!dbFile.exists()) {
            try {
                copyFromAssets(dbFile);
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }

        // Opened read-only. Each call returns a new connection, which the caller must close.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * 通过读取asset中的数据文件, 拷贝到本地存储
     */
    private void copyFromAssets(File dbFile) throws IOException {
        InputStream is = context.getAssets().open("ctrip_flight.db");
        OutputStream os = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read reports the end of the stream with -1.
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        os.flush();
        os.close();
        is.close();
    }

    /**
     * 查找出所有的cityName，firstLetter
     */
    public List<CtripCity> queryCities(boolean isNational) {
        List<CtripCity> cities = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            // The flag picks both the table and the name of its first-letter column. For example,
            // false gives select cityName,cityNamePY,cityCode,firstLetterPY from
            // flight_city_global group by cityName,firstLetterPY.
            String tabelName = (isNational ? "flight_city" : "flight_city_global");
            String firstLetter = (isNational ? "firstLetter" : "firstLetterPY");

            // select cityName,cityNamePY,cityCode,firstLetter from flight_city group by cityName,firstLetter
            String sql = "select "
                    + "cityName,cityNamePY,cityCode,"
                    + firstLetter
                    + " from "
                    + tabelName
                    + " group by "
                    + "cityName,"
                    + firstLetter;

            // Grouping by name and letter returns one row per distinct pair, so a city listed more
            // than once appears once.
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                CtripCity city = new CtripCity();
                city.cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                city.cityNamePY = cursor.getString(cursor.getColumnIndex("cityNamePY"));
                city.cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
                // Read through the same variable, so the column read always matches the one
                // selected.
                city.firstLetter = cursor.getString(cursor.getColumnIndex(firstLetter));
                city.countrySite = isNational ? ServiceCategory.CategoryFilter.DOMESTIC : ServiceCategory.CategoryFilter.INTERNATIONAL;
                cities.add(city);
            }

        } catch (Exception e) {
            // Errors are printed, and the cities read so far are returned.
            e.printStackTrace();
        } finally {
            // Both the cursor and the connection from openDatabase are closed here on every path,
            // including after an exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return cities;
    }
}
