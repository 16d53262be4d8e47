/*
 * Maps NovelReadChapter entities to and from rows of the novelReadChapter table in five columns:
 * id, novelId, chapterIndex, isRead, language. c and d bind them at parameters 1 to 5, and r
 * rebuilds an entity from five consecutive cursor columns starting at an offset. s reads only the
 * id, and t and k write and read the entity's id. All five fields are nullable, and each null
 * field is stored as NULL and read back as null.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import app.data.db.NovelReadChapter;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class NovelReadChapterDao extends a {
    public static final String TABLENAME = "novelReadChapter";

    /**
     * Listed by name rather than position; the first argument is the column. For example, IsRead
     * is 3, bound at index 4 and read at offset+3.
     */
    public static class Properties {
        public static final f ChapterIndex = new f(2, Integer.class, "chapterIndex", false, "CHAPTER_INDEX");
        public static final f Id = new f(0, Long.class, "id", true, "_id");
        public static final f IsRead = new f(3, Boolean.class, "isRead", false, "IS_READ");
        public static final f Language = new f(4, Integer.class, "language", false, "LANGUAGE");
        public static final f NovelId = new f(1, Long.class, "novelId", false, "NOVEL_ID");
    }

    public NovelReadChapterDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        NovelReadChapter entity = (NovelReadChapter) o;
        // Clearing makes every parameter NULL first, so a null field skipped below does not
        // inherit the previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Long novelId = entity.novelId;
        if (novelId != null) {
            stmt.bindLong(2, novelId.longValue());
        }
        Integer chapterIndex = entity.chapterIndex;
        if (chapterIndex != null) {
            // chapterIndex is widened to long to bind and read back with getInt, so any int value
            // is kept.
            stmt.bindLong(3, (long) chapterIndex.intValue());
        }
        Boolean isRead = entity.isRead;
        if (isRead != null) {
            // isRead is stored as 1 for true and 0 for false.
            stmt.bindLong(4, isRead.booleanValue() ? 1 : 0);
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(5, (long) language.intValue());
        }
    }

    @Override
    public void d(c stmt, Object o) {
        NovelReadChapter entity = (NovelReadChapter) o;
        // Binds what c binds, at the same five indexes, on stmt.a, so both methods must change
        // together.
        stmt.a.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id.longValue());
        }
        Long novelId = entity.novelId;
        if (novelId != null) {
            stmt.a.bindLong(2, novelId.longValue());
        }
        Integer chapterIndex = entity.chapterIndex;
        if (chapterIndex != null) {
            stmt.a.bindLong(3, (long) chapterIndex.intValue());
        }
        Boolean isRead = entity.isRead;
        if (isRead != null) {
            stmt.a.bindLong(4, isRead.booleanValue() ? 1 : 0);
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(5, (long) language.intValue());
        }
    }

    @Override
    public Object s(Cursor cursor, int offset) {
        Long key;
        // A NULL id column returns null rather than 0.
        if (cursor.isNull(offset + 0)) {
            key = null;
        } else {
            key = Long.valueOf(cursor.getLong(offset + 0));
        }
        return key;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Columns are read in order from offset+0 to offset+4. With offset 0 that is id, novelId,
        // chapterIndex, isRead and language.
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        Long novelId = cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1));
        Integer chapterIndex = cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2));
        // A NULL column gives null, 0 gives false, and any other value gives true.
        Boolean isRead = cursor.isNull(offset + 3) ? null : Boolean.valueOf(cursor.getShort(offset + 3) != (short) 0);
        Integer language = cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4));
        // Arguments are passed in column order; a mismatch here would put a column's value into
        // the wrong field.
        NovelReadChapter novelReadChapter = new NovelReadChapter(id, novelId, chapterIndex, isRead, language);
        return novelReadChapter;
    }

    /**
     * Stores the row id in the entity's id and returns the same value boxed.
     */
    @Override
    public Object t(Object o, long rowId) {
        ((NovelReadChapter) o).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object k(Object o) {
        NovelReadChapter entity = (NovelReadChapter) o;
        // A null entity yields null instead of throwing.
        if (entity != null) {
            return entity.id;
        }
        return null;
    }
}
