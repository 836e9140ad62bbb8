/*
 * Defines an id-and-name database row, with helpers that write it into ContentValues and read it
 * back from a Cursor. ContentValuesBuilder fills the id and name columns. EntityMapper reads the
 * same two columns and passes them to an EntityFactory, which builds the concrete entity.
 */
package com.elladex.cip.users.trvokcip.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.squareup.sqldelight.RowMapper;

public interface ServiceEntity {

    long getId();

    @NonNull
    String name();

    class ContentValuesBuilder<T extends ContentValuesBuilder<T>> {

        protected ContentValues values = new ContentValues();

        public final ContentValues getValues() {
            return values;
        }

        /**
         * Returns the self type through an unchecked cast, so subclass builders keep chaining with
         * their own type.
         */
        public T setId(long id) {
            values.put("id", id);
            return (T) this;
        }

        public T setName(String name) {
            values.put("name", name);
            return (T) this;
        }

    }

    final class EntityMapper<T extends ServiceEntity> implements RowMapper<T> {

        private final EntityFactory<T> factory;

        protected EntityMapper(EntityFactory<T> factory) {
            this.factory = factory;
        }

        @NonNull
        @Override
        public T map(@NonNull Cursor cursor) {
            // id is read with getLong and no isNull check, and columns are looked up by the same
            // names the builder writes.
            return factory.create(cursor.getLong(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("name")));
        }

        public static interface EntityFactory<R extends ServiceEntity> {

            R create(long id, String name);

        }
    }

}
