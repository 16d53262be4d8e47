/*
 * Reads and writes per-novel reading progress in one Room table, mapping ReadRecord to columns by
 * hand. Writes go through the REPLACE insert adapter inside a transaction; reads share findOne and
 * findAll, which both map rows through read. The LiveData getters re-run their query each time the
 * invalidation tracker reports that novel_history changed, while the suspend variants query once.
 * CREATE_TABLE and CREATE_INDEX give the schema these statements expect, and the unique index on
 * novel_id is what keeps one row per novel.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.elnonix.manga.ReadRecord
import com.google.gson.reflect.TypeToken
import ua.GsonHolder

/**
 * Reading progress of novels (table novel_history, entity [ReadRecord]) in the app database: one
 * row per novel; the columns of the older greenDAO NovelHistoryDao.
 */
class NovelHistoryDao(private val __db: RoomDatabase) {

    /** Saving a novel that is already in the history replaces its row. */
    private val __insertAdapter = object : EntityInsertAdapter<ReadRecord>() {
        // With the unique index on novel_id, REPLACE deletes an existing row of the same novel
        // before inserting, so a record with a null id still overwrites the old progress and gets
        // a fresh autoincrement id.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `novel_history` (`id`,`novel_id`,`name`,`cover`,`category_list`,`read_speed`,`read_speed_pos`,`last_read_chapter`,`last_read_chapter_info`,`can_show_last_read_tag`,`last_read_chapter_time`,`is_show`,`language`,`chapter_id`,`last_chapter_count`,`is_uploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ReadRecord) {
            val id = entity.id
            // A null id binds NULL, letting SQLite assign the next id.
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindLong(2, entity.novelId)
            statement.bindText(3, entity.novelName)
            statement.bindText(4, entity.novelCover)
            // The category list is stored as JSON array text, e.g. listOf("a", "b") becomes
            // ["a","b"]; read parses it back.
            statement.bindText(5, GsonHolder.gson.toJson(entity.category))
            statement.bindLong(6, entity.chapterIndex.toLong())
            statement.bindLong(7, entity.readPos.toLong())
            statement.bindText(8, entity.chapterName)
            statement.bindText(9, entity.cpNameInfo)
            // Booleans are stored as 1 or 0; read turns any nonzero value back into true.
            statement.bindLong(10, if (entity.canShowLastReadTag) 1L else 0L)
            statement.bindLong(11, entity.timestamp)
            statement.bindLong(12, if (entity.isShow) 1L else 0L)
            statement.bindLong(13, entity.language.toLong())
            statement.bindLong(14, entity.chapterId)
            statement.bindLong(15, entity.lastChapterCount.toLong())
            statement.bindLong(16, if (entity.isUploaded) 1L else 0L)
        }
    }

    /** Saves where the user is in a novel; returns its row id. */
    suspend fun insert(record: ReadRecord): Long =
        performSuspending(__db, false, true) { __insertAdapter.insertAndReturnId(it, record) }

    /** The history row of a novel, or null. */
    suspend fun queryByNovelId(novelId: Long): ReadRecord? =
        performSuspending(__db, true, false) { findOne(it, novelId) }

    /** The history row of a novel (null while there is none); follows every change of the table. */
    fun getHistoryLiveData(novelId: Long): LiveData<ReadRecord?> =
        __db.invalidationTracker.createLiveData(arrayOf(TABLE), false) { findOne(it, novelId) }

    /** The shown history of a content language, newest first; follows every change of the table. */
    fun getAll(language: Int): LiveData<List<ReadRecord>> =
        __db.invalidationTracker.createLiveData(arrayOf(TABLE), false) { findAll(it, language) }

    /** The shown history of a content language, newest first (the shelf's history page). */
    suspend fun loadAll(language: Int): List<ReadRecord> =
        performSuspending(__db, true, false) { findAll(it, language) }

    private fun findAll(connection: SQLiteConnection, language: Int): List<ReadRecord> {
        // Only rows with is_show = 1 in the given language are returned, so hidden entries stay in
        // the table but drop out of the list.
        val statement = connection.prepare("SELECT * FROM novel_history WHERE is_show = 1 AND language = ? ORDER BY last_read_chapter_time DESC")
        try {
            statement.bindLong(1, language.toLong())
            val list = ArrayList<ReadRecord>()
            // An empty result gives an empty list, never null.
            while (statement.step()) list.add(read(statement))
            return list
        } finally {
            // Closing in finally releases the prepared statement even when read throws, e.g. on a
            // missing column.
            statement.close()
        }
    }

    /** Removes a novel from the history. */
    suspend fun delete(novelId: Long) {
        // Runs as a write in its own transaction; deleting a novel that has no row changes
        // nothing.
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM novel_history WHERE novel_id = ?")
            try {
                statement.bindLong(1, novelId)
                // One step executes the DELETE; it returns no rows.
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private fun findOne(connection: SQLiteConnection, novelId: Long): ReadRecord? {
        val statement = connection.prepare("SELECT * FROM novel_history WHERE novel_id = ?")
        try {
            statement.bindLong(1, novelId)
            // At most one row can match because of the unique index, so only the first step is
            // read.
            return if (statement.step()) read(statement) else null
        } finally {
            statement.close()
        }
    }

    private fun read(statement: SQLiteStatement): ReadRecord {
        // Looks columns up by name, so the mapping does not depend on the column order of SELECT
        // *.
        fun col(name: String) = getColumnIndexOrThrow(statement, name)
        // Null JSON or text that fails to parse yields an empty category list instead of an
        // exception.
        val category: List<String> = try {
            GsonHolder.gson.fromJson(statement.getText(col("category_list")), object : TypeToken<List<String>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        // Kept apart because the id is checked for NULL before it is read.
        val idIndex = col("id")
        // The constructor takes everything except id and is_uploaded, which are set in apply
        // afterwards.
        return ReadRecord(
            statement.getLong(col("novel_id")),
            statement.getText(col("name")),
            statement.getText(col("cover")),
            category,
            statement.getLong(col("read_speed")).toInt(),
            statement.getLong(col("read_speed_pos")).toInt(),
            statement.getText(col("last_read_chapter")),
            statement.getText(col("last_read_chapter_info")),
            statement.getLong(col("can_show_last_read_tag")) != 0L,
            statement.getLong(col("last_read_chapter_time")),
            statement.getLong(col("is_show")) != 0L,
            statement.getLong(col("language")).toInt(),
            statement.getLong(col("chapter_id")),
            statement.getLong(col("last_chapter_count")).toInt(),
        ).apply {
            id = if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
            isUploaded = statement.getLong(col("is_uploaded")) != 0L
        }
    }

    companion object {
        const val TABLE = "novel_history"
        /**
         * Every column but id is NOT NULL with a default, and is_show defaults to 1, meaning
         * shown.
         */
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `novel_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `novel_id` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL DEFAULT '', `cover` TEXT NOT NULL DEFAULT '', `category_list` TEXT NOT NULL DEFAULT '', `read_speed` INTEGER NOT NULL DEFAULT 0, `read_speed_pos` INTEGER NOT NULL DEFAULT 0, `last_read_chapter` TEXT NOT NULL DEFAULT '', `last_read_chapter_info` TEXT NOT NULL DEFAULT '', `can_show_last_read_tag` INTEGER NOT NULL DEFAULT 0, `last_read_chapter_time` INTEGER NOT NULL DEFAULT 0, `is_show` INTEGER NOT NULL DEFAULT 1, `language` INTEGER NOT NULL DEFAULT 0, `chapter_id` INTEGER NOT NULL DEFAULT 0, `last_chapter_count` INTEGER NOT NULL DEFAULT 0, `is_uploaded` INTEGER NOT NULL DEFAULT 0)"
        const val CREATE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS `index_novel_history_novel_id` ON `novel_history` (`novel_id`)"
    }
}
