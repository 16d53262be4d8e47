/*
 * Maps TopicSearchHistory objects onto rows of the topicSearchHistory table, which holds id, name,
 * timeStamp and language. c binds the four fields to parameters 1 to 4 of a SQLiteStatement, and d
 * does the same through stmt.a. r reads them back from four cursor columns starting at a given
 * offset. k returns an entity's id, t stores a row id into it and s reads the id column alone, so
 * all three rely on id being position 0. Properties, bind indexes and cursor offsets share one
 * order and must change together.
 */
package com.elnonix.manga.community;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import community.data.local.db.TopicSearchHistory;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class TopicSearchHistoryDao extends a {

    public static final String TABLENAME = "topicSearchHistory";

    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true,
                "_id");
        public final static f Name = new f(1, String.class, "name", false,
                "NAME");
        /**
         * TimeStamp is written with bindLong and read with getLong, so its long value comes back
         * unchanged.
         */
        public final static f TimeStamp = new f(2, Long.class, "timeStamp", false,
                "TIME_STAMP");
        public final static f Language = new f(3, Integer.class, "language", false,
                "LANGUAGE");
    }


    public TopicSearchHistoryDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object object) {
        TopicSearchHistory entity = (TopicSearchHistory) object;
        // Clearing per entity matters when the statement is reused: if name is null, parameter 2
        // becomes NULL instead of the previous entity's name.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long timeStamp = entity.timeStamp;
        if (timeStamp != null) {
            stmt.bindLong(3, timeStamp);
        }

        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(4, language);
        }
    }

    @Override
    public void d(c stmt, Object object) {
        TopicSearchHistory entity = (TopicSearchHistory) object;
        stmt.a.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.a.bindString(2, name);
        }

        Long timeStamp = entity.timeStamp;
        if (timeStamp != null) {
            stmt.a.bindLong(3, timeStamp);
        }

        // The Integer language is widened to long for bindLong; r reads it back with getInt, which
        // holds because only int values are written here.
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(4, language);
        }
    }

    @Override
    public Long k(Object object) {
        TopicSearchHistory entity = (TopicSearchHistory) object;
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public TopicSearchHistory r(Cursor cursor, int offset) {
        // Constructor arguments follow column order; with offset 2, name is read from column 3 and
        // language from column 5.
        TopicSearchHistory entity = new TopicSearchHistory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timeStamp
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // language
        );
        return entity;
    }

    @Override
    public Long t(Object object, long rowId) {
        ((TopicSearchHistory) object).id = rowId;
        return rowId;
    }

    @Override
    public Long s(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
