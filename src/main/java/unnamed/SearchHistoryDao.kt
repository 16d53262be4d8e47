/*
 * Keeps the search keywords through Room's statement API. An insert adapter binds a SearchHistory
 * to the id, name and language columns. Each method runs its SQL inside performSuspending: reads
 * use a read-only connection and writes run in a transaction. Rows read back are rebuilt with the
 * keyword from name and langIndex from language, and every prepared statement is closed in a
 * finally block.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/** The search keywords of the search home (table search_history, entity [SearchHistory]). */
class SearchHistoryDao(private val __db: RoomDatabase) {

    /**
     * OR ABORT makes an insert that clashes with an existing row fail instead of overwriting that
     * row.
     */
    private val __insertAdapter = object : EntityInsertAdapter<SearchHistory>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `search_history` (`id`,`name`,`language`) VALUES (?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: SearchHistory) {
            val id = entity.id
            // A null id binds NULL, which leaves the id to the database. Positions 1 to 3 must
            // follow the column order in createQuery.
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindText(2, entity.keyword)
            statement.bindLong(3, entity.langIndex.toLong())
        }
    }

    /** Saves a keyword; returns its row id. */
    suspend fun add(history: SearchHistory): Long =
        performSuspending(__db, false, true) { __insertAdapter.insertAndReturnId(it, history) }

    /** The keywords of a language, newest first. */
    suspend fun queryByTime(language: Int): List<SearchHistory> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM search_history WHERE language = ? ORDER BY id DESC")
            try {
                statement.bindLong(1, language.toLong())
                // Columns are looked up by name because the query uses SELECT *; a missing column
                // throws.
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val nameIndex = getColumnIndexOrThrow(statement, "name")
                val languageIndex = getColumnIndexOrThrow(statement, "language")
                val list = ArrayList<SearchHistory>()
                // step is true once per row and false at the end, so a language with no rows gives
                // an empty list.
                while (statement.step()) {
                    list.add(
                        SearchHistory(
                            statement.getText(nameIndex),
                            statement.getLong(languageIndex).toInt(),
                            if (statement.isNull(idIndex)) null else statement.getLong(idIndex),
                        )
                    )
                }
                list
            } finally {
                statement.close()
            }
        }

    /** Removes one saved keyword (by its id). */
    suspend fun del(history: SearchHistory) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM `search_history` WHERE `id` = ?")
            try {
                val id = history.id
                // An unsaved keyword binds NULL, and id = NULL matches no row, so nothing is
                // deleted.
                if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Removes every saved keyword, in every language. */
    suspend fun delAll() {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM search_history")
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
