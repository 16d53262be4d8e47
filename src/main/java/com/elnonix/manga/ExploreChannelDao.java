/*
 * Maps ExploreChannel objects to and from rows of the exploreChannel table, which holds two Long
 * values: _id in the _id key column and id in a separate ID column. Binding writes _id, id, name,
 * gender and language to parameters 1 to 5, and r reads them back from offset+0 to offset+4 in the
 * same order. Key handling uses _id: t stores the insert row id into it, and k and s return it.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import data.local.db.ExploreChannel;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "exploreChannel".
*/
public class ExploreChannelDao extends a {

    public static final String TABLENAME = "exploreChannel";

    /**
     * Properties of entity ExploreChannel.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The key flag is set only here, on _id. Id at position 1 is an ordinary column, so moving
         * the key to another property means changing t, k and s as well.
         */
        public final static f _id = new f(0, Long.class, "_id", true, "_id");
        public final static f Id = new f(1, Long.class, "id", false, "ID");
        public final static f Name = new f(2, String.class, "name", false, "NAME");
        public final static f Gender = new f(3, Integer.class, "gender", false, "GENDER");
        public final static f Language = new f(4, Integer.class, "language", false, "LANGUAGE");
    }


    public ExploreChannelDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        ExploreChannel entity = (ExploreChannel) o;
        // Clearing first resets every parameter to NULL, so fields skipped for being null reach
        // the row as NULL instead of as stale values.
        stmt.clearBindings();
 
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer gender = entity.gender;
        if (gender != null) {
            stmt.bindLong(4, gender);
        }
 
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(5, language);
        }
    }

    @Override
    public void d(c stmt, Object o) {
        ExploreChannel entity = (ExploreChannel) o;
        // Same five bindings as c, done through the a field of the c wrapper. Indices 1 to 5 must
        // match c exactly.
        stmt.a.clearBindings();
 
        Long _id = entity._id;
        if (_id != null) {
            stmt.a.bindLong(1, _id);
        }
 
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(2, id);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.a.bindString(3, name);
        }
 
        Integer gender = entity.gender;
        if (gender != null) {
            stmt.a.bindLong(4, gender);
        }
 
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(5, language);
        }
    }

    @Override
    public Object k(Object o) {
        ExploreChannel entity = (ExploreChannel) o;
        // Returns _id, not id. A channel whose _id is still null, such as one never inserted, has
        // no key.
        return entity != null ? entity._id : null;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Gender and language are read as ints. For example, with offset 0, cursor column 3 is
        // gender and column 1 is the id value, and any NULL column becomes a null field.
        ExploreChannel entity = new ExploreChannel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // language
        );
        return entity;
    }

    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    public Object t(Object o, long rowId) {
        ((ExploreChannel) o)._id = rowId;
        return rowId;
    }
    
    @Override
    public Object s(Cursor cursor, int offset) {
        // Reads only the _id key column at offset+0 and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final boolean n() {
        return true;
    }
}
