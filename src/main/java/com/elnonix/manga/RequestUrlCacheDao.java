/*
 * Maps RequestUrlCache entities to the requestUrlCache table and hands the DaoSession to every
 * entity passed to b. c and d bind id, url, method and language to parameters 1 to 4, r rebuilds
 * entities from columns offset to offset + 3, and t, s and k work on the Long key in column 0.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import data.local.entity.RequestUrlCache;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class RequestUrlCacheDao extends a {
    public static final String TABLENAME = "requestUrlCache";
    /**
     * Kept from the constructor so that b can attach it to entities.
     */
    public DaoSession daoSession;

    public static class Properties {
        public static final f Id = new f(0, Long.class, "id", true, "_id");
        public static final f Url = new f(1, String.class, "url", false, "URL");
        public static final f Method = new f(2, Integer.class, "method", false, "METHOD");
        public static final f Language = new f(3, Integer.class, "language", false, "LANGUAGE");
    }

    public RequestUrlCacheDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
        // Must be set here, because b reads this field and would otherwise hand out null.
        this.daoSession = daoSession;
    }

    @Override
    public final boolean n() {
        return true;
    }

    // Attaches the session so the entity can resolve its relations.
    @Override
    public void b(Object entity) {
        ((RequestUrlCache) entity).daoSession = this.daoSession;
    }

    @Override
    public void c(SQLiteStatement stmt, Object object) {
        RequestUrlCache entity = (RequestUrlCache) object;
        // Null fields are skipped, so clearing first makes them SQL NULL instead of leftovers from
        // the last bind.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(2, url);
        }
        Integer method = entity.method;
        if (method != null) {
            // Integer fields widen to long for binding, and r reads them back with getInt.
            stmt.bindLong(3, method);
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.bindLong(4, language);
        }
    }

    @Override
    public void d(c stmt, Object object) {
        RequestUrlCache entity = (RequestUrlCache) object;
        // Makes the same four bindings as c, on stmt.a.
        stmt.a.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }
        String url = entity.url;
        if (url != null) {
            stmt.a.bindString(2, url);
        }
        Integer method = entity.method;
        if (method != null) {
            stmt.a.bindLong(3, method);
        }
        Integer language = entity.language;
        if (language != null) {
            stmt.a.bindLong(4, language);
        }
    }

    /**
     * Assigns the row id as the key and returns the same value; for example, rowId 3 makes id 3.
     */
    @Override
    public Object t(Object entity, long rowId) {
        ((RequestUrlCache) entity).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object s(Cursor cursor, int offset) {
        // Reads only the key, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Object k(Object entity) {
        RequestUrlCache requestUrlCache = (RequestUrlCache) entity;
        return requestUrlCache != null ? requestUrlCache.id : null;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Reads columns in the order id, url, method, language, and NULL columns become null
        // fields.
        RequestUrlCache entity = new RequestUrlCache(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), !cursor.isNull(offset + 3) ? Integer.valueOf(cursor.getInt(offset + 3)) : null);
        return entity;
    }
}
