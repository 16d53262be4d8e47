/*
 * Maps SearchHistory entities, each a name string with a language number, to the search_history
 * table. c and d bind id, name and language to parameters 1 to 3, r rebuilds an entity from
 * columns offset to offset + 2, and t, s and k handle the Long key in column 0.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import data.local.entity.SearchHistory;
import app.data.db.DaoSession;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class SearchHistoryDao extends a {
    public static final String TABLENAME = "search_history";

    public static class Properties {
        public static final f Id = new f(0, Long.class, "id", true, "_id");
        public static final f Name = new f(1, String.class, "name", false, "NAME");
        public static final f Language = new f(2, Integer.class, "language", false, "LANGUAGE");
    }

    public SearchHistoryDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object object) {
        SearchHistory entity = (SearchHistory) object;
        // Needed because null fields are skipped: a cleared slot stores SQL NULL, while an
        // uncleared one would keep the last entity's value.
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
    public void d(c stmt, Object object) {
        SearchHistory entity = (SearchHistory) object;
        // Mirrors c on stmt.a.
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
            stmt.a.bindLong(3, (long) language.intValue());
        }
    }

    /**
     * Copies the row id into id and returns it, so an inserted entity carries its key; for
     * example, rowId 5 gives id 5.
     */
    @Override
    public Object t(Object entity, long rowId) {
        ((SearchHistory) entity).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object s(Cursor cursor, int offset) {
        // Reads only the key column, and NULL gives null.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Object k(Object entity) {
        SearchHistory searchHistory = (SearchHistory) entity;
        // A null entity and a null id both give a null key.
        return searchHistory != null ? searchHistory.id : null;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Columns are read in Properties order, and a NULL language becomes null rather than a
        // number.
        SearchHistory entity = new SearchHistory(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), !cursor.isNull(offset + 2) ? Integer.valueOf(cursor.getInt(offset + 2)) : null);
        return entity;
    }
}
