/*
 * Stores RequestParamsCache entities, each holding a requestId, a name and a value, in the
 * requestParamsCache table. c and d bind id, requestId, name and value to parameters 1 to 4, r
 * reads them back from cursor columns offset to offset + 3, and t, s and k handle the Long key in
 * column 0. A null field is left unbound after the bindings are cleared, so it is stored as SQL
 * NULL and read back as null.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import data.local.entity.RequestParamsCache;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;
import w.a.b.j.e_2;

public class RequestParamsCacheDao extends a {
    public static final String TABLENAME = "requestParamsCache";
    public e_2<RequestParamsCache> query;

    public static class Properties {
        public static final f Id = new f(0, Long.class, "id", true, "_id");
        public static final f RequestId = new f(1, Long.class, "requestId", false, "REQUEST_ID");
        public static final f Name = new f(2, String.class, "name", false, "NAME");
        public static final f Value = new f(3, String.class, "value", false, "VALUE");
    }

    public RequestParamsCacheDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object object) {
        RequestParamsCache entity = (RequestParamsCache) object;
        // Clearing keeps a value from an earlier entity out of any slot that is skipped for a null
        // field.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long requestId = entity.requestId;
        if (requestId != null) {
            stmt.bindLong(2, requestId);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public void d(c stmt, Object object) {
        RequestParamsCache entity = (RequestParamsCache) object;
        // Mirrors c on stmt.a with the same four positions.
        stmt.a.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }
        Long requestId = entity.requestId;
        if (requestId != null) {
            stmt.a.bindLong(2, requestId);
        }
        String name = entity.name;
        if (name != null) {
            stmt.a.bindString(3, name);
        }
        String value = entity.value;
        if (value != null) {
            stmt.a.bindString(4, value);
        }
    }

    /**
     * Writes the generated row id back into the entity, so k finds the key afterwards.
     */
    @Override
    public Object t(Object entity, long rowId) {
        ((RequestParamsCache) entity).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Object s(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Object k(Object entity) {
        RequestParamsCache requestParamsCache = (RequestParamsCache) entity;
        // Returns the key, or null for a null entity or a null id.
        return requestParamsCache != null ? requestParamsCache.id : null;
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, and each SQL NULL is read as null rather
        // than as a number.
        RequestParamsCache entity = new RequestParamsCache(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        return entity;
    }
}
