/*
 * Maps SubscribeRecommend entities to rows of the subscribeRecommend table, whose columns are _id,
 * MANGA_ID, EXPOSURE_TIME, IS_READ and GENDER, and maps rows back to entities. createTable and
 * dropTable pass their SQL text to the given Database. The two bindValues overloads write fields
 * to statement parameters 1 to 5, and readEntity reads them from cursor positions offset + 0 to
 * offset + 4. The boolean IS_READ is stored as an integer: it is written as 1 or 0 and read back
 * as true for any non-zero value. Each nullable field keeps null as its own state, both when
 * binding and when reading. Property ordinals, bind indexes and cursor offsets share one column
 * order, so a column change must reach every method.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SubscribeRecommendDao extends AbstractDao {
    public static final String TABLENAME = "subscribeRecommend";

    public static class Properties {
        /**
         * Ordinals 0 to 4 match the cursor offsets in readEntity, and each is one less than its
         * bind index in bindValues.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property MangaId = new Property(1, String.class, "mangaId", false, "MANGA_ID");
        public static final Property ExposureTime = new Property(2, Long.class, "exposureTime", false, "EXPOSURE_TIME");
        public static final Property IsRead = new Property(3, Boolean.class, "isRead", false, "IS_READ");
        public static final Property Gender = new Property(4, Integer.class, "gender", false, "GENDER");
    }

    public SubscribeRecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint;
        StringBuilder builder = new StringBuilder().append("CREATE TABLE ");
        // IF NOT EXISTS lets SQLite accept the statement when the table is already there; without
        // it, creating the table a second time is an error.
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }
        // IS_READ is declared INTEGER because the boolean is kept as a number, not a native
        // boolean type.
        db.a(builder.append(constraint).append("\"subscribeRecommend\" (").append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,").append("\"MANGA_ID\" TEXT,").append("\"EXPOSURE_TIME\" INTEGER,").append("\"IS_READ\" INTEGER,").append("\"GENDER\" INTEGER);").toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        String constraint;
        StringBuilder builder = new StringBuilder().append("DROP TABLE ");
        if (ifExists) {
            constraint = "IF EXISTS ";
        } else {
            constraint = "";
        }
        db.a(builder.append(constraint).append("\"subscribeRecommend\"").toString());
    }

    @Override
    protected final boolean a() {
        return true;
    }

    protected final void bindValues(DatabaseStatement stmt, SubscribeRecommend entity) {
        stmt.c();
        Long id = entity.getId();
        // Null fields are skipped and their parameters are not set here; a null id lets the
        // AUTOINCREMENT key pick the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String mangaId = entity.getMangaId();
        if (mangaId != null) {
            stmt.bindString(2, mangaId);
        }
        Long exposureTime = entity.getExposureTime();
        if (exposureTime != null) {
            // EXPOSURE_TIME is bound as a plain long, unchanged.
            stmt.bindLong(3, exposureTime.longValue());
        }
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // Booleans are stored as 1 / 0
            long isReadValue;
            DatabaseStatement statement = stmt;
            // For example, TRUE binds 1 to parameter 4 and FALSE binds 0; a null isRead leaves
            // IS_READ NULL, a third state distinct from false.
            if (isRead.booleanValue()) {
                isReadValue = 1;
            } else {
                isReadValue = 0;
            }
            statement.bindLong(4, isReadValue);
        }
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(5, gender.intValue());
        }
    }

    protected final void bindValues(SQLiteStatement stmt, SubscribeRecommend entity) {
        // Resetting all bindings to NULL keeps values from an entity bound earlier out of columns
        // this entity leaves null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String mangaId = entity.getMangaId();
        if (mangaId != null) {
            stmt.bindString(2, mangaId);
        }
        Long exposureTime = entity.getExposureTime();
        if (exposureTime != null) {
            stmt.bindLong(3, exposureTime.longValue());
        }
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // The conversion must match the DatabaseStatement overload, so both statement paths
            // store the same 1 or 0.
            stmt.bindLong(4, isRead.booleanValue() ? 1 : 0);
        }
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(5, gender.intValue());
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    public SubscribeRecommend readEntity(Cursor cursor, int offset) {
        Long id;
        Long exposureTime = null;
        String mangaId = null;
        int idIndex = offset + 0;
        // Every column is checked with isNull before it is read, because getLong, getShort and
        // getInt would turn NULL into 0, and 0 would become a false or zero field.
        if (cursor.isNull(idIndex)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(idIndex));
        }
        int mangaIdIndex = offset + 1;
        if (!cursor.isNull(mangaIdIndex)) {
            mangaId = cursor.getString(mangaIdIndex);
        }
        int exposureTimeIndex = offset + 2;
        if (!cursor.isNull(exposureTimeIndex)) {
            exposureTime = Long.valueOf(cursor.getLong(exposureTimeIndex));
        }
        Boolean isRead = null;
        Integer gender = null;
        int isReadIndex = offset + 3;
        if (!cursor.isNull(isReadIndex)) {
            // Any non-zero value reads as true, e.g. 1 gives true, 0 gives false, and a stored 5
            // would also give true.
            isRead = Boolean.valueOf(cursor.getShort(isReadIndex) != 0);
        }
        int genderIndex = offset + 4;
        if (!cursor.isNull(genderIndex)) {
            gender = Integer.valueOf(cursor.getInt(genderIndex));
        }
        // The constructor arguments follow the column order id, mangaId, exposureTime, isRead,
        // gender.
        return new SubscribeRecommend(id, mangaId, exposureTime, isRead, gender);
    }

    protected final Long updateKeyAfterInsert(SubscribeRecommend entity, long rowId) {
        // The generated row id is written into the entity and returned, e.g. rowId 7 sets id to 7.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getKey(SubscribeRecommend entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * The Object-typed overrides cast to SubscribeRecommend and forward to the typed methods; any
     * other entity type throws ClassCastException.
     */
    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((SubscribeRecommend) entity, rowId);
    }

    @Override
    public Object a(Object entity) {
        return getKey((SubscribeRecommend) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    /**
     * Both generic bindValues overrides route through the typed overloads above, so all of the
     * Boolean conversion logic stays in one place for each statement type.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (SubscribeRecommend) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (SubscribeRecommend) entity);
    }
}
