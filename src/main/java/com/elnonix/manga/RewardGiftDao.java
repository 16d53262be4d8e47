/*
 * Maps RewardGift entities to the rewardGift table, where the key is _id in column 0 and id is an
 * ordinary Long column named ID. c and d bind _id, id, cover, type, score and language to
 * parameters 1 to 6, and r rebuilds the entity from columns offset to offset + 5. t, s and k read
 * or set _id only. Score is a Float that is bound as a double and read back with getFloat.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elnonix.manga.RewardGift;
import app.data.db.DaoSession;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class RewardGiftDao extends a {
    public static final String TABLENAME = "rewardGift";

    public static class Properties {
        /**
         * Both _id and Id are Long, but t, s and k use only _id, while Id is plain data in column
         * ID.
         */
        public static final f _id = new f(0, Long.class, "_id", true, "_id");
        public static final f Id = new f(1, Long.class, "id", false, "ID");
        public static final f Cover = new f(2, String.class, "cover", false, "COVER");
        public static final f Type = new f(3, Integer.class, "type", false, "TYPE");
        public static final f Score = new f(4, Float.class, "score", false, "SCORE");
        public static final f Language = new f(5, Integer.class, "language", false, "LANGUAGE");
    }

    public RewardGiftDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object object) {
        RewardGift entity = (RewardGift) object;
        // Clearing first leaves the slot of every null field as SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(2, id);
        }
        String cover = entity.cover;
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        Integer type = entity.type;
        if (type != null) {
            stmt.bindLong(4, type);
        }
        Float score = entity.score;
        if (score != null) {
            // The float widens exactly to a double and r narrows it back with getFloat, so the
            // stored score round-trips unchanged.
            stmt.bindDouble(5, score);
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(6, language);
        }
    }

    @Override
    public void d(c stmt, Object object) {
        RewardGift entity = (RewardGift) object;
        // Makes the same six bindings as c through stmt.a, and the positions must match c.
        stmt.a.clearBindings();
        Long _id = entity._id;
        if (_id != null) {
            stmt.a.bindLong(1, _id);
        }
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(2, id);
        }
        String cover = entity.cover;
        if (cover != null) {
            stmt.a.bindString(3, cover);
        }
        Integer type = entity.type;
        if (type != null) {
            stmt.a.bindLong(4, (long) type.intValue());
        }
        Float score = entity.score;
        if (score != null) {
            stmt.a.bindDouble(5, (double) score);
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(6, (long) language.intValue());
        }
    }

    /**
     * Sets _id, not id, from the row id; for example, rowId 12 gives _id 12 while id keeps its
     * value.
     */
    @Override
    public Object t(Object entity, long rowId) {
        ((RewardGift) entity)._id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object s(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Object k(Object entity) {
        RewardGift rewardGift = (RewardGift) entity;
        // Returns _id, or null for a null entity.
        return rewardGift != null ? rewardGift._id : null;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Arguments follow the column order _id, id, cover, type, score, language, and each SQL
        // NULL becomes null.
        RewardGift entity = new RewardGift(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)), cursor.isNull(offset + 4) ? null : Float.valueOf(cursor.getFloat(offset + 4)), cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
        return entity;
    }
}
