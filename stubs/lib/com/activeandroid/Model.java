// Stand-in for ActiveAndroid: a row of the @Table named table; save() stores the @Column fields in SQLite.
package com.activeandroid;

import android.content.ContentValues;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mId;

    public final Long save() {
        String table = getClass().getAnnotation(Table.class).name();
        StringBuilder columns = new StringBuilder("Id INTEGER PRIMARY KEY AUTOINCREMENT");
        ContentValues values = new ContentValues();
        values.put("Id", mId);
        try {
            // Reads only public fields; ActiveAndroid also stores private annotated ones.
            for (Field field : getClass().getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                Object value = field.get(this);
                if (value instanceof Number) {
                    columns.append(", ").append(column.name()).append(" INTEGER");
                    values.put(column.name(), ((Number) value).longValue());
                } else {
                    columns.append(", ").append(column.name()).append(" TEXT");
                    values.put(column.name(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Creates the table on first save; ActiveAndroid creates tables when opening the database.
        ActiveAndroid.database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        mId = ActiveAndroid.database.replace(table, null, values);
        return mId;
    }
}
