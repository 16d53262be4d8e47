/*
 * Converts ReportIssue objects to and from rows of the reportIssue table, with id as the key
 * column. c and d write id, issue and language into statement parameters 1 to 3, and r rebuilds an
 * entity from three consecutive cursor columns. k, t and s read or set the id. The positions in
 * Properties, the bind indexes and the cursor offsets all follow one order, so adding or moving a
 * column means changing all three together.
 */
package com.elnonix.manga.community;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import community.data.local.db.ReportIssue;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ReportIssueDao extends a {

    public static final String TABLENAME = "reportIssue";

    /**
     * The leading number of each entry is its column position: position p is read at cursor offset
     * + p and bound at parameter p + 1.
     */
    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true,
                "_id");
        public final static f Issue = new f(1, String.class, "issue", false,
                "ISSUE");
        public final static f Language = new f(2, Integer.class, "language", false,
                "LANGUAGE");
    }


    public ReportIssueDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object object) {
        ReportIssue entity = (ReportIssue) object;
        // Clearing first makes any null field bind as NULL rather than keep a value from the
        // previous entity; for example, id null, issue "x" and language 2 bind NULL, "x" and 2.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String issue = entity.issue;
        if (issue != null) {
            stmt.bindString(2, issue);
        }

        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(3, language);
        }
    }

    @Override
    public void d(c stmt, Object object) {
        ReportIssue entity = (ReportIssue) object;
        stmt.a.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }

        String issue = entity.issue;
        if (issue != null) {
            stmt.a.bindString(2, issue);
        }

        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(3, language);
        }
    }

    @Override
    public Long k(Object object) {
        ReportIssue entity = (ReportIssue) object;
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public ReportIssue r(Cursor cursor, int offset) {
        // With offset 3, id comes from column 3, issue from column 4 and language from column 5; a
        // NULL column gives a null field.
        ReportIssue entity = new ReportIssue(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // issue
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // language
        );
        return entity;
    }

    @Override
    public Long t(Object object, long rowId) {
        ((ReportIssue) object).id = rowId;
        return rowId;
    }

    @Override
    public Long s(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
