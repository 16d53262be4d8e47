/*
 * Maps CategoryEntry objects to and from rows of the category table, which has a Long key in _id,
 * a NAME string and a LANGUAGE integer. Parameters 1 to 3 and cursor positions offset+0 to
 * offset+2 follow the order in Properties, while t, k and s deal only with the key.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.local.db.CategoryEntry;
import app.data.db.DaoSession;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "category".
*/
public class CategoryDao extends a {

    public static final String TABLENAME = "category";

    /**
     * Properties of entity CategoryEntry.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true, "_id");
        public final static f Name = new f(1, String.class, "name", false, "NAME");
        public final static f Language = new f(2, Integer.class, "language", false, "LANGUAGE");
    }


    public CategoryDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        CategoryEntry entity = (CategoryEntry) o;
        // Resetting every parameter to NULL first means a null name or language is stored as NULL,
        // not as the value bound for a previous row.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(3, language);
        }
    }

    @Override
    public void d(c stmt, Object o) {
        CategoryEntry entity = (CategoryEntry) o;
        // Mirrors c through the wrapper's a field. Both methods must bind the same indices in the
        // same order.
        stmt.a.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.a.bindString(2, name);
        }
 
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(3, language);
        }
    }

    @Override
    public Object k(Object o) {
        CategoryEntry entity = (CategoryEntry) o;
        // A null entity yields null instead of throwing, because casting null succeeds.
        return entity != null ? entity.id : null;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Positions are relative to offset. With offset 0, column 2 holds language, which is read
        // as an int, or as null when the column is NULL.
        CategoryEntry entity = new CategoryEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // language
        );
        return entity;
    }

    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    public Object t(Object o, long rowId) {
        ((CategoryEntry) o).id = rowId;
        return rowId;
    }
    
    @Override
    public Object s(Cursor cursor, int offset) {
        // Reads only the key at offset+0, so a row's key is available without building an entity.
        // NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final boolean n() {
        return true;
    }
}
