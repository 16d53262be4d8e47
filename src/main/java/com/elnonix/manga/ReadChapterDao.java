/*
 * Maps ReadChapter entities to and from rows of the readChapter table. c and d copy the five
 * fields into statement parameters 1 to 5, r rebuilds an entity from five cursor columns starting
 * at an offset, and t, s and k handle the Long key in column 0. The parameter positions, the
 * cursor offsets and the first argument of each Properties entry follow one column order: id,
 * mangaId, chapterIndex, isRead, language. A column that is added or moved must therefore be
 * changed in all three places.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import data.local.entity.ReadChapter;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ReadChapterDao extends a {
    public static final String TABLENAME = "readChapter";

    /**
     * The first argument of each entry runs 0 to 4 in the same order as the offset + n reads in r
     * and the parameters n + 1 bound in c and d.
     */
    public static class Properties {
        public static final f Id = new f(0, Long.class, "id", true, "_id");
        public static final f MangaId = new f(1, String.class, "mangaId", false, "MANGA_ID");
        public static final f ChapterIndex = new f(2, Integer.class, "chapterIndex", false, "CHAPTER_INDEX");
        public static final f IsRead = new f(3, Boolean.class, "isRead", false, "IS_READ");
        public static final f Language = new f(4, Integer.class, "language", false, "LANGUAGE");
    }

    public ReadChapterDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object object) {
        ReadChapter entity = (ReadChapter) object;
        // Null fields are skipped below, so this clear is needed. A skipped slot then becomes SQL
        // NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mangaId = entity.mangaId;
        if (mangaId != null) {
            stmt.bindString(2, mangaId);
        }
        Integer chapterIndex = entity.chapterIndex;
        if (chapterIndex != null) {
            stmt.bindLong(3, chapterIndex);
        }
        Boolean isRead = entity.isRead;
        if (isRead != null) {
            // Booleans are stored as 1 or 0, and r reads any nonzero stored value back as true.
            stmt.bindLong(4, isRead ? 1L : 0L);
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(5, language);
        }
    }

    @Override
    public void d(c stmt, Object object) {
        ReadChapter entity = (ReadChapter) object;
        // Makes the same bindings as c, issued on stmt.a, and its positions must stay in step with
        // c.
        stmt.a.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }
        String mangaId = entity.mangaId;
        if (mangaId != null) {
            stmt.a.bindString(2, mangaId);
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

    /**
     * Stores the new row id as the entity's key and returns it; for example, rowId 7 sets id to 7
     * and yields 7L.
     */
    @Override
    public Object t(Object entity, long rowId) {
        ((ReadChapter) entity).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object s(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when it is SQL NULL.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Object k(Object entity) {
        ReadChapter readChapter = (ReadChapter) entity;
        // A null entity yields a null key instead of throwing.
        return readChapter != null ? readChapter.id : null;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Each argument reads column offset + n in the constructor's order, turning SQL NULL into
        // null rather than a number.
        ReadChapter entity = new ReadChapter(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : Boolean.valueOf(cursor.getShort(offset + 3) != (short) 0), !cursor.isNull(offset + 4) ? Integer.valueOf(cursor.getInt(offset + 4)) : null);
        return entity;
    }
}
