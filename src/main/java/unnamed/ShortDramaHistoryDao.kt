/*
 * Keeps the short-drama watch history through Room's statement API. The insert adapter writes all
 * eleven columns of a ShortDramaHistory, the two reads rebuild rows with readHistory, and
 * deleteByAnimeIds removes rows by anime_id. Reads run on a read-only connection and writes run in
 * a transaction, and every prepared statement is closed in finally.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/**
 * Watched short dramas (table short_drama_history, entity [ShortDramaHistory]) in the app
 * database: one row per anime_id, lists per content language and newest first (last_read_time).
 */
class ShortDramaHistoryDao(private val __db: RoomDatabase) {

    /** Saving a drama that is already in the history replaces its row. */
    private val __insertAdapter = object : EntityInsertAdapter<ShortDramaHistory>() {
        // Because of the unique index on anime_id, saving a drama that already has a row deletes
        // that row and inserts the new one. For example, if anime 42 sits at id 5 and is saved
        // with a null id, the old row goes and the returned id is a new one.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `short_drama_history` (`id`,`anime_id`,`name`,`cover`,`category`,`episode_index`,`episode_id`,`last_read_time`,`total_episode_count`,`play_time`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        // Bind positions 1 to 11 follow the column list in createQuery, so changing one needs the
        // other changed too.
        override fun bind(statement: SQLiteStatement, entity: ShortDramaHistory) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindLong(2, entity.animeId.toLong())
            statement.bindText(3, entity.title)
            statement.bindText(4, entity.cover)
            statement.bindText(5, entity.category)
            statement.bindLong(6, entity.episodeIndex.toLong())
            statement.bindText(7, entity.episodeId)
            statement.bindLong(8, entity.readTime)
            statement.bindLong(9, entity.episodes.toLong())
            // play_time is stored as a double and read back with toFloat, so a value such as 12.5
            // seconds comes back unchanged.
            statement.bindDouble(10, entity.playTime.toDouble())
            statement.bindLong(11, entity.lang.toLong())
        }
    }

    /** Saves where the user is in a drama; returns its row id. */
    suspend fun saveShortDramaHistory(history: ShortDramaHistory): Long =
        performSuspending(__db, false, true) { __insertAdapter.insertAndReturnId(it, history) }

    /** The history of a language, newest first. */
    suspend fun getHistories(language: Int): List<ShortDramaHistory> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM short_drama_history WHERE language = ? ORDER BY last_read_time DESC")
            try {
                statement.bindLong(1, language.toLong())
                val list = ArrayList<ShortDramaHistory>()
                while (statement.step()) {
                    list.add(readHistory(statement))
                }
                list
            } finally {
                statement.close()
            }
        }

    /** The history row of a drama, or null. */
    suspend fun getDaoForHistory(animeId: Int): ShortDramaHistory? =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM short_drama_history WHERE anime_id = ?")
            try {
                statement.bindLong(1, animeId.toLong())
                // anime_id is unique, so there is at most one row; if the first step finds none,
                // the result is null.
                if (statement.step()) readHistory(statement) else null
            } finally {
                statement.close()
            }
        }

    /** Removes the given dramas from the history, all in one transaction. */
    suspend fun deleteByAnimeIds(animeIds: List<Int>) {
        performSuspending(__db, false, true) { connection ->
            for (animeId in animeIds) {
                // An empty list runs no statement. Each id gets its own prepared statement, which
                // is closed before the next one.
                val statement = connection.prepare("DELETE FROM short_drama_history WHERE anime_id = ?")
                try {
                    statement.bindLong(1, animeId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }

    /**
     * Builds a history from the current row by column name: name goes to title, last_read_time to
     * readTime, total_episode_count to episodes and language to lang. The values are passed in the
     * constructor's parameter order.
     */
    private fun readHistory(statement: SQLiteStatement): ShortDramaHistory {
        fun col(name: String) = getColumnIndexOrThrow(statement, name)
        // id is read with an isNull check, so a NULL id becomes null rather than 0.
        val idIndex = col("id")
        return ShortDramaHistory(
            if (statement.isNull(idIndex)) null else statement.getLong(idIndex),
            statement.getLong(col("anime_id")).toInt(),
            statement.getText(col("name")),
            statement.getText(col("cover")),
            statement.getText(col("category")),
            statement.getLong(col("episode_index")).toInt(),
            statement.getText(col("episode_id")),
            statement.getLong(col("last_read_time")),
            statement.getLong(col("total_episode_count")).toInt(),
            statement.getDouble(col("play_time")).toFloat(),
            statement.getLong(col("language")).toInt(),
        )
    }
}
