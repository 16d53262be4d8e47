/*
 * Maps Issue entities to and from rows of the issue table in three columns: id, index and content.
 * c and d bind them at parameters 1 to 3, and r rebuilds an Issue from three consecutive cursor
 * columns starting at an offset. s reads just the id, and t and k set and get the entity's id.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import app.data.db.Issue;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class IssueDao extends a {
    public static final String TABLENAME = "issue";

    public static class Properties {
        public static final f Id = new f(0, Long.class, "id", true, "_id");
        public static final f Index = new f(1, Integer.class, "index", false, "INDEX");
        public static final f Content = new f(2, String.class, "content", false, "CONTENT");
    }

    public IssueDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        Issue entity = (Issue) o;
        // Resetting all parameters to NULL here is what makes a skipped null field store NULL
        // instead of a leftover value.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Integer index = entity.index;
        if (index != null) {
            // The index is widened to long for binding and read back with getInt in r, so any int
            // value returns unchanged.
            stmt.bindLong(2, (long) index.intValue());
        }
        String content = entity.content;
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    public void d(c stmt, Object o) {
        Issue entity = (Issue) o;
        // Same bindings as c, applied to stmt.a.
        stmt.a.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id.longValue());
        }
        Integer index = entity.index;
        if (index != null) {
            stmt.a.bindLong(2, (long) index.intValue());
        }
        String content = entity.content;
        if (content != null) {
            stmt.a.bindString(3, content);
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
        // Arguments are taken in column order: offset+0 is id, offset+1 is index and offset+2 is
        // content. Each NULL column becomes null rather than 0 or an empty string.
        Issue issue = new Issue(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        return issue;
    }

    @Override
    public Object t(Object o, long rowId) {
        ((Issue) o).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object k(Object o) {
        Issue entity = (Issue) o;
        // Returns null both for a null entity and for one whose id has not been set.
        if (entity != null) {
            return entity.id;
        }
        return null;
    }
}
