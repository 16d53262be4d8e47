/*
 * Maps HotSearch entities to and from rows of the hotSearch table, whose columns run id, name,
 * linkContent, language, sex. c and d copy the five fields into statement parameters 1 to 5, and r
 * rebuilds an entity from five consecutive cursor columns starting at a given offset. s reads only
 * the id column, and t and k write and read the entity's id. The column position of each field is
 * one less than its bind index, and all of these methods depend on that numbering.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import com.elnonix.manga.HotSearch;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class HotSearchDao extends a {
    public static final String TABLENAME = "hotSearch";

    /**
     * The first argument of each entry matches the cursor column used in r and is one less than
     * the bind index in c. For example, Language is 3, bound at index 4 and read at offset+3.
     */
    public static class Properties {
        public static final f Id = new f(0, Long.class, "id", true, "_id");
        public static final f Name = new f(1, String.class, "name", false, "NAME");
        public static final f LinkContent = new f(2, String.class, "linkContent", false, "LINK_CONTENT");
        public static final f Language = new f(3, Integer.class, "language", false, "LANGUAGE");
        public static final f Sex = new f(4, Integer.class, "sex", false, "SEX");
    }

    public HotSearchDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        // The cast throws ClassCastException for any object that is not a HotSearch.
        HotSearch entity = (HotSearch) o;
        // Clearing first resets every parameter to NULL, so a null field skipped below stores NULL
        // instead of the value left from an earlier entity bound to the same statement.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String linkContent = entity.linkContent;
        if (linkContent != null) {
            stmt.bindString(3, linkContent);
        }
        Integer language = entity.language;
        if (language != null) {
            // Integers are widened to long because SQLiteStatement binds integers only as 64-bit
            // values, and r reads them back with getInt.
            stmt.bindLong(4, (long) language.intValue());
        }
        Integer sex = entity.sex;
        if (sex != null) {
            stmt.bindLong(5, (long) sex.intValue());
        }
    }

    @Override
    public void d(c stmt, Object o) {
        // Binds exactly what c binds, at the same indexes, but on stmt.a, so a column that is
        // added or moved must be changed in both methods.
        HotSearch entity = (HotSearch) o;
        stmt.a.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id.longValue());
        }
        String name = entity.name;
        if (name != null) {
            stmt.a.bindString(2, name);
        }
        String linkContent = entity.linkContent;
        if (linkContent != null) {
            stmt.a.bindString(3, linkContent);
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(4, (long) language.intValue());
        }
        Integer sex = entity.sex;
        if (sex != null) {
            stmt.a.bindLong(5, (long) sex.intValue());
        }
    }

    @Override
    public Object s(Cursor cursor, int offset) {
        Long key;
        // A NULL id column yields a null key rather than 0.
        if (cursor.isNull(offset + 0)) {
            key = null;
        } else {
            key = Long.valueOf(cursor.getLong(offset + 0));
        }
        return key;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Arguments follow the constructor order (id, name, linkContent, sex, language), so the SEX
        // column (offset+4) is passed before the LANGUAGE column (offset+3).
        HotSearch hotSearch = new HotSearch(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)), cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)));
        return hotSearch;
    }

    /**
     * Writes the given row id into the entity and returns the same value boxed, so the entity and
     * the returned key agree.
     */
    @Override
    public Object t(Object o, long rowId) {
        ((HotSearch) o).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object k(Object o) {
        HotSearch entity = (HotSearch) o;
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.id;
        }
        return null;
    }
}
