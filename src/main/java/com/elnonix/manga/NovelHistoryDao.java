/*
 * Maps NovelHistory entities to and from rows of the novelHistory table, which has thirteen
 * columns from id through language. c and d bind the fields at parameters 1 to 13 in column order,
 * and r rebuilds an entity from thirteen consecutive cursor columns starting at an offset. s reads
 * only the id, and t and k set and get it. categoryList is the only field that passes through a
 * converter held by this DAO. The other fields are stored directly, with the two Booleans kept as
 * 1 or 0 and every null field stored as NULL.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import app.data.db.NovelHistory;
import app.data.db.StringListConverter;

import java.util.List;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class NovelHistoryDao extends a {
    public static final String TABLENAME = "novelHistory";
    /**
     * Converts categoryList both ways: to the stored text when binding, and back to a list when
     * reading, so a round trip gives back the same list.
     */
    public final StringListConverter categoryListConverter = new StringListConverter();

    /**
     * Entries are sorted by name, not by position, and the first argument is the column position.
     * CategoryList is 3, bound at index 4 and read at offset+3. Language is 12, bound at index 13
     * and read at offset+12.
     */
    public static class Properties {
        public static final f CanShowLastReadTag = new f(9, Boolean.class, "canShowLastReadTag", false, "CAN_SHOW_LAST_READ_TAG");
        public static final f CategoryList = new f(3, String.class, "categoryList", false, "CATEGORY_LIST");
        public static final f Cover = new f(4, String.class, "cover", false, "COVER");
        public static final f Id = new f(0, Long.class, "id", true, "_id");
        public static final f IsShow = new f(11, Boolean.class, "isShow", false, "IS_SHOW");
        public static final f Language = new f(12, Integer.class, "language", false, "LANGUAGE");
        public static final f LastReadChapter = new f(7, String.class, "lastReadChapter", false, "LAST_READ_CHAPTER");
        public static final f LastReadChapterInfo = new f(8, String.class, "lastReadChapterInfo", false, "LAST_READ_CHAPTER_INFO");
        public static final f LastReadChapterTime = new f(10, Long.class, "lastReadChapterTime", false, "LAST_READ_CHAPTER_TIME");
        public static final f Name = new f(2, String.class, "name", false, "NAME");
        public static final f NovelId = new f(1, Long.class, "novelId", false, "NOVEL_ID");
        public static final f ReadSpeed = new f(5, Integer.class, "readSpeed", false, "READ_SPEED");
        public static final f ReadSpeedPos = new f(6, Integer.class, "readSpeedPos", false, "READ_SPEED_POS");
    }

    public NovelHistoryDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        NovelHistory entity = (NovelHistory) o;
        // Every field below is bound only when non-null, so this reset is what makes a missing
        // field store NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Long novelId = entity.novelId;
        if (novelId != null) {
            stmt.bindLong(2, novelId.longValue());
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        List<String> categoryList = entity.categoryList;
        // A null list is skipped and stays NULL, so the converter never receives null here, while
        // an empty list is still passed to it.
        if (categoryList != null) {
            stmt.bindString(4, this.categoryListConverter.a(categoryList));
        }
        String cover = entity.cover;
        if (cover != null) {
            stmt.bindString(5, cover);
        }
        Integer readSpeed = entity.readSpeed;
        if (readSpeed != null) {
            // Integers are widened to long for binding and read back with getInt in r, so any int
            // value returns unchanged.
            stmt.bindLong(6, (long) readSpeed.intValue());
        }
        Integer readSpeedPos = entity.readSpeedPos;
        if (readSpeedPos != null) {
            stmt.bindLong(7, (long) readSpeedPos.intValue());
        }
        String lastReadChapter = entity.lastReadChapter;
        if (lastReadChapter != null) {
            stmt.bindString(8, lastReadChapter);
        }
        String lastReadChapterInfo = entity.lastReadChapterInfo;
        if (lastReadChapterInfo != null) {
            stmt.bindString(9, lastReadChapterInfo);
        }
        Boolean canShowLastReadTag = entity.canShowLastReadTag;
        if (canShowLastReadTag != null) {
            // canShowLastReadTag and isShow are stored as 1 or 0, and r reads any nonzero value
            // back as true.
            stmt.bindLong(10, (long) (canShowLastReadTag.booleanValue() ? 1 : 0));
        }
        Long lastReadChapterTime = entity.lastReadChapterTime;
        if (lastReadChapterTime != null) {
            // lastReadChapterTime is a nullable Long, so a missing time is stored as NULL rather
            // than 0.
            stmt.bindLong(11, lastReadChapterTime.longValue());
        }
        Boolean isShow = entity.isShow;
        if (isShow != null) {
            stmt.bindLong(12, (long) (isShow.booleanValue() ? 1 : 0));
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(13, (long) language.intValue());
        }
    }

    @Override
    public void d(c stmt, Object o) {
        NovelHistory entity = (NovelHistory) o;
        // Binds the same thirteen values at the same indexes as c, on stmt.a, and uses the same
        // converter for categoryList. The two methods must be changed together.
        stmt.a.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id.longValue());
        }
        Long novelId = entity.novelId;
        if (novelId != null) {
            stmt.a.bindLong(2, novelId.longValue());
        }
        String name = entity.name;
        if (name != null) {
            stmt.a.bindString(3, name);
        }
        List<String> categoryList = entity.categoryList;
        if (categoryList != null) {
            stmt.a.bindString(4, this.categoryListConverter.a(categoryList));
        }
        String cover = entity.cover;
        if (cover != null) {
            stmt.a.bindString(5, cover);
        }
        Integer readSpeed = entity.readSpeed;
        if (readSpeed != null) {
            stmt.a.bindLong(6, (long) readSpeed.intValue());
        }
        Integer readSpeedPos = entity.readSpeedPos;
        if (readSpeedPos != null) {
            stmt.a.bindLong(7, (long) readSpeedPos.intValue());
        }
        String lastReadChapter = entity.lastReadChapter;
        if (lastReadChapter != null) {
            stmt.a.bindString(8, lastReadChapter);
        }
        String lastReadChapterInfo = entity.lastReadChapterInfo;
        if (lastReadChapterInfo != null) {
            stmt.a.bindString(9, lastReadChapterInfo);
        }
        Boolean canShowLastReadTag = entity.canShowLastReadTag;
        if (canShowLastReadTag != null) {
            stmt.a.bindLong(10, canShowLastReadTag.booleanValue() ? 1 : 0);
        }
        Long lastReadChapterTime = entity.lastReadChapterTime;
        if (lastReadChapterTime != null) {
            stmt.a.bindLong(11, lastReadChapterTime.longValue());
        }
        Boolean isShow = entity.isShow;
        if (isShow != null) {
            stmt.a.bindLong(12, isShow.booleanValue() ? 1 : 0);
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(13, (long) language.intValue());
        }
    }

    @Override
    public Object s(Cursor cursor, int offset) {
        Long key;
        // A NULL id column gives a null key.
        if (cursor.isNull(offset + 0)) {
            key = null;
        } else {
            key = Long.valueOf(cursor.getLong(offset + 0));
        }
        return key;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Each line reads the column at offset+n into one constructor argument. With offset 0, id
        // is column 0 and language is column 12.
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        Long novelId = cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1));
        String name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        List<String> categoryList;
        // A NULL column gives a null list without calling the converter, which matches c skipping
        // a null list.
        if (cursor.isNull(offset + 3)) {
            categoryList = null;
        } else {
            // the category list column holds the text the converter wrote when binding
            categoryList = this.categoryListConverter.b(cursor.getString(offset + 3));
        }
        String cover = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        Integer readSpeed = cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5));
        Integer readSpeedPos = cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6));
        String lastReadChapter = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        String lastReadChapterInfo = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        // A stored 0 reads as false, and 1 or any other nonzero short reads as true. The same rule
        // applies to isShow at offset+11.
        Boolean canShowLastReadTag = cursor.isNull(offset + 9) ? null : Boolean.valueOf(cursor.getShort(offset + 9) != (short) 0);
        Long lastReadChapterTime = cursor.isNull(offset + 10) ? null : Long.valueOf(cursor.getLong(offset + 10));
        Boolean isShow = cursor.isNull(offset + 11) ? null : Boolean.valueOf(cursor.getShort(offset + 11) != (short) 0);
        Integer language = cursor.isNull(offset + 12) ? null : Integer.valueOf(cursor.getInt(offset + 12));
        // Constructor arguments follow the column order exactly, from id at offset+0 to language
        // at offset+12, so a new column must be inserted at the matching position here, in c, in d
        // and in Properties.
        return new NovelHistory(id, novelId, name, categoryList, cover, readSpeed, readSpeedPos, lastReadChapter, lastReadChapterInfo, canShowLastReadTag, lastReadChapterTime, isShow, language);
    }

    /**
     * Writes the row id into the entity's id and returns it as a Long.
     */
    @Override
    public Object t(Object o, long rowId) {
        ((NovelHistory) o).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object k(Object o) {
        NovelHistory entity = (NovelHistory) o;
        // Returns null for a null entity or for one whose id is unset.
        if (entity != null) {
            return entity.id;
        }
        return null;
    }
}
