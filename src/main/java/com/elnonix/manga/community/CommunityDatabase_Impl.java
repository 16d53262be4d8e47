package com.elnonix.manga.community;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.work.impl.i_2;

import android.support.v4.media.session.g_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import s1.a_2;
import u1.f_2;

import dao.HotTopicDao;
import dao.TopicHistoryDao;
import com.elnonix.manga.community.UploadFileDao;
import dao.HotTopicDaoImpl;
import dao.TopicHistoryDaoImpl;
import dao.UploadFileDaoImpl;

public final class CommunityDatabase_Impl extends CommunityDatabase {
    public static final int VERSION = 0;

    public volatile HotTopicDaoImpl hotTopicDao;

    public volatile TopicHistoryDaoImpl topicSearchHistoryDao;

    public volatile UploadFileDaoImpl uploadFileDao;

    @Override
    public final InvalidationTracker d() {
        HashMap hashMap = new HashMap<>(0);
        HashMap hashMap2 = new HashMap<>(0);
        // These names must list every table created below. A table left out here has its changes
        // go untracked.
        return new InvalidationTracker(this, hashMap, hashMap2, "hot_topic", "topic_search_history",
                "upload_file");
    }

    @Override
    public final f_2 e(DatabaseConfiguration config) {
        // The 4 given to the delegate is the schema version. Changing the table statements or the
        // validation sets without raising it makes existing installs fail validation instead of
        // migrating.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public final void a(FrameworkSQLiteDatabase database) {
                // Every statement uses IF NOT EXISTS, so running it against a file that already
                // holds these tables does not fail.
                i_2.r(database,
                        "CREATE TABLE IF NOT EXISTS `hot_topic` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `topic_search_history` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `upload_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `source_uri` TEXT NOT NULL DEFAULT '', `server_path` TEXT NOT NULL DEFAULT '', `width` INTEGER NOT NULL DEFAULT 0, `height` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0)",
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same string passed as the first hash to the open
                // helper below. Any schema edit that changes one without the other leaves a stored
                // hash that no longer matches.
                database.G("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ced0e2b9cbedd2213e17f80dbd12b825')");
            }

            @Override
            public final void b(FrameworkSQLiteDatabase database) {
                // None of the validated tables has foreign keys, so the drop order does not
                // matter.
                database.G("DROP TABLE IF EXISTS `hot_topic`");
                database.G("DROP TABLE IF EXISTS `topic_search_history`");
                database.G("DROP TABLE IF EXISTS `upload_file`");
                if (CommunityDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = CommunityDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        // only null-checks each registered callback
                        ((RoomDatabase.Callback) CommunityDatabase_Impl.this.g.get(_i)).getClass();
                    }
                }
            }

            @Override
            public final void c(FrameworkSQLiteDatabase database) {
                if (CommunityDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = CommunityDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        // only null-checks each registered callback
                        ((RoomDatabase.Callback) CommunityDatabase_Impl.this.g.get(_i)).getClass();
                    }
                }
            }

            @Override
            public final void d(FrameworkSQLiteDatabase database) {
                // The opened database is stored before k runs and before any callback's a is
                // called, so both already see it in field a.
                CommunityDatabase_Impl.this.a = database;
                CommunityDatabase_Impl.this.k(database);
                if (CommunityDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = CommunityDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) CommunityDatabase_Impl.this.g.get(_i)).a(database);
                    }
                }
            }

            @Override
            public final void e(FrameworkSQLiteDatabase database) {
                androidx.work.c_2.s(database);
            }

            @Override
            public final RoomOpenHelper.ValidationResult f(FrameworkSQLiteDatabase database) {
                // The capacity of each map equals that table's column count: 3 here, 4 and 6
                // below.
                final HashMap<String, a_2.a_3> _columnsHotTopic = new HashMap<String, a_2.a_3>(3);
                // Only id carries 1 in the first slot, where every other column has 0, matching
                // its PRIMARY KEY in the create statement.
                _columnsHotTopic.put("id",
                        new a_2.a_3(1, "id", "INTEGER", null, true, 1));
                _columnsHotTopic.put("name",
                        new a_2.a_3(0, "name", "TEXT", "''", true, 1));
                // puts the last column and returns the (empty) foreign key set
                final HashSet _foreignKeysHotTopic = androidx.activity.b_2.u(_columnsHotTopic, "language",
                        new a_2.a_3(0, "language", "INTEGER", "0", true, 1), 0);
                final HashSet<a_2.e_2> _indicesHotTopic = new HashSet<a_2.e_2>(0);
                final a_2 _infoHotTopic = new a_2("hot_topic", _columnsHotTopic, _foreignKeysHotTopic, _indicesHotTopic);
                final a_2 _existingHotTopic = a_2.a(database, "hot_topic");
                // Tables are checked in a fixed order, and the first mismatch returns at once.
                // Later tables go unchecked, and the message holds only that table's expected and
                // found info.
                if (!_infoHotTopic.equals(_existingHotTopic)) {
                    return new RoomOpenHelper.ValidationResult(false, g_2.r("hot_topic(com.elnonix.manga.community.HotTopic).\n Expected:\n", _infoHotTopic, "\n Found:\n", _existingHotTopic));
                }
                final HashMap<String, a_2.a_3> _columnsTopicSearchHistory = new HashMap<String, a_2.a_3>(4);
                _columnsTopicSearchHistory.put("id",
                        new a_2.a_3(1, "id", "INTEGER", null, true, 1));
                _columnsTopicSearchHistory.put("name",
                        new a_2.a_3(0, "name", "TEXT", "''", true, 1));
                _columnsTopicSearchHistory.put("timestamp",
                        new a_2.a_3(0, "timestamp", "INTEGER", "0", true, 1));
                final HashSet _foreignKeysTopicSearchHistory = androidx.activity.b_2.u(_columnsTopicSearchHistory, "language",
                        new a_2.a_3(0, "language", "INTEGER", "0", true, 1), 0);
                final HashSet<a_2.e_2> _indicesTopicSearchHistory = new HashSet<a_2.e_2>(0);
                final a_2 _infoTopicSearchHistory = new a_2("topic_search_history", _columnsTopicSearchHistory, _foreignKeysTopicSearchHistory, _indicesTopicSearchHistory);
                final a_2 _existingTopicSearchHistory = a_2.a(database, "topic_search_history");
                if (!_infoTopicSearchHistory.equals(_existingTopicSearchHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, g_2.r("topic_search_history(com.elnonix.manga.community.TopicSearchHistory).\n Expected:\n", _infoTopicSearchHistory, "\n Found:\n", _existingTopicSearchHistory));
                }
                final HashMap<String, a_2.a_3> _columnsUploadFile = new HashMap<String, a_2.a_3>(6);
                _columnsUploadFile.put("id",
                        new a_2.a_3(1, "id", "INTEGER", null, false, 1));
                _columnsUploadFile.put("source_uri",
                        new a_2.a_3(0, "source_uri", "TEXT", "''", true, 1));
                _columnsUploadFile.put("server_path",
                        new a_2.a_3(0, "server_path", "TEXT", "''", true, 1));
                _columnsUploadFile.put("width",
                        new a_2.a_3(0, "width", "INTEGER", "0", true, 1));
                _columnsUploadFile.put("height",
                        new a_2.a_3(0, "height", "INTEGER", "0", true, 1));
                final HashSet _foreignKeysUploadFile = androidx.activity.b_2.u(_columnsUploadFile, "timestamp",
                        new a_2.a_3(0, "timestamp", "INTEGER", "0", true, 1), 0);
                final HashSet<a_2.e_2> _indicesUploadFile = new HashSet<a_2.e_2>(0);
                final a_2 _infoUploadFile = new a_2("upload_file", _columnsUploadFile, _foreignKeysUploadFile, _indicesUploadFile);
                final a_2 _existingUploadFile = a_2.a(database, "upload_file");
                if (!_infoUploadFile.equals(_existingUploadFile)) {
                    return new RoomOpenHelper.ValidationResult(false, g_2.r("upload_file(com.elnonix.manga.community.UploadFile).\n Expected:\n", _infoUploadFile, "\n Found:\n", _existingUploadFile));
                }
                // Success is reported only after all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ced0e2b9cbedd2213e17f80dbd12b825", "11c6e79844a4c84a4611ca0270b0c81e");
        final f_2.b_2.a_2 _sqliteConfigBuilder = f_2.b_2.b_3.a(config.a);
        _sqliteConfigBuilder.b = config.b;
        _sqliteConfigBuilder.c = openHelper;
        final f_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
        final f_2 _helper = config.c.c(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List f(LinkedHashMap linkedHashMap) {
        // Returns an empty list whatever map is passed in.
        return Arrays.asList(new r1.a_2[0]);
    }

    @Override
    public final Set<Class<Object>> h() {
        // Returns a new empty set on every call.
        return new HashSet<Class<Object>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        // Each DAO interface is registered with an empty list, so lookups for all three find an
        // entry.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(HotTopicDao.class, Collections.emptyList());
        _typeConvertersMap.put(TopicHistoryDao.class, Collections.emptyList());
        _typeConvertersMap.put(UploadFileDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final HotTopicDao hotTopicDao() {
        // This is double-checked locking. The volatile field lets the unlocked read see a fully
        // built instance, and the second check inside the lock keeps two threads from each
        // creating one. At most one instance exists per database.
        if (hotTopicDao != null) {
            return hotTopicDao;
        } else {
            synchronized(this) {
                if(hotTopicDao == null) {
                    hotTopicDao = new HotTopicDaoImpl(this);
                }
                return hotTopicDao;
            }
        }
    }

    @Override
    public final TopicHistoryDao reportIssueDao() {
        // This uses the same locking as hotTopicDao, so at most one instance is created per
        // database.
        if (topicSearchHistoryDao != null) {
            return topicSearchHistoryDao;
        } else {
            synchronized(this) {
                if(topicSearchHistoryDao == null) {
                    topicSearchHistoryDao = new TopicHistoryDaoImpl(this);
                }
                return topicSearchHistoryDao;
            }
        }
    }

    @Override
    public final UploadFileDao uploadFileDao() {
        // This uses the same locking as hotTopicDao, so at most one instance is created per
        // database.
        if (uploadFileDao != null) {
            return uploadFileDao;
        } else {
            synchronized(this) {
                if(uploadFileDao == null) {
                    uploadFileDao = new UploadFileDaoImpl(this);
                }
                return uploadFileDao;
            }
        }
    }
}
