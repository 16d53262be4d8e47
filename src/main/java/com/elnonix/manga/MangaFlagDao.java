/*
 * Maps BookmarkInfo entities to and from rows of the mangaFlag table, with columns in the order
 * id, mangaId, language, lastTopicCount, isShowReaderFavorite. c and d bind those at parameters 1
 * to 5, and r reads them back from five consecutive columns starting at an offset. s reads only
 * the id, and t and k set and get the entity's id. Every field except lastTopicCount may be null
 * and is then stored as NULL.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.BookmarkInfo;
import app.data.db.DaoSession;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class MangaFlagDao extends a {
    public static final String TABLENAME = "mangaFlag";

    /**
     * Entries are listed out of order, so the first argument gives the column position, not the
     * listing order. For example, LastTopicCount is 3, bound at index 4 and read at offset+3.
     */
    public static class Properties {
        public static final f Id = new f(0, Long.class, "id", true, "_id");
        public static final f IsShowReaderFavorite = new f(4, Boolean.class, "isShowReaderFavorite", false, "IS_SHOW_READER_FAVORITE");
        public static final f Language = new f(2, Integer.class, "language", false, "LANGUAGE");
        public static final f LastTopicCount = new f(3, Long.TYPE, "lastTopicCount", false, "LAST_TOPIC_COUNT");
        public static final f MangaId = new f(1, String.class, "mangaId", false, "MANGA_ID");
    }

    public MangaFlagDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        BookmarkInfo entity = (BookmarkInfo) o;
        // Without this reset, a null mangaId, language or flag would keep the value bound for a
        // previous entity.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String mangaId = entity.mangaId;
        if (mangaId != null) {
            stmt.bindString(2, mangaId);
        }
        Integer LANGUAGE = entity.language;
        if (LANGUAGE != null) {
            stmt.bindLong(3, (long) LANGUAGE.intValue());
        }
        // lastTopicCount is a primitive long, so it is bound unconditionally and has no null case.
        stmt.bindLong(4, entity.lastTopicCount);
        Boolean IS_SHOW_READER_FAVORITE = entity.isShowReaderFavorite;
        if (IS_SHOW_READER_FAVORITE != null) {
            // The flag is stored as 1 or 0, and r turns any nonzero value back into true.
            stmt.bindLong(5, IS_SHOW_READER_FAVORITE.booleanValue() ? 1 : 0);
        }
    }

    @Override
    public void d(c stmt, Object o) {
        BookmarkInfo entity = (BookmarkInfo) o;
        // Mirrors c exactly on stmt.a, including the unconditional bind at index 4.
        stmt.a.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id.longValue());
        }
        String mangaId = entity.mangaId;
        if (mangaId != null) {
            stmt.a.bindString(2, mangaId);
        }
        Integer LANGUAGE = entity.language;
        if (LANGUAGE != null) {
            stmt.a.bindLong(3, (long) LANGUAGE.intValue());
        }
        stmt.a.bindLong(4, entity.lastTopicCount);
        Boolean IS_SHOW_READER_FAVORITE = entity.isShowReaderFavorite;
        if (IS_SHOW_READER_FAVORITE != null) {
            stmt.a.bindLong(5, IS_SHOW_READER_FAVORITE.booleanValue() ? 1 : 0);
        }
    }

    @Override
    public Object s(Cursor cursor, int offset) {
        Long key;
        if (cursor.isNull(offset + 0)) {
            key = null;
        } else {
            key = Long.valueOf(cursor.getLong(offset + 0));
        }
        return key;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // lastTopicCount at offset+3 is read with a plain getLong and no isNull check, which
        // matches its unconditional bind in c. The flag at offset+4 is read as a short and
        // compared with 0.
        BookmarkInfo bookmarkInfo = new BookmarkInfo(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.getLong(offset + 3), cursor.isNull(offset + 4) ? null : Boolean.valueOf(cursor.getShort(offset + 4) != (short) 0));
        return bookmarkInfo;
    }

    /**
     * Puts the row id into the entity's id and hands back the same value, so the entity and the
     * returned key hold one id.
     */
    @Override
    public Object t(Object o, long rowId) {
        ((BookmarkInfo) o).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object k(Object o) {
        BookmarkInfo entity = (BookmarkInfo) o;
        // A null entity returns null rather than throwing.
        if (entity != null) {
            return entity.id;
        }
        return null;
    }
}
