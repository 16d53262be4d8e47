/*
 * Maps UploadFile objects onto rows of the uploadFile table, which has six columns: id, sourceUri,
 * serverPath, width, height and timestamp. c binds these to SQLiteStatement parameters 1 to 6, and
 * d repeats the same binding through stmt.a. r rebuilds an entity from six cursor columns
 * beginning at an offset. k and s get the id from an entity or from a cursor row, and t copies a
 * row id into the entity. Column position p in Properties is always bound at parameter p + 1 and
 * read at offset + p, so every method shares this order.
 */
package com.elnonix.manga.community;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.DaoSession;
import community.data.local.db.UploadFile;

import w.a.b.a;
import w.a.b.f;
import org.greenrobot.greendao.database.DatabaseStatement;

public class UploadFileDao extends a {

    public static final String TABLENAME = "uploadFile";

    /**
     * SourceUri and ServerPath are both strings at adjacent positions, so swapping their order
     * here, in the binds or in r would silently exchange the two values.
     */
    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true,
                "_id");
        public final static f SourceUri = new f(1, String.class, "sourceUri", false,
                "SOURCE_URI");
        public final static f ServerPath = new f(2, String.class, "serverPath", false,
                "SERVER_PATH");
        /**
         * Width and height are Integer fields that are bound with bindLong and read with getInt.
         */
        public final static f Width = new f(3, Integer.class, "width", false,
                "WIDTH");
        public final static f Height = new f(4, Integer.class, "height", false,
                "HEIGHT");
        public final static f Timestamp = new f(5, Long.class, "timestamp", false,
                "TIMESTAMP");
    }


    public UploadFileDao(w.a.b.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public void c(SQLiteStatement stmt, Object object) {
        UploadFile entity = (UploadFile) object;
        // Clearing first keeps unset parameters NULL; with sourceUri "a" and serverPath null,
        // parameter 3 is NULL rather than a value from an earlier row.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sourceUri = entity.sourceUri;
        if (sourceUri != null) {
            stmt.bindString(2, sourceUri);
        }

        String serverPath = entity.serverPath;
        if (serverPath != null) {
            stmt.bindString(3, serverPath);
        }

        Integer width = entity.width;
        if (width != null) {
            stmt.bindLong(4, width);
        }

        Integer height = entity.height;
        if (height != null) {
            stmt.bindLong(5, height);
        }

        Long timestamp = entity.timestamp;
        if (timestamp != null) {
            stmt.bindLong(6, timestamp);
        }
    }

    @Override
    public void d(c stmt, Object object) {
        UploadFile entity = (UploadFile) object;
        // This method mirrors c binding for binding; a change to one must be made in the other, or
        // the two paths would store different rows for the same entity.
        stmt.a.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.a.bindLong(1, id);
        }

        String sourceUri = entity.sourceUri;
        if (sourceUri != null) {
            stmt.a.bindString(2, sourceUri);
        }

        String serverPath = entity.serverPath;
        if (serverPath != null) {
            stmt.a.bindString(3, serverPath);
        }

        Integer width = entity.width;
        if (width != null) {
            stmt.a.bindLong(4, width);
        }

        Integer height = entity.height;
        if (height != null) {
            stmt.a.bindLong(5, height);
        }

        Long timestamp = entity.timestamp;
        if (timestamp != null) {
            stmt.a.bindLong(6, timestamp);
        }
    }

    @Override
    public Long k(Object object) {
        // A null object yields a null key instead of a NullPointerException.
        UploadFile entity = (UploadFile) object;
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public UploadFile r(Cursor cursor, int offset) {
        // With offset 0 the fields come from columns 0 to 5; with offset 6, id comes from column 6
        // and timestamp from column 11.
        UploadFile entity = new UploadFile(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sourceUri
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serverPath
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // width
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // height
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // timestamp
        );
        return entity;
    }

    @Override
    public Long t(Object object, long rowId) {
        ((UploadFile) object).id = rowId;
        return rowId;
    }

    @Override
    public Long s(Cursor cursor, int offset) {
        // Only the key column is read, so the id is available without building a whole UploadFile.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
