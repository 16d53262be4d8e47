/*
 * Maps ChapterInfo objects to and from rows of the history table, with fourteen columns ordered by
 * Properties. The bind methods c and d write fields to slots 1 to 14 and pass categoryList through
 * the shared listConverter to get the string stored in slot 4. r reads the columns back in the
 * same order and rebuilds categoryList by splitting the stored string on commas, without using the
 * converter. s, t and k handle the Long key kept in entity.id.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.StringListConverter;
import app.data.db.DaoSession;
import com.elnonix.manga.model.download.ChapterInfo;

import java.util.Arrays;
import java.util.List;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Stores ChapterInfo entities, keyed by the Long in entity.id, in the table named history.
 */
public class HistoryDao extends a<ChapterInfo, Long> {

    public static final String TABLENAME = "history";

    /**
     * Forwards config and daoSession to the superclass constructor; listConverter is initialised
     * by its field declaration.
     */
    public HistoryDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Indices give cursor offsets, and each index plus one is the bind slot; for example, IsShow
     * has index 12 and binds to slot 13. CategoryList is declared String.class although the entity
     * field is a List, because the column holds the converted string.
     */
    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true, "_id");
        public final static f MangaId = new f(1, String.class, "mangaId", false, "MANGA_ID");
        public final static f Name = new f(2, String.class, "name", false, "NAME");
        public final static f CategoryList = new f(3, String.class, "categoryList", false, "CATEGORY_LIST");
        public final static f Cover = new f(4, String.class, "cover", false, "COVER");
        public final static f Pic = new f(5, String.class, "pic", false, "PIC");
        public final static f ReadSpeed = new f(6, Integer.class, "readSpeed", false, "READ_SPEED");
        public final static f ReadSpeedPosition = new f(7, Integer.class, "readSpeedPosition", false, "READ_SPEED_POSITION");
        public final static f LastReadChapter = new f(8, String.class, "lastReadChapter", false, "LAST_READ_CHAPTER");
        public final static f LastReadChapterInfo = new f(9, String.class, "lastReadChapterInfo", false, "LAST_READ_CHAPTER_INFO");
        public final static f CanShowLastReadTag = new f(10, Boolean.class, "canShowLastReadTag", false, "CAN_SHOW_LAST_READ_TAG");
        public final static f LastReadChapterTime = new f(11, Long.class, "lastReadChapterTime", false, "LAST_READ_CHAPTER_TIME");
        public final static f IsShow = new f(12, Boolean.class, "isShow", false, "IS_SHOW");
        public final static f Language = new f(13, Integer.class, "language", false, "LANGUAGE");
    }

    /**
     * One converter instance per DAO, used by both c and d to turn categoryList into the text
     * bound to slot 4.
     */
    public final StringListConverter listConverter = new StringListConverter();

    /**
     * Mirrors c slot for slot through the statement held in stmt.a, including the converter call
     * for categoryList. Keep it in step with c, r and Properties.
     */
    @Override
    public void d(c stmt, ChapterInfo entity) {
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

        // A null list leaves slot 4 unbound, so the column is NULL. A non-null list, even an empty
        // one, is converted and bound as a string.
        List<String> categoryList = entity.categoryList;
        if (categoryList != null) {
            stmt.a.bindString(4, listConverter.convertToDatabaseValue(categoryList));
        }

        String cover = entity.cover;
        if (cover != null) {
            stmt.a.bindString(5, cover);
        }

        String pic = entity.pic;
        if (pic != null) {
            stmt.a.bindString(6, pic);
        }

        Integer readSpeed = entity.readSpeed;
        if (readSpeed != null) {
            stmt.a.bindLong(7, readSpeed);
        }

        Integer readSpeedPosition = entity.readSpeedPosition;
        if (readSpeedPosition != null) {
            stmt.a.bindLong(8, readSpeedPosition);
        }

        String lastReadChapter = entity.lastReadChapter;
        if (lastReadChapter != null) {
            stmt.a.bindString(9, lastReadChapter);
        }

        String lastReadChapterInfo = entity.lastReadChapterInfo;
        if (lastReadChapterInfo != null) {
            stmt.a.bindString(10, lastReadChapterInfo);
        }

        // Both Boolean fields are stored as 1 or 0, and r reads any nonzero value back as true.
        Boolean canShowLastReadTag = entity.canShowLastReadTag;
        if (canShowLastReadTag != null) {
            stmt.a.bindLong(11, canShowLastReadTag ? 1L: 0L);
        }

        Long lastReadChapterTime = entity.lastReadChapterTime;
        if (lastReadChapterTime != null) {
            stmt.a.bindLong(12, lastReadChapterTime);
        }

        Boolean isShow = entity.isShow;
        if (isShow != null) {
            stmt.a.bindLong(13, isShow ? 1L: 0L);
        }

        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(14, language);
        }
    }

    /**
     * Clears every binding first, so a null field that is skipped leaves its column NULL rather
     * than a value from an earlier binding.
     */
    @Override
    public void c(SQLiteStatement stmt, ChapterInfo entity) {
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

        List<String> categoryList = entity.categoryList;
        if (categoryList != null) {
            // Goes through the same listConverter as d, so both bind paths store categoryList in
            // one format.
            stmt.bindString(4, listConverter.convertToDatabaseValue(categoryList));
        }

        String cover = entity.cover;
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        String pic = entity.pic;
        if (pic != null) {
            stmt.bindString(6, pic);
        }

        Integer readSpeed = entity.readSpeed;
        if (readSpeed != null) {
            stmt.bindLong(7, readSpeed);
        }

        Integer readSpeedPosition = entity.readSpeedPosition;
        if (readSpeedPosition != null) {
            stmt.bindLong(8, readSpeedPosition);
        }

        String lastReadChapter = entity.lastReadChapter;
        if (lastReadChapter != null) {
            stmt.bindString(9, lastReadChapter);
        }

        String lastReadChapterInfo = entity.lastReadChapterInfo;
        if (lastReadChapterInfo != null) {
            stmt.bindString(10, lastReadChapterInfo);
        }

        Boolean canShowLastReadTag = entity.canShowLastReadTag;
        if (canShowLastReadTag != null) {
            stmt.bindLong(11, canShowLastReadTag ? 1L: 0L);
        }

        Long lastReadChapterTime = entity.lastReadChapterTime;
        if (lastReadChapterTime != null) {
            stmt.bindLong(12, lastReadChapterTime);
        }

        Boolean isShow = entity.isShow;
        if (isShow != null) {
            stmt.bindLong(13, isShow ? 1L: 0L);
        }

        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(14, language);
        }
    }

    /**
     * Reads just the key column at offset and returns null if it holds NULL.
     */
    @Override
    public Long s(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a ChapterInfo from fourteen columns starting at offset, null-checking each one.
     * categoryList is rebuilt with split(",") and Arrays.asList: "a,b" gives [a, b], and split
     * drops trailing empty pieces, so "a,b," also gives [a, b]. The resulting list is fixed-size,
     * so calling add or remove on it throws UnsupportedOperationException.
     */
    @Override
    public ChapterInfo r(Cursor cursor, int offset) {
        ChapterInfo entity = new ChapterInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mangaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : Arrays.asList(cursor.getString(offset + 3).split(",")), // categoryList
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pic
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // readSpeed
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // readSpeedPosition
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastReadChapter
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastReadChapterInfo
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // canShowLastReadTag
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // lastReadChapterTime
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isShow
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // language
        );
        return entity;
    }

    /**
     * Writes rowId into entity.id, replacing any earlier id, and returns the same value boxed.
     */
    @Override
    public Long t(ChapterInfo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    /**
     * Returns entity.id, or null when either the entity or its id is null.
     */
    @Override
    public Long k(ChapterInfo entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Always returns true, with no input and no state read.
     */
    @Override
    public final boolean n() {
        return true;
    }

}
