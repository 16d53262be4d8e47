/*
 * Stores which chapters of a novel have been read, one row per novel and chapter index, and serves
 * the read indexes either once or as LiveData that re-queries whenever novel_read_chapter changes.
 * Inserts replace on the (novel_id, chapter_index) unique index.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elnonix.manga.ChapterReadRecord

/** The chapters of each novel that the user has read (table novel_read_chapter). */
class NovelReadChapterDao(private val __db: RoomDatabase) {

    /** One row per novel and chapter index: reading a chapter again replaces its row. */
    private val __insertAdapter = object : EntityInsertAdapter<ChapterReadRecord>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `novel_read_chapter` (`id`,`novel_id`,`chapter_index`,`is_read`,`language`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChapterReadRecord) {
            val id = entity.id
            // A null id lets SQLite pick the next autoincrement id.
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindLong(2, entity.novelId)
            statement.bindLong(3, entity.chapterIndex.toLong())
            statement.bindLong(4, if (entity.isRead) 1L else 0L)
            statement.bindLong(5, entity.language.toLong())
        }
    }

    /** Records read chapters, all in one transaction. */
    suspend fun insert(records: List<ChapterReadRecord>) {
        // Runs as a write inside one transaction, so a failing row rolls back the whole batch; an
        // empty list writes nothing.
        performSuspending(__db, false, true) { __insertAdapter.insert(it, records) }
    }

    /** The indexes of the read chapters of a novel; follows every change of the table. */
    fun getReadChapterIndexes(novelId: Long): LiveData<List<Int>> =
        __db.invalidationTracker.createLiveData(arrayOf(TABLE), false) { connection ->
            val statement = connection.prepare("SELECT chapter_index FROM novel_read_chapter WHERE novel_id = ? AND is_read = 1")
            try {
                statement.bindLong(1, novelId)
                val indexes = ArrayList<Int>()
                // Only chapter_index is selected, so column 0 is read; the query skips rows with
                // is_read = 0 and does not filter by language.
                while (statement.step()) indexes.add(statement.getLong(0).toInt())
                indexes
            } finally {
                statement.close()
            }
        }

    /** The same indexes, read once. */
    suspend fun getReadChapterIndexList(novelId: Long): List<Int> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT chapter_index FROM novel_read_chapter WHERE novel_id = ? AND is_read = 1")
            try {
                statement.bindLong(1, novelId)
                val indexes = ArrayList<Int>()
                while (statement.step()) indexes.add(statement.getLong(0).toInt())
                indexes
            } finally {
                statement.close()
            }
        }

    companion object {
        const val TABLE = "novel_read_chapter"
        /**
         * novel_id has no default, so every row must carry one; is_read defaults to 0.
         */
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `novel_read_chapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `novel_id` INTEGER NOT NULL, `chapter_index` INTEGER NOT NULL DEFAULT 0, `is_read` INTEGER NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0)"
        /**
         * This unique pair is what makes the REPLACE insert overwrite an existing chapter's row
         * instead of adding a second.
         */
        const val CREATE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS `index_novel_read_chapter_novel_id_chapter_index` ON `novel_read_chapter` (`novel_id`, `chapter_index`)"
    }
}
