/*
 * Maps Feedback objects to and from rows of the feedback table, with fourteen columns ordered by
 * the indices in Properties. The bind methods c and d write fields to slots 1 to 14 in column
 * order, and r rebuilds a Feedback from a cursor row in the same order. s, t and k read, set and
 * fetch the Long key kept in entity.id. timestamp is declared long, unlike the other columns, so
 * both bind methods bind it on every call with no null check, and r reads it without an isNull
 * test.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import com.elnonix.manga.Feedback;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The key type is Long, matching entity.id as used by s, t and k.
 */
public class FeedbackDao extends a<Feedback, Long> {

    public static final String TABLENAME = "feedback";

    /**
     * Hands config and daoSession straight to the superclass constructor; no fields are set here.
     */
    public FeedbackDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Indices 0 to 13 are the cursor offsets, and each plus one is the bind slot. For example,
     * State has index 10 and binds to slot 11. Timestamp is declared with long.class where every
     * other entry uses a boxed class.
     */
    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true, "_id");
        public final static f FeedbackId = new f(1, String.class, "feedbackId", false, "FEEDBACK_ID");
        public final static f UserType = new f(2, Integer.class, "userType", false, "USER_TYPE");
        public final static f UserNickName = new f(3, String.class, "userNickName", false, "USER_NICK_NAME");
        public final static f UserCover = new f(4, String.class, "userCover", false, "USER_COVER");
        public final static f Content = new f(5, String.class, "content", false, "CONTENT");
        public final static f ContentType = new f(6, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static f Action = new f(7, String.class, "action", false, "ACTION");
        public final static f ActionType = new f(8, Integer.class, "actionType", false, "ACTION_TYPE");
        public final static f Timestamp = new f(9, long.class, "timestamp", false, "TIMESTAMP");
        public final static f State = new f(10, Integer.class, "state", false, "STATE");
        public final static f Email = new f(11, String.class, "email", false, "EMAIL");
        public final static f SourceType = new f(12, Integer.class, "sourceType", false, "SOURCE_TYPE");
        public final static f Language = new f(13, Integer.class, "language", false, "LANGUAGE");
    }


    /**
     * Same slot order and null rule as c, but it binds through the statement held in stmt.a. When
     * a column is added, this method, c, r and Properties must all change together.
     */
    @Override
    public void d(c stmt, Feedback entity) {
        stmt.a.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }
 
        String feedbackId = entity.feedbackId;
        if (feedbackId != null) {
            stmt.a.bindString(2, feedbackId);
        }
 
        Integer userType = entity.userType;
        if (userType != null) {
            stmt.a.bindLong(3, userType);
        }
 
        String userNickName = entity.userNickName;
        if (userNickName != null) {
            stmt.a.bindString(4, userNickName);
        }
 
        String userCover = entity.userCover;
        if (userCover != null) {
            stmt.a.bindString(5, userCover);
        }
 
        String content = entity.content;
        if (content != null) {
            stmt.a.bindString(6, content);
        }
 
        Integer contentType = entity.contentType;
        if (contentType != null) {
            stmt.a.bindLong(7, contentType);
        }
 
        String action = entity.action;
        if (action != null) {
            stmt.a.bindString(8, action);
        }
 
        Integer actionType = entity.actionType;
        if (actionType != null) {
            stmt.a.bindLong(9, actionType);
        }
        // timestamp has no null branch, so slot 10 is bound whatever the other fields hold.
        stmt.a.bindLong(10, entity.timestamp);
 
        Integer state = entity.state;
        if (state != null) {
            stmt.a.bindLong(11, state);
        }
 
        String email = entity.email;
        if (email != null) {
            stmt.a.bindString(12, email);
        }
 
        Integer sourceType = entity.sourceType;
        if (sourceType != null) {
            stmt.a.bindLong(13, sourceType);
        }
 
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(14, language);
        }
    }

    @Override
    public void c(SQLiteStatement stmt, Feedback entity) {
        // Clearing first means a null field, which is skipped below, leaves its slot unbound and
        // its column NULL, instead of carrying a value from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String feedbackId = entity.feedbackId;
        if (feedbackId != null) {
            stmt.bindString(2, feedbackId);
        }
 
        Integer userType = entity.userType;
        if (userType != null) {
            stmt.bindLong(3, userType);
        }
 
        String userNickName = entity.userNickName;
        if (userNickName != null) {
            stmt.bindString(4, userNickName);
        }
 
        String userCover = entity.userCover;
        if (userCover != null) {
            stmt.bindString(5, userCover);
        }
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        Integer contentType = entity.contentType;
        if (contentType != null) {
            stmt.bindLong(7, contentType);
        }
 
        String action = entity.action;
        if (action != null) {
            stmt.bindString(8, action);
        }
 
        Integer actionType = entity.actionType;
        if (actionType != null) {
            stmt.bindLong(9, actionType);
        }
        // As in d, timestamp is bound to slot 10 with no null check.
        stmt.bindLong(10, entity.timestamp);
 
        Integer state = entity.state;
        if (state != null) {
            stmt.bindLong(11, state);
        }
 
        String email = entity.email;
        if (email != null) {
            stmt.bindString(12, email);
        }
 
        Integer sourceType = entity.sourceType;
        if (sourceType != null) {
            stmt.bindLong(13, sourceType);
        }
 
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(14, language);
        }
    }

    /**
     * Returns the key from the column at offset, or null if that column is NULL.
     */
    @Override
    public Long s(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Feedback r(Cursor cursor, int offset) {
        // Constructs a Feedback from fourteen columns starting at offset, in Properties order.
        // Every column except timestamp, at offset + 9, is tested with isNull, so only timestamp
        // is passed straight from getLong.
        Feedback entity = new Feedback(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // feedbackId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // userType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userNickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userCover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // contentType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // action
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // actionType
            cursor.getLong(offset + 9), // timestamp
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // state
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // email
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // sourceType
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // language
        );
        return entity;
    }

    /**
     * Stores rowId into entity.id, replacing any earlier id, and returns it boxed.
     */
    @Override
    public Long t(Feedback entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    /**
     * Returns null for a null entity and for an entity with no id; otherwise it returns entity.id.
     */
    @Override
    public Long k(Feedback entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Always returns true and reads nothing.
     */
    @Override
    public final boolean n() {
        return true;
    }

}
