/*
 * Maps FavoriteManga objects to and from rows of the favoriteManga table, which has fifteen
 * columns: a Long key in _id, a string mangaId, several strings and integer counters, two Long
 * values (readChapterTime and lastChapterUpdateTime), a Boolean isTop, a userId and a language.
 * Properties gives each column a position from 0 to 14. The binding methods write fields to
 * parameters 1 to 15 in that order, and r reads them from offset+0 to offset+14, so a column that
 * is added or moved must change in all three. The key lives in id: t fills it from the insert row
 * id, k returns it, and s reads it on its own from a cursor.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import data.local.db.FavoriteManga;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "favoriteManga".
*/
public class FavoriteMangaDao extends a {

    public static final String TABLENAME = "favoriteManga";

    /**
     * Properties of entity FavoriteManga.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id carries the key flag and maps to _id. MangaId is a separate string column and is
         * not used as the key by any of the methods here.
         */
        public final static f Id = new f(0, Long.class, "id", true, "_id");
        public final static f MangaId = new f(1, String.class, "mangaId", false, "MANGA_ID");
        public final static f Name = new f(2, String.class, "name", false, "NAME");
        public final static f Cover = new f(3, String.class, "cover", false, "COVER");
        public final static f LastCpNameInfo = new f(4, String.class, "lastCpNameInfo", false, "LAST_CP_NAME_INFO");
        public final static f UpSign = new f(5, Integer.class, "upSign", false, "UP_SIGN");
        /**
         * isTop is a Boolean property, but its column holds the 1 or 0 that the binding methods
         * write, or NULL.
         */
        public final static f IsTop = new f(6, Boolean.class, "isTop", false, "IS_TOP");
        public final static f ReadSpeed = new f(7, Integer.class, "readSpeed", false, "READ_SPEED");
        public final static f ReadCpNameInfo = new f(8, String.class, "readCpNameInfo", false, "READ_CP_NAME_INFO");
        public final static f ReadChapterTime = new f(9, Long.class, "readChapterTime", false, "READ_CHAPTER_TIME");
        public final static f LastChapterUpdateTime = new f(10, Long.class, "lastChapterUpdateTime", false, "LAST_CHAPTER_UPDATE_TIME");
        public final static f LastChapterCount = new f(11, Integer.class, "lastChapterCount", false, "LAST_CHAPTER_COUNT");
        public final static f LastPlusChapterCount = new f(12, Integer.class, "lastPlusChapterCount", false, "LAST_PLUS_CHAPTER_COUNT");
        public final static f UserId = new f(13, String.class, "userId", false, "USER_ID");
        public final static f Language = new f(14, Integer.class, "language", false, "LANGUAGE");
    }


    public FavoriteMangaDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        FavoriteManga entity = (FavoriteManga) o;
        // Every parameter is reset to NULL first, so each null field skipped below is written as
        // NULL rather than keeping a value from a previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mangaId = entity.mangaId;
        if (mangaId != null) {
            stmt.bindString(2, mangaId);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String cover = entity.cover;
        if (cover != null) {
            stmt.bindString(4, cover);
        }
 
        String lastCpNameInfo = entity.lastCpNameInfo;
        if (lastCpNameInfo != null) {
            stmt.bindString(5, lastCpNameInfo);
        }
 
        Integer upSign = entity.upSign;
        if (upSign != null) {
            stmt.bindLong(6, upSign);
        }
 
        Boolean isTop = entity.isTop;
        if (isTop != null) {
            // Booleans are bound as integers: true becomes 1 and false becomes 0. A null isTop
            // stays unbound and so is stored as NULL.
            stmt.bindLong(7, isTop ? 1L: 0L);
        }
 
        Integer readSpeed = entity.readSpeed;
        if (readSpeed != null) {
            stmt.bindLong(8, readSpeed);
        }
 
        String readCpNameInfo = entity.readCpNameInfo;
        if (readCpNameInfo != null) {
            stmt.bindString(9, readCpNameInfo);
        }
 
        Long readChapterTime = entity.readChapterTime;
        if (readChapterTime != null) {
            // readChapterTime and lastChapterUpdateTime are Long fields bound at full width.
            // Integer fields such as upSign and readSpeed are widened to long by bindLong.
            stmt.bindLong(10, readChapterTime);
        }
 
        Long lastChapterUpdateTime = entity.lastChapterUpdateTime;
        if (lastChapterUpdateTime != null) {
            stmt.bindLong(11, lastChapterUpdateTime);
        }
 
        Integer lastChapterCount = entity.lastChapterCount;
        if (lastChapterCount != null) {
            stmt.bindLong(12, lastChapterCount);
        }
 
        Integer lastPlusChapterCount = entity.lastPlusChapterCount;
        if (lastPlusChapterCount != null) {
            stmt.bindLong(13, lastPlusChapterCount);
        }
 
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(14, userId);
        }
 
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(15, language);
        }
    }

    @Override
    public void d(c stmt, Object o) {
        FavoriteManga entity = (FavoriteManga) o;
        // Same fifteen bindings as c, applied through the a field of the c wrapper. A change to
        // the indices in one method must be made in the other.
        stmt.a.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }
 
        String mangaId = entity.mangaId;
        if (mangaId != null) {
            stmt.a.bindString(2, mangaId);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.a.bindString(3, name);
        }
 
        String cover = entity.cover;
        if (cover != null) {
            stmt.a.bindString(4, cover);
        }
 
        String lastCpNameInfo = entity.lastCpNameInfo;
        if (lastCpNameInfo != null) {
            stmt.a.bindString(5, lastCpNameInfo);
        }
 
        Integer upSign = entity.upSign;
        if (upSign != null) {
            stmt.a.bindLong(6, upSign);
        }
 
        Boolean isTop = entity.isTop;
        if (isTop != null) {
            // Uses the same 1/0 encoding as c, so rows written by either method read back the same
            // way.
            stmt.a.bindLong(7, isTop ? 1L: 0L);
        }
 
        Integer readSpeed = entity.readSpeed;
        if (readSpeed != null) {
            stmt.a.bindLong(8, readSpeed);
        }
 
        String readCpNameInfo = entity.readCpNameInfo;
        if (readCpNameInfo != null) {
            stmt.a.bindString(9, readCpNameInfo);
        }
 
        Long readChapterTime = entity.readChapterTime;
        if (readChapterTime != null) {
            stmt.a.bindLong(10, readChapterTime);
        }
 
        Long lastChapterUpdateTime = entity.lastChapterUpdateTime;
        if (lastChapterUpdateTime != null) {
            stmt.a.bindLong(11, lastChapterUpdateTime);
        }
 
        Integer lastChapterCount = entity.lastChapterCount;
        if (lastChapterCount != null) {
            stmt.a.bindLong(12, lastChapterCount);
        }
 
        Integer lastPlusChapterCount = entity.lastPlusChapterCount;
        if (lastPlusChapterCount != null) {
            stmt.a.bindLong(13, lastPlusChapterCount);
        }
 
        String userId = entity.userId;
        if (userId != null) {
            stmt.a.bindString(14, userId);
        }
 
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(15, language);
        }
    }

    @Override
    public Object k(Object o) {
        FavoriteManga entity = (FavoriteManga) o;
        // Returns the id key, or null for a null entity or one not yet inserted. mangaId plays no
        // part in it.
        return entity != null ? entity.id : null;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Each value is read at offset plus its Properties position. With offset 0, readSpeed
        // comes from column 7 and userId from column 13, and any NULL column becomes a null field.
        // isTop is true for any non-zero stored short, so 1 reads as true, 0 as false and NULL as
        // null.
        FavoriteManga entity = new FavoriteManga( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mangaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastCpNameInfo
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // upSign
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isTop
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // readSpeed
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // readCpNameInfo
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // readChapterTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // lastChapterUpdateTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // lastChapterCount
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // lastPlusChapterCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userId
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // language
        );
        return entity;
    }

    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    public Object t(Object o, long rowId) {
        ((FavoriteManga) o).id = rowId;
        return rowId;
    }
    
    @Override
    public Object s(Cursor cursor, int offset) {
        // Reads only column offset+0, the _id key, and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final boolean n() {
        return true;
    }
}
