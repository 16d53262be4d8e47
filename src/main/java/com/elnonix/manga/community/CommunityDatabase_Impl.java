/*
 * Implements the Room database behind CommunityDatabase with three tables, hot_topic,
 * topic_search_history and upload_file, and no links between them. Room uses the open delegate to
 * create the tables on a new database, run hooks around migrations, check the stored schema column
 * by column, and start change tracking on each open. The invalidation tracker, performClear and
 * the schema check all name the same three tables, so a renamed or added table must change in
 * every place. One DAO of each kind is built on first request and then cached on this instance.
 */
package com.elnonix.manga.community;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import dao.HotTopicDao;
import dao.TopicHistoryDao;
import dao.UploadFileDao;

/**
 * Each DAO accessor uses double-checked locking on this instance, so concurrent callers get the
 * same DAO object.
 */
public final class CommunityDatabase_Impl extends CommunityDatabase {
    public static final int VERSION = 0;

    /**
     * Volatile, so a thread that reads a non-null value on the lock-free path also sees a fully
     * built DAO.
     */
    public volatile HotTopicDao hotTopicDao;

    public volatile TopicHistoryDao topicSearchHistoryDao;

    public volatile UploadFileDao uploadFileDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps declare no shadow tables and no views. Only the named tables can be
        // observed, and each name must match a CREATE TABLE name below or writes to that table go
        // unreported.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "hot_topic", "topic_search_history",
                "upload_file");
    }

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // The 4 given to the delegate is the schema version. Changing the table statements or the
        // validation without raising it makes existing installs fail validation instead of
        // migrating.
        return new RoomOpenDelegate(4, "ced0e2b9cbedd2213e17f80dbd12b825", "1196b144feb9b89d0999fdc7504d7730") {
            @Override
            public void createAllTables(SQLiteConnection database) {
                // The id has no AUTOINCREMENT, so callers supply it, and inserting an existing id
                // conflicts with that row. The defaults let an insert leave out name or language.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `hot_topic` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `topic_search_history` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                // Here the id is a nullable AUTOINCREMENT key, so a row inserted with a null id
                // gets a fresh rowid that is never reused.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `upload_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `source_uri` TEXT NOT NULL DEFAULT '', `server_path` TEXT NOT NULL DEFAULT '', `width` INTEGER NOT NULL DEFAULT 0, `height` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0)");
                // Fixed row id 42 with INSERT OR REPLACE keeps this table to exactly one hash row.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same string passed as the first hash above.
                SQLite.execSQL(database, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ced0e2b9cbedd2213e17f80dbd12b825')");
            }

            @Override
            public void dropAllTables(SQLiteConnection database) {
                // None of the tables has foreign keys, so the drop order does not matter.
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `hot_topic`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `topic_search_history`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `upload_file`");
            }

            @Override
            public void onCreate(SQLiteConnection database) {
            }

            @Override
            public void onOpen(SQLiteConnection database) {
                // Runs on every open, so writes made through this connection reach the tracker's
                // observers.
                getInvalidationTracker().internalInit$room_runtime(database);
            }

            @Override
            public void onPreMigrate(SQLiteConnection database) {
                // Runs before any migration step, removing full-text-search sync triggers so
                // migrations work on bare tables.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public void onPostMigrate(SQLiteConnection database) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection database) {
                // Tables are checked in a fixed order, and the first mismatch returns at once.
                Map<String, TableInfo.Column> hotTopicColumns = new HashMap<>();
                // Arguments are name, type, not-null flag, primary-key position, default and
                // origin. Position 1 marks the sole key column, 0 a non-key column. The default
                // "''" is compared as SQL text, matching DEFAULT '' in the CREATE statement.
                hotTopicColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hotTopicColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", 1));
                hotTopicColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                // Both empty sets mean the table is expected to have no foreign keys or indices.
                TableInfo hotTopicExpected = new TableInfo("hot_topic", hotTopicColumns, new LinkedHashSet<>(), new LinkedHashSet<>());
                TableInfo hotTopicFound = TableInfo.read(database, "hot_topic");
                if (!hotTopicExpected.equals(hotTopicFound)) {
                    // The message names the table and entity and prints both descriptions, so a
                    // failed open shows exactly which column differs.
                    return new RoomOpenDelegate.ValidationResult(false, "hot_topic(com.elnonix.manga.community.HotTopic).\n Expected:\n" + hotTopicExpected + "\n Found:\n" + hotTopicFound);
                }
                Map<String, TableInfo.Column> historyColumns = new HashMap<>();
                historyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                historyColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", 1));
                historyColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "0", 1));
                historyColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                TableInfo historyExpected = new TableInfo("topic_search_history", historyColumns, new LinkedHashSet<>(), new LinkedHashSet<>());
                TableInfo historyFound = TableInfo.read(database, "topic_search_history");
                if (!historyExpected.equals(historyFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "topic_search_history(com.elnonix.manga.community.TopicSearchHistory).\n Expected:\n" + historyExpected + "\n Found:\n" + historyFound);
                }
                Map<String, TableInfo.Column> uploadColumns = new HashMap<>();
                // The not-null flag is false because the CREATE statement gives this AUTOINCREMENT
                // key no NOT NULL.
                uploadColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                uploadColumns.put("source_uri", new TableInfo.Column("source_uri", "TEXT", true, 0, "''", 1));
                uploadColumns.put("server_path", new TableInfo.Column("server_path", "TEXT", true, 0, "''", 1));
                uploadColumns.put("width", new TableInfo.Column("width", "INTEGER", true, 0, "0", 1));
                uploadColumns.put("height", new TableInfo.Column("height", "INTEGER", true, 0, "0", 1));
                uploadColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "0", 1));
                TableInfo uploadExpected = new TableInfo("upload_file", uploadColumns, new LinkedHashSet<>(), new LinkedHashSet<>());
                TableInfo uploadFound = TableInfo.read(database, "upload_file");
                if (!uploadExpected.equals(uploadFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "upload_file(com.elnonix.manga.community.UploadFile).\n Expected:\n" + uploadExpected + "\n Found:\n" + uploadFound);
                }
                // Reached only when all three tables matched, so a null message accompanies
                // success.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    public void clearAllTables() {
        // Deletes every row from the listed tables. The false argument says the tables have no
        // foreign keys to handle while clearing.
        super.performClear(false, "hot_topic", "topic_search_history", "upload_file");
    }

    @Override
    public List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations; the explicit ones are added by the builder.
        return new ArrayList<>();
    }

    @Override
    public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        // Empty because no automatic migration needs a spec class.
        return new HashSet<>();
    }

    @Override
    public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        // None of the DAOs needs type converters.
        final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new HashMap<>();
        // Each DAO is mapped to an empty list, so Room checks for no converter instances when
        // building the database.
        _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(HotTopicDao.class), new ArrayList<>());
        _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(TopicHistoryDao.class), new ArrayList<>());
        _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(UploadFileDao.class), new ArrayList<>());
        return _typeConvertersMap;
    }

    @Override
    public final HotTopicDao hotTopicDao() {
        // Lock-free fast path for every call after the first.
        if (hotTopicDao != null) {
            return hotTopicDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock so that two threads racing past the first check create
                // only one DAO.
                if(hotTopicDao == null) {
                    hotTopicDao = new HotTopicDao(this);
                }
                return hotTopicDao;
            }
        }
    }

    @Override
    public final TopicHistoryDao reportIssueDao() {
        if (topicSearchHistoryDao != null) {
            return topicSearchHistoryDao;
        } else {
            synchronized(this) {
                if(topicSearchHistoryDao == null) {
                    topicSearchHistoryDao = new TopicHistoryDao(this);
                }
                return topicSearchHistoryDao;
            }
        }
    }

    @Override
    public final UploadFileDao uploadFileDao() {
        // Same lazy, locked construction as the other two DAOs, cached in uploadFileDao.
        if (uploadFileDao != null) {
            return uploadFileDao;
        } else {
            synchronized(this) {
                if(uploadFileDao == null) {
                    uploadFileDao = new UploadFileDao(this);
                }
                return uploadFileDao;
            }
        }
    }
}
