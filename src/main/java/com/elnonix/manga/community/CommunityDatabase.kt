/*
 * Defines the Room database named "community" and the schema migrations that bring an older
 * database file up to version 4. The migrations are registered together, so a version 1 file
 * passes through 1→2, 2→3 and 3→4 in that order. Each step catches SQL errors and drops the
 * affected table instead of letting the exception escape, so a failed step loses that table's
 * rows. The shared instance is built once, when the companion is first touched, and callers reach
 * the tables through the abstract DAO getters.
 */
package com.elnonix.manga.community

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

import com.elnonix.manga.libbase.BaseApp

import dao.HotTopicDao
import dao.TopicHistoryDao
import dao.UploadFileDao
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class CommunityDatabase : RoomDatabase() {

    companion object {
        // Migrate 1 -> 2
        private val migration1to2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // If the column cannot be added, for example because reportIssue is absent or
                // already has LANGUAGE, the whole table is dropped instead.
                try {
                    database.execSQL("ALTER TABLE reportIssue ADD COLUMN LANGUAGE INTEGER NOT NULL DEFAULT 0")
                } catch (e: Exception) {
                    e.printStackTrace()
                    database.execSQL("DROP TABLE IF EXISTS reportIssue")
                }
            }
        }

        // Migrate 2 -> 3
        private val migration2to3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each of the four blocks renames the legacy table, creates the new snake_case
                // table and copies the rows across. The copy maps the old column names, such as
                // _id and TIME_STAMP, to the new ones.
                try {
                    database.execSQL("ALTER TABLE hotSub RENAME TO old_hot_topic")
                    database.execSQL("CREATE TABLE IF NOT EXISTS hot_topic (id INTEGER PRIMARY KEY NOT NULL, name TEXT NOT NULL DEFAULT '', language INTEGER NOT NULL DEFAULT 0)")
                    // Ids are copied from _id, so existing hot topic ids keep their values; INSERT
                    // OR REPLACE keeps the last row when two rows share an id.
                    database.execSQL("INSERT OR REPLACE INTO hot_topic (id, name, language) SELECT _id, NAME, LANGUAGE FROM old_hot_topic")
                } catch (e: Exception) {
                    e.printStackTrace()
                    // When the rename fails, hotSub is still in place, so it is dropped here. The
                    // finally block then removes old_hot_topic whether or not the copy finished.
                    database.execSQL("DROP TABLE IF EXISTS hotSub")
                } finally {
                    database.execSQL("DROP TABLE IF EXISTS old_hot_topic")
                }

                try {
                    database.execSQL("ALTER TABLE reportIssue RENAME TO old_report_issue")
                    database.execSQL("CREATE TABLE IF NOT EXISTS report_issue (id INTEGER PRIMARY KEY AUTOINCREMENT, issue TEXT NOT NULL DEFAULT '', language INTEGER NOT NULL DEFAULT 0)")
                    // No id is copied here, so AUTOINCREMENT gives every copied issue a new id.
                    database.execSQL("INSERT OR REPLACE INTO report_issue (issue, language) SELECT ISSUE, LANGUAGE FROM old_report_issue")
                } catch (e: Exception) {
                    e.printStackTrace()
                    database.execSQL("DROP TABLE IF EXISTS reportIssue")
                } finally {
                    database.execSQL("DROP TABLE IF EXISTS old_report_issue")
                }

                try {
                    database.execSQL("ALTER TABLE topicSearchHistory RENAME TO old_topic_search_history")
                    database.execSQL("CREATE TABLE IF NOT EXISTS topic_search_history (id INTEGER PRIMARY KEY NOT NULL, name TEXT NOT NULL DEFAULT '', timestamp INTEGER NOT NULL DEFAULT 0, language INTEGER NOT NULL DEFAULT 0)")
                    // Unlike report_issue and upload_file, search history keeps its old _id
                    // values.
                    database.execSQL("INSERT OR REPLACE INTO topic_search_history (id, name, timestamp, language) SELECT _id, NAME, TIME_STAMP, LANGUAGE FROM old_topic_search_history")
                } catch (e: Exception) {
                    e.printStackTrace()
                    database.execSQL("DROP TABLE IF EXISTS topicSearchHistory")
                } finally {
                    database.execSQL("DROP TABLE IF EXISTS old_topic_search_history")
                }

                try {
                    database.execSQL("ALTER TABLE uploadFile RENAME TO old_upload_file")
                    database.execSQL("CREATE TABLE IF NOT EXISTS upload_file (id INTEGER PRIMARY KEY AUTOINCREMENT, source_uri TEXT NOT NULL DEFAULT '', server_path TEXT NOT NULL DEFAULT '', width INTEGER NOT NULL DEFAULT 0, height INTEGER NOT NULL DEFAULT 0, timestamp INTEGER NOT NULL DEFAULT 0)")
                    database.execSQL("INSERT OR REPLACE INTO upload_file (source_uri, server_path, width, height, timestamp) SELECT SOURCE_URI, SERVER_PATH, WIDTH, HEIGHT, TIMESTAMP FROM old_upload_file")
                } catch (e: Exception) {
                    e.printStackTrace()
                    database.execSQL("DROP TABLE IF EXISTS uploadFile")
                } finally {
                    database.execSQL("DROP TABLE IF EXISTS old_upload_file")
                }
            }
        }

        // Migrate 3 -> 4
        private val migration3to4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The report_issue table created in the 2→3 step is removed entirely at version 4,
                // along with any rows copied into it.
                database.execSQL("DROP TABLE IF EXISTS report_issue")
            }
        }

        /**
         * Built eagerly on first access to the companion and shared by every caller;
         * BaseApp.getApp() must already return the application at that point.
         */
        val instance: CommunityDatabase = with(
            Room.databaseBuilder(
                BaseApp.getApp(),
                CommunityDatabase::class.java,
                "community"
            )
        ) {
            // All three steps must stay registered so that a file at any older version can reach
            // version 4.
            addMigrations(migration1to2, migration2to3, migration3to4)
            build()
        }
    }

    abstract fun hotTopicDao(): HotTopicDao
    abstract fun uploadFileDao(): UploadFileDao
    abstract fun reportIssueDao(): TopicHistoryDao

}
