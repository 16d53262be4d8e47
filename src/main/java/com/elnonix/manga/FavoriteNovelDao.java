/*
 * Maps FavoriteNovel objects to and from rows of the favoriteNovel table, whose fifteen columns
 * are fixed by the positions in Properties. The two bind methods, c and d, write an entity's
 * fields into statement slots 1 to 15 in that order. r reads the same columns back from a cursor,
 * starting at a given offset, so all three methods must keep one ordering. s reads only the key
 * column, t stores a caller-given row id into the entity, and k reads the key off an entity; all
 * three use the Long held in entity.id.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import app.data.db.FavoriteNovel;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The key type is Long, the same type as entity.id, which s, t and k read or write.
 */
public class FavoriteNovelDao extends a<FavoriteNovel, Long> {

    public static final String TABLENAME = "favoriteNovel";

    /**
     * Passes config and daoSession unchanged to the superclass constructor; this class keeps no
     * per-instance state of its own.
     */
    public FavoriteNovelDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Each entry's first argument is its column index: r reads the column at offset plus that
     * index, and c and d bind it to slot index plus one. For example, Language has index 14, is
     * read at offset + 14 and is bound to slot 15. Id is the only entry with true as its fourth
     * argument and the only one whose column is named _id.
     */
    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true, "_id");
        public final static f NovelId = new f(1, Long.class, "novelId", false, "NOVEL_ID");
        public final static f Name = new f(2, String.class, "name", false, "NAME");
        public final static f Cover = new f(3, String.class, "cover", false, "COVER");
        public final static f LastCpNameInfo = new f(4, String.class, "lastCpNameInfo", false, "LAST_CP_NAME_INFO");
        public final static f UpSign = new f(5, Integer.class, "upSign", false, "UP_SIGN");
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


    /**
     * Writes the entity into the statement held in stmt.a using the same slots and null rule as c.
     * If a field is reordered here without changing c, r and Properties, values land in the wrong
     * columns.
     */
    @Override
    public void d(c stmt, FavoriteNovel entity) {
        stmt.a.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }

        Long novelId = entity.novelId;
        if (novelId != null) {
            stmt.a.bindLong(2, novelId);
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

        // A Boolean is stored as 1 or 0, and r turns any nonzero value back into true.
        Boolean isTop = entity.isTop;
        if (isTop != null) {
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

    /**
     * Clears the statement, then binds each non-null field to its slot, from 1 for id to 15 for
     * language. Because the bindings are cleared first, a field skipped as null leaves its slot
     * unbound, so its column gets NULL rather than a value from an earlier binding.
     */
    @Override
    public void c(SQLiteStatement stmt, FavoriteNovel entity) {
        stmt.clearBindings();

        Long id = entity.id;
        // A null id leaves slot 1 unbound, just like any other null field; no key is made up here.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long novelId = entity.novelId;
        if (novelId != null) {
            stmt.bindLong(2, novelId);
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

        // bindLong widens Integer fields to long. r reads them back with getInt, which returns the
        // same number because each value began as an int.
        Integer upSign = entity.upSign;
        if (upSign != null) {
            stmt.bindLong(6, upSign);
        }

        Boolean isTop = entity.isTop;
        if (isTop != null) {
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

    /**
     * Reads only the key column at offset and returns null when it holds NULL; no other column is
     * read.
     */
    @Override
    public Long s(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new FavoriteNovel from fifteen consecutive columns starting at offset. The
     * constructor arguments must stay in Properties order. Each column is tested with isNull
     * first, so a NULL stays a null field instead of going through getLong, getInt or getString.
     */
    @Override
    public FavoriteNovel r(Cursor cursor, int offset) {
        FavoriteNovel entity = new FavoriteNovel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // novelId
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

    /**
     * Overwrites entity.id with rowId, replacing any id the entity already had, and returns the
     * same value boxed.
     */
    @Override
    public Long t(FavoriteNovel entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity whose id is unset; otherwise it
     * returns entity.id.
     */
    @Override
    public Long k(FavoriteNovel entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Always returns true; it takes no input and reads no state.
     */
    @Override
    public final boolean n() {
        return true;
    }

}
