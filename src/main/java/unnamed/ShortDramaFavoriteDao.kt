/*
 * Stores favourite dramas through Room's statement API. The insert adapter writes a
 * ShortDramaFavorite into eight columns, getFavorites turns each row of a language into a
 * favourite with readFavorite, and cancelFavoriteByAnimeId deletes by anime_id. Reads run on a
 * read-only connection and writes run in a transaction. Each prepared statement is closed in
 * finally, even when a step throws.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/**
 * Favourite short dramas (table short_drama_favorite, entity [ShortDramaFavorite]) in the app
 * database: one row per anime_id, lists per content language, most recently favourited first.
 */
class ShortDramaFavoriteDao(private val __db: RoomDatabase) {

    /** Favouriting a drama again replaces its row (and its favourite time). */
    private val __insertAdapter = object : EntityInsertAdapter<ShortDramaFavorite>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `short_drama_favorite` (`id`,`anime_id`,`name`,`cover`,`category`,`favorite_time`,`cp_count`,`language`) VALUES (?,?,?,?,?,?,?,?)"

        // Bind positions 1 to 8 follow the column list in createQuery. A null favoriteId binds
        // NULL, so the database picks the id.
        override fun bind(statement: SQLiteStatement, entity: ShortDramaFavorite) {
            val id = entity.favoriteId
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindLong(2, entity.animeId.toLong())
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.cover)
            statement.bindText(5, entity.category)
            // getFavorites sorts on this value in descending order, so a favourite at time 2000 is
            // listed before one at 1000.
            statement.bindLong(6, entity.favoriteTime)
            statement.bindLong(7, entity.cpCount.toLong())
            statement.bindLong(8, entity.language.toLong())
        }
    }

    /** Adds a favourite; returns its row id. */
    suspend fun insertShortDramaFavorite(favorite: ShortDramaFavorite): Long =
        performSuspending(__db, false, true) { __insertAdapter.insertAndReturnId(it, favorite) }

    /** The favourites of a language, most recently favourited first. */
    suspend fun getFavorites(language: Int): List<ShortDramaFavorite> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM short_drama_favorite WHERE language = ? ORDER BY favorite_time DESC")
            try {
                statement.bindLong(1, language.toLong())
                val list = ArrayList<ShortDramaFavorite>()
                while (statement.step()) {
                    // readFavorite reads whichever row step has just moved to.
                    list.add(readFavorite(statement))
                }
                list
            } finally {
                statement.close()
            }
        }

    /** Removes one drama from the favourites. */
    suspend fun cancelFavoriteByAnimeId(animeId: Int) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM short_drama_favorite WHERE anime_id = ?")
            try {
                // Every row with this anime_id is deleted; an id with no row deletes nothing and
                // raises no error.
                statement.bindLong(1, animeId.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Builds a favourite from the current row. The values are passed by position, so they must
     * keep the order of ShortDramaFavorite's constructor parameters.
     */
    private fun readFavorite(statement: SQLiteStatement): ShortDramaFavorite {
        // Looks a column up by name each time it is called, and throws when the table lacks that
        // column.
        fun col(name: String) = getColumnIndexOrThrow(statement, name)
        val idIndex = col("id")
        return ShortDramaFavorite(
            if (statement.isNull(idIndex)) null else statement.getLong(idIndex),
            statement.getLong(col("anime_id")).toInt(),
            statement.getText(col("name")),
            statement.getText(col("cover")),
            statement.getText(col("category")),
            statement.getLong(col("favorite_time")),
            statement.getLong(col("cp_count")).toInt(),
            statement.getLong(col("language")).toInt(),
        )
    }
}
