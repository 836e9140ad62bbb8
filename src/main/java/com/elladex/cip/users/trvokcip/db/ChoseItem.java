/*
 * Describes a selectable service item and supplies both conversions between such items and the
 * simple_chose_item table. ContentBuilder copies every getter of an item into ContentValues keyed
 * by column name, ready for an insert. ChoseItemMapper reads the same columns back from a Cursor
 * and hands them to an ItemFactory, which builds the concrete item. Writer and reader must use the
 * same column names, including longtitude, letter and CityName, or written values will not be
 * found when read.
 */
package com.elladex.cip.users.trvokcip.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.RowMapper;

public interface ChoseItem {

    @NonNull
    String name();

    @NonNull
    String type();

    @Nullable
    String getSite();

    @Nullable
    String getPopular();

    @Nullable
    String getLatitude();

    @Nullable
    String getLongitude();

    @Nullable
    String getFirstLetter();

    @Nullable
    String getCityName();

    @Nullable
    Long getId();

    /**
     * Self-typed builder: T is the concrete subclass, so each setter returns that subclass through
     * an unchecked cast and calls chain without losing the subclass type.
     */
    class ContentBuilder<T extends ContentBuilder<T>> {

        protected ContentValues values;

        /**
         * Fills every column up front from the item. A null getter stores an explicit null, so an
         * insert writes NULL rather than leaving that column out.
         */
        public ContentBuilder(ChoseItem item) {
            values = new ContentValues();
            setId(item.getId());
            setName(item.name());
            setType(item.type());
            setSite(item.getSite());
            setPopular(item.getPopular());
            setLatitude(item.getLatitude());
            setLongitude(item.getLongitude());
            setLetter(item.getFirstLetter());
            setCityName(item.getCityName());
        }

        public final ContentValues getValues() {
            return values;
        }

        public T setCityName(String CityName) {
            values.put("CityName", CityName);
            return (T) this;
        }

        public T setId(Long id) {
            values.put("id", id);
            return (T) this;
        }

        public T setName(String name) {
            values.put("name", name);
            return (T) this;
        }

        public T setType(String type) {
            values.put("type", type);
            return (T) this;
        }

        public T setSite(String site) {
            values.put("site", site);
            return (T) this;
        }

        public T setPopular(String popular) {
            values.put("popular", popular);
            return (T) this;
        }

        public T setLatitude(String latitude) {
            values.put("latitude", latitude);
            return (T) this;
        }

        public T setLongitude(String longitude) {
            // The key is longtitude to match the table column and the mapper, so getLongitude
            // values are stored and read back under that name.
            values.put("longtitude", longitude);
            return (T) this;
        }

        public T setLetter(String letter) {
            // getFirstLetter is stored under the column letter, the name the mapper reads.
            values.put("letter", letter);
            return (T) this;
        }
    }

    final class ChoseItemMapper<T extends ChoseItem> implements RowMapper<T> {
        private final ItemFactory<T> factory;

        protected ChoseItemMapper(ItemFactory<T> factory) {
            this.factory = factory;
        }

        @NonNull
        public T map(@NonNull Cursor cursor) {
            // Nullable columns are tested with isNull first, so they map to null instead of 0 or
            // an empty value, and an empty id gives a null Long. name and type are read directly
            // because the table declares them NOT NULL.
            return factory.create(cursor.isNull(cursor.getColumnIndex("id")) ? null
                            : cursor.getLong(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("type")),
                    cursor.isNull(cursor.getColumnIndex("site")) ? null
                            : cursor.getString(cursor.getColumnIndex("site")),
                    cursor.isNull(cursor.getColumnIndex("popular")) ? null
                            : cursor.getString(cursor.getColumnIndex("popular")),
                    cursor.isNull(cursor.getColumnIndex("latitude")) ? null
                            : cursor.getString(cursor.getColumnIndex("latitude")),
                    cursor.isNull(cursor.getColumnIndex("longtitude")) ? null
                            : cursor.getString(cursor.getColumnIndex("longtitude")),
                    cursor.isNull(cursor.getColumnIndex("letter")) ? null
                            : cursor.getString(cursor.getColumnIndex("letter")),
                    cursor.isNull(cursor.getColumnIndex("CityName")) ? null
                            : cursor.getString(cursor.getColumnIndex("CityName")));
        }

        /**
         * Builds the concrete item from raw column values, taken in the order map reads them.
         */
        public static interface ItemFactory<R extends ChoseItem> {
            R create(Long id, String name, String type, String site, String popular, String latitude, String longitude, String letter, String CityName);
        }
    }


}
