/*
 * Reads and writes the reward_gift table through Room's connection API. Each method runs its SQL
 * inside performSuspending on the given database, which suspends the caller instead of blocking
 * it. Writes run in a transaction, and reads are marked read-only and run without one. Rows become
 * RewardGift by column name, so the table's column order does not matter.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elnonix.manga.RewardGift

/** The gifts a reader can send to a comic (table reward_gift, entity [RewardGift]), per language. */
class RewardGiftDao(private val __db: RoomDatabase) {

    /** Rows are keyed by the gift id the server gives: saving a gift again replaces its row. */
    private val __insertAdapter = object : EntityInsertAdapter<RewardGift>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `reward_gift` (`id`,`cover`,`type`,`score`,`language`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: RewardGift) {
            // Bind positions 1 to 5 follow the column list in createQuery. For SQLite, type and
            // language widen to Long and score widens to Double.
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.cover)
            statement.bindLong(3, entity.type.toLong())
            statement.bindDouble(4, entity.score.toDouble())
            statement.bindLong(5, entity.language.toLong())
        }
    }

    /** Saves the gifts in one transaction. */
    suspend fun insert(gifts: List<RewardGift>) {
        // The false/true flags ask for a writable connection inside a transaction, so a failure
        // partway through saves none of the list.
        performSuspending(__db, false, true) { __insertAdapter.insert(it, gifts) }
    }

    /** The gifts of a language. */
    suspend fun getGifts(language: Int): List<RewardGift> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT *  FROM reward_gift WHERE language = ?")
            try {
                statement.bindLong(1, language.toLong())
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val coverIndex = getColumnIndexOrThrow(statement, "cover")
                val typeIndex = getColumnIndexOrThrow(statement, "type")
                val scoreIndex = getColumnIndexOrThrow(statement, "score")
                val languageIndex = getColumnIndexOrThrow(statement, "language")
                val list = ArrayList<RewardGift>()
                // step() returns false once the rows run out, so a language with no gifts gives an
                // empty list. score comes back as a Double and is narrowed to Float again.
                while (statement.step()) {
                    list.add(
                        RewardGift(
                            statement.getLong(idIndex),
                            statement.getText(coverIndex),
                            statement.getLong(typeIndex).toInt(),
                            statement.getDouble(scoreIndex).toFloat(),
                            statement.getLong(languageIndex).toInt(),
                        )
                    )
                }
                list
            } finally {
                // Closing in finally releases the statement even when a column lookup throws for a
                // missing column.
                statement.close()
            }
        }

    /** Removes every gift, in every language. */
    suspend fun deleteAll() {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM reward_gift")
            try {
                // A single step runs the DELETE; there are no rows to walk.
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
