package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/** The chapters of each comic that the user has read (table comics_read_chapter). */
class ComicsReadChapterDao(private val __db: RoomDatabase) {

    /** One row per comic and chapter index: reading a chapter again replaces its row. */
    private val __insertAdapter = object : EntityInsertAdapter<ChapterReadRecord>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `comics_read_chapter` (`id`,`comic_id`,`chapter_index`,`is_read`,`language`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChapterReadRecord) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindText(2, entity.bookId)
            statement.bindLong(3, entity.chapterIndex.toLong())
            statement.bindLong(4, if (entity.isRead) 1L else 0L)
            statement.bindLong(5, entity.language.toLong())
        }
    }

    /** Records read chapters, all in one transaction. */
    suspend fun insert(records: List<ChapterReadRecord>) {
        performSuspending(__db, false, true) { __insertAdapter.insert(it, records) }
    }

    /** The indexes of the chapters of a comic that are marked read. */
    suspend fun getReadChapterIndex(comicId: String): List<Int> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT chapter_index FROM comics_read_chapter WHERE comic_id = ? AND is_read = 1")
            try {
                statement.bindText(1, comicId)
                val indexes = ArrayList<Int>()
                while (statement.step()) {
                    indexes.add(statement.getLong(0).toInt())
                }
                indexes
            } finally {
                statement.close()
            }
        }
}
