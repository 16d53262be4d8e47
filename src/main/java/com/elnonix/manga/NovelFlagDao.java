/*
 * Maps NovelFlag entities to and from rows of the novelFlag table in four columns: id, novelId,
 * language, isShowReaderFavorite. c and d bind the four fields at parameters 1 to 4, and r
 * rebuilds a NovelFlag from four consecutive cursor columns starting at an offset. s extracts just
 * the id, and t and k store and return the entity's id. Null fields are stored as NULL and read
 * back as null.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import app.data.db.NovelFlag;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class NovelFlagDao extends a {
    public static final String TABLENAME = "novelFlag";

    /**
     * The first argument, not the listing order, is the column position. IsShowReaderFavorite is
     * 3, so c binds it at index 4 and r reads it at offset+3.
     */
    public static class Properties {
        public static final f Id = new f(0, Long.class, "id", true, "_id");
        public static final f IsShowReaderFavorite = new f(3, Boolean.class, "isShowReaderFavorite", false, "IS_SHOW_READER_FAVORITE");
        public static final f Language = new f(2, Integer.class, "language", false, "LANGUAGE");
        public static final f NovelId = new f(1, Long.class, "novelId", false, "NOVEL_ID");
    }

    public NovelFlagDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        NovelFlag entity = (NovelFlag) o;
        // The reset to NULL matters because each field below is bound only when non-null.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Long novelId = entity.novelId;
        if (novelId != null) {
            // novelId is already a Long and is bound as is, with no widening.
            stmt.bindLong(2, novelId.longValue());
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(3, (long) language.intValue());
        }
        Boolean isShowReaderFavorite = entity.isShowReaderFavorite;
        if (isShowReaderFavorite != null) {
            // True is stored as 1 and false as 0.
            stmt.bindLong(4, isShowReaderFavorite.booleanValue() ? 1 : 0);
        }
    }

    @Override
    public void d(c stmt, Object o) {
        NovelFlag entity = (NovelFlag) o;
        // Binds the same four values at the same indexes as c, on stmt.a.
        stmt.a.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id.longValue());
        }
        Long novelId = entity.novelId;
        if (novelId != null) {
            stmt.a.bindLong(2, novelId.longValue());
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(3, (long) language.intValue());
        }
        Boolean isShowReaderFavorite = entity.isShowReaderFavorite;
        if (isShowReaderFavorite != null) {
            stmt.a.bindLong(4, isShowReaderFavorite.booleanValue() ? 1 : 0);
        }
    }

    @Override
    public Object s(Cursor cursor, int offset) {
        Long key;
        // A NULL id column returns a null key, not 0.
        if (cursor.isNull(offset + 0)) {
            key = null;
        } else {
            key = Long.valueOf(cursor.getLong(offset + 0));
        }
        return key;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // The four columns are read in order from offset+0 to offset+3. With offset 0 these are
        // id, novelId, language and isShowReaderFavorite.
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        Long novelId = cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1));
        Integer language = cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2));
        // Stays null when the column is NULL. Otherwise any nonzero short, such as 1, reads as
        // true and 0 reads as false.
        Boolean isShowReaderFavorite = null;
        if (!cursor.isNull(offset + 3)) {
            isShowReaderFavorite = Boolean.valueOf(cursor.getShort(offset + 3) != (short) 0);
        }
        // Constructor arguments follow the column order, so a new column must be added here in the
        // same position.
        NovelFlag novelFlag = new NovelFlag(id, novelId, language, isShowReaderFavorite);
        return novelFlag;
    }

    /**
     * Copies the row id into the entity and returns it boxed.
     */
    @Override
    public Object t(Object o, long rowId) {
        ((NovelFlag) o).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object k(Object o) {
        NovelFlag entity = (NovelFlag) o;
        // A null entity yields a null key.
        if (entity != null) {
            return entity.id;
        }
        return null;
    }
}
