package unnamed

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * The reading history of comics (table comics_history, entity [ComicHistory]) in the app database.
 * Lists are per content language and newest first (last_read_chapter_time). Removing a book from
 * the history only hides it (is_show = 0): its row and reading progress stay.
 */
@Suppress("UNCHECKED_CAST")
class ComicsHistoryDao(private val __db: RoomDatabase) {

    /** One row per comic_id: saving a comic that is already in the history replaces its row. */
    private val __insertAdapter = object : EntityInsertAdapter<ComicHistory>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `comics_history` (`id`,`comic_id`,`name`,`cover`,`pic`,`category`,`chapter_id`,`read_speed`,`read_speed_pos`,`last_read_chapter`,`last_read_chapter_info`,`can_show_last_read_tag`,`last_read_chapter_time`,`is_show`,`update_state`,`update_is_irregular`,`last_chapter_count`,`last_plus_cp_name_info`,`language`,`is_wait_free`,`daily_free_num`,`is_activated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ComicHistory) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindText(2, entity.comicId)
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.cover)
            statement.bindText(5, entity.pic)
            statement.bindText(6, joinCsv(entity.category))
            statement.bindText(7, entity.chapterId)
            statement.bindLong(8, entity.readSpeed.toLong())
            statement.bindLong(9, entity.readSpeedPos.toLong())
            statement.bindText(10, entity.lastReadChapter)
            statement.bindText(11, entity.lastReadChapterInfo)
            statement.bindLong(12, if (entity.canShowLastReadTag) 1L else 0L)
            statement.bindLong(13, entity.lastReadChapterTime)
            statement.bindLong(14, if (entity.isShow) 1L else 0L)
            statement.bindLong(15, entity.updateState.toLong())
            statement.bindLong(16, if (entity.updateIsIrregular) 1L else 0L)
            statement.bindLong(17, entity.lastChapterCount.toLong())
            statement.bindText(18, entity.lastPlusCpNameInfo)
            statement.bindLong(19, entity.language.toLong())
            statement.bindLong(20, if (entity.isWaitFree) 1L else 0L)
            statement.bindLong(21, entity.dailyFreeNum.toLong())
            statement.bindLong(22, if (entity.isActivated) 1L else 0L)
        }
    }

    /** Saves a comic's reading state; returns its row id. */
    suspend fun insert(history: ComicHistory): Long =
        performSuspending(__db, false, true) { __insertAdapter.insertAndReturnId(it, history) }

    /** The visible history of a language, newest first; the list follows every change of the table. */
    fun getAll(language: Int): LiveData<List<ComicHistory>> =
        __db.invalidationTracker.createLiveData(arrayOf("comics_history"), false) { connection ->
            ComicsHistoryQuery(language, this, 1).invoke(connection) as List<ComicHistory>
        }

    /** The visible history of a language, newest first. */
    suspend fun getHistory(language: Int): List<ComicHistory> =
        performSuspending(__db, true, false) { ComicsHistoryQuery(language, this, 1).invoke(it) as List<ComicHistory> }

    /** The newest book of a language that may show the "last read" tag, or null. */
    suspend fun getLastRead(language: Int): ComicHistory? =
        performSuspending(__db, true, false) { ComicsHistoryQuery(language, this, 0).invoke(it) as ComicHistory? }

    /** Up to 30 visible, unfinished books of a language with at least one read chapter, newest first. */
    suspend fun getRecentHistory(language: Int): List<ComicHistory> =
        performSuspending(__db, true, false) { ComicsHistoryQuery(language, this, 2).invoke(it) as List<ComicHistory> }

    /** The history row of a comic (shown or hidden), or null. */
    suspend fun findByMangaId(comicId: String): ComicHistory? =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM comics_history WHERE comic_id = ?")
            try {
                statement.bindText(1, comicId)
                if (statement.step()) readHistory(statement) else null
            } finally {
                statement.close()
            }
        }

    /** Hides the whole history of a language. */
    suspend fun clearHistory(language: Int) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("UPDATE comics_history SET is_show = 0 WHERE is_show != 0 AND language= ?")
            try {
                statement.bindLong(1, language.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Hides the given comics from the history, all in one transaction. */
    suspend fun updateHistory(comicIds: List<String>) {
        performSuspending(__db, false, true) { connection ->
            for (comicId in comicIds) {
                hide(connection, comicId)
            }
        }
    }

    private fun hide(connection: SQLiteConnection, comicId: String) {
        val statement = connection.prepare("UPDATE comics_history SET is_show = 0 WHERE comic_id = ? AND is_show != 0")
        try {
            statement.bindText(1, comicId)
            statement.step()
        } finally {
            statement.close()
        }
    }

    private fun readHistory(statement: SQLiteStatement): ComicHistory {
        fun col(name: String) = getColumnIndexOrThrow(statement, name)
        val idIndex = col("id")
        return ComicHistory(
            if (statement.isNull(idIndex)) null else statement.getLong(idIndex),
            statement.getText(col("comic_id")),
            statement.getText(col("name")),
            statement.getText(col("cover")),
            statement.getText(col("pic")),
            splitCsv(statement.getText(col("category"))),
            statement.getText(col("chapter_id")),
            statement.getLong(col("read_speed")).toInt(),
            statement.getLong(col("read_speed_pos")).toInt(),
            statement.getText(col("last_read_chapter")),
            statement.getText(col("last_read_chapter_info")),
            statement.getLong(col("can_show_last_read_tag")).toInt() != 0,
            statement.getLong(col("last_read_chapter_time")),
            statement.getLong(col("is_show")).toInt() != 0,
            statement.getLong(col("update_state")).toInt(),
            statement.getLong(col("update_is_irregular")).toInt() != 0,
            statement.getLong(col("last_chapter_count")).toInt(),
            statement.getText(col("last_plus_cp_name_info")),
            statement.getLong(col("language")).toInt(),
            statement.getLong(col("is_wait_free")).toInt() != 0,
            statement.getLong(col("daily_free_num")).toInt(),
            statement.getLong(col("is_activated")).toInt() != 0,
        )
    }

    companion object {
        /** The category column holds the list as one comma-separated text. */
        @JvmStatic
        fun splitCsv(value: String?): List<String> = value?.takeIf { it.isNotEmpty() }?.split(",") ?: emptyList()

        @JvmStatic
        fun joinCsv(list: List<String>): String = list.joinToString(",")
    }
}
