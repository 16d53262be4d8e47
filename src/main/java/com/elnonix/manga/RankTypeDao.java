/*
 * Maps RankType entities to rows of the rankType table, whose columns are _id, TYPE and NAME, and
 * maps rows back to entities. createTable and dropTable build their SQL text and pass it to the
 * given Database. bindValues fills statement parameters 1 to 3 in column order, and readEntity and
 * readKey read the same positions from a cursor, starting at a caller-supplied offset.
 * updateKeyAfterInsert copies the new row id into the entity. Property ordinals, bind indexes and
 * cursor offsets all follow one column order, so any change to the columns must be made in every
 * one of these places.
 */
package com.elnonix.manga;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RankTypeDao extends AbstractDao {
    public static final String TABLENAME = "rankType";

    public static class Properties {
        /**
         * Each ordinal equals the cursor offset added in readEntity and is one less than the bind
         * index, so Id is parameter 1 and offset + 0.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public RankTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint;
        StringBuilder builder = new StringBuilder().append("CREATE TABLE ");
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS "rankType" (...),
        // so calling it on an existing table is accepted by SQLite instead of raising an error.
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }
        db.a(builder.append(constraint).append("\"rankType\" (").append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,").append("\"TYPE\" INTEGER,").append("\"NAME\" TEXT);").toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        String constraint;
        StringBuilder builder = new StringBuilder().append("DROP TABLE ");
        if (ifExists) {
            constraint = "IF EXISTS ";
        } else {
            constraint = "";
        }
        db.a(builder.append(constraint).append("\"rankType\"").toString());
    }

    @Override
    protected final boolean a() {
        return true;
    }

    protected final void bindValues(DatabaseStatement stmt, RankType entity) {
        stmt.c();
        Long id = entity.getId();
        // A null field is skipped, so its parameter is not set here; with a null id, the
        // AUTOINCREMENT key lets SQLite choose the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Integer type = entity.getType();
        if (type != null) {
            // The int widens to a long for binding, so a type of 3 is stored as the integer 3.
            stmt.bindLong(2, type.intValue());
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, RankType entity) {
        // Clearing first resets every parameter to NULL, so values from an entity bound earlier
        // cannot carry over into columns this entity leaves null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type.intValue());
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null rather than 0, which keeps an unsaved key apart from a real one.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    public RankType readEntity(Cursor cursor, int offset) {
        Long id;
        Integer type = null;
        int idIndex = offset + 0;
        if (cursor.isNull(idIndex)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(idIndex));
        }
        int typeIndex = offset + 1;
        if (!cursor.isNull(typeIndex)) {
            type = Integer.valueOf(cursor.getInt(typeIndex));
        }
        // NAME at offset + 2 becomes null when NULL; the constructor arguments follow the column
        // order id, type, name.
        return new RankType(id, type, cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    protected final Long updateKeyAfterInsert(RankType entity, long rowId) {
        // The insert's row id becomes the entity's id and is also returned, e.g. rowId 42 sets id
        // to 42 and returns 42.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getKey(RankType entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * The Object-typed overrides below cast to RankType and forward to the typed methods, so
     * passing any other entity type throws ClassCastException.
     */
    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((RankType) entity, rowId);
    }

    @Override
    public Object a(Object entity) {
        return getKey((RankType) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (RankType) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (RankType) entity);
    }
}
