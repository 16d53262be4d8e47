/*
 * Maps ConfigItem objects to and from rows of the cache table, which has a Long key in _id and the
 * NAME, TIME, TAG, DATA and LANGUAGE columns. The binding methods write fields to statement
 * parameters 1 to 6 in Properties order, and r reads them back from cursor positions offset+0 to
 * offset+5, so a column that is added or moved must change in all three places. The key is filled
 * from the insert row id by t, read from an entity by k, and read on its own from a cursor by s.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.local.db.ConfigItem;
import app.data.db.DaoSession;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "cache".
*/
public class CacheDao extends a {

    public static final String TABLENAME = "cache";

    /**
     * Properties of entity ConfigItem.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Each f takes the column position, the Java type, the property name, a flag set only on
         * this key property, and the SQL column name. Bind indices (position+1) and cursor offsets
         * (offset+position) depend on these positions.
         */
        public final static f Id = new f(0, Long.class, "id", true, "_id");
        public final static f Name = new f(1, String.class, "name", false, "NAME");
        public final static f Time = new f(2, String.class, "time", false, "TIME");
        public final static f Tag = new f(3, String.class, "tag", false, "TAG");
        public final static f Data = new f(4, String.class, "data", false, "DATA");
        public final static f Language = new f(5, Integer.class, "language", false, "LANGUAGE");
    }


    public CacheDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        ConfigItem entity = (ConfigItem) o;
        // clearBindings sets every parameter back to NULL. A null field, which is skipped below,
        // is therefore written as NULL instead of keeping a value left over from an earlier entity
        // on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String time = entity.time;
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(4, tag);
        }
 
        String data = entity.data;
        if (data != null) {
            stmt.bindString(5, data);
        }
 
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(6, language);
        }
    }

    @Override
    public void d(c stmt, Object o) {
        ConfigItem entity = (ConfigItem) o;
        // Binds the same columns as c, through the a field of the c wrapper. Keep both methods in
        // step when columns change.
        stmt.a.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.a.bindString(2, name);
        }
 
        String time = entity.time;
        if (time != null) {
            stmt.a.bindString(3, time);
        }
 
        String tag = entity.tag;
        if (tag != null) {
            stmt.a.bindString(4, tag);
        }
 
        String data = entity.data;
        if (data != null) {
            stmt.a.bindString(5, data);
        }
 
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(6, language);
        }
    }

    @Override
    public Object k(Object o) {
        ConfigItem entity = (ConfigItem) o;
        // Returns null both for a null entity and for one whose id has not been set yet, such as
        // before its first insert.
        return entity != null ? entity.id : null;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Positions are relative to offset, so with offset 2 the name is read from cursor column
        // 3. Each NULL column becomes a null field rather than 0 or an empty string.
        ConfigItem entity = new ConfigItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // language
        );
        return entity;
    }

    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    public Object t(Object o, long rowId) {
        ((ConfigItem) o).id = rowId;
        return rowId;
    }
    
    @Override
    public Object s(Cursor cursor, int offset) {
        // Reads only the key column, so a row's key can be had without building a ConfigItem. A
        // NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final boolean n() {
        return true;
    }
}
