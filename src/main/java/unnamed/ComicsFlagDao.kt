package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

/**
 * Per-comic reader flags (table comics_flag, entity [ComicFlagRecord]) in the app database. A
 * comic has at most one row (unique comic_id); saving replaces only the columns the reader keeps,
 * so the other flags of the row stay.
 */
class ComicsFlagDao(private val __db: RoomDatabase) {

    /** The comic's flags, or null when none were saved. */
    suspend fun getByComicId(comicId: String): ComicFlagRecord? =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare(
                "SELECT `id`, `comic_id`, `language`, `is_show_reader_favorite`, `saving_card_show_time`, `square_delete_time`, `ad_count`, `ad_date`, `auto_unlock_show_time`, `close_auto_unlock_dialog` FROM `comics_flag` WHERE `comic_id` = ? LIMIT 1"
            )
            try {
                statement.bindText(1, comicId)
                if (statement.step()) {
                    ComicFlagRecord(
                        statement.getText(getColumnIndexOrThrow(statement, "comic_id")),
                        statement.getLong(getColumnIndexOrThrow(statement, "is_show_reader_favorite")) != 0L,
                        statement.getLong(getColumnIndexOrThrow(statement, "saving_card_show_time")),
                        statement.getLong(getColumnIndexOrThrow(statement, "id")),
                        statement.getLong(getColumnIndexOrThrow(statement, "language")).toInt(),
                        statement.getLong(getColumnIndexOrThrow(statement, "square_delete_time")),
                        statement.getLong(getColumnIndexOrThrow(statement, "ad_count")).toInt(),
                        statement.getLong(getColumnIndexOrThrow(statement, "ad_date")),
                        statement.getLong(getColumnIndexOrThrow(statement, "auto_unlock_show_time")),
                        statement.getLong(getColumnIndexOrThrow(statement, "close_auto_unlock_dialog")) != 0L,
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }

    /** Saves the comic's flags: a new row, or the reader's columns of the existing one. */
    suspend fun save(record: ComicFlagRecord) {
        performSuspending(__db, false, true) { connection ->
            val insert = connection.prepare(
                "INSERT OR IGNORE INTO `comics_flag` (`comic_id`, `language`) VALUES (?, ?)"
            )
            try {
                insert.bindText(1, record.comicId)
                insert.bindLong(2, record.language.toLong())
                insert.step()
            } finally {
                insert.close()
            }
            val update = connection.prepare(
                "UPDATE `comics_flag` SET `is_show_reader_favorite` = ?, `saving_card_show_time` = ? WHERE `comic_id` = ?"
            )
            try {
                update.bindLong(1, if (record.hasShown) 1L else 0L)
                update.bindLong(2, record.lastShowTime)
                update.bindText(3, record.comicId)
                update.step()
            } finally {
                update.close()
            }
        }
    }

    /** Saves when the comic was hidden from the square feed: a new row, or that column of the existing one. */
    suspend fun saveSquareDeleteTime(record: ComicFlagRecord) {
        performSuspending(__db, false, true) { connection ->
            val insert = connection.prepare(
                "INSERT OR IGNORE INTO `comics_flag` (`comic_id`, `language`) VALUES (?, ?)"
            )
            try {
                insert.bindText(1, record.comicId)
                insert.bindLong(2, record.language.toLong())
                insert.step()
            } finally {
                insert.close()
            }
            val update = connection.prepare(
                "UPDATE `comics_flag` SET `square_delete_time` = ? WHERE `comic_id` = ?"
            )
            try {
                update.bindLong(1, record.squareDeleteTime)
                update.bindText(2, record.comicId)
                update.step()
            } finally {
                update.close()
            }
        }
    }

    /** Saves the comic's watched-ad count and its time (the row is made when missing); gives the row's id. */
    suspend fun insert(record: ComicFlagRecord): Long =
        saveColumns(record, "`ad_count` = ?, `ad_date` = ?", record.watchCount.toLong(), record.lastTime)

    /** Saves when the auto-unlock prompt showed and whether it is closed for good (the row is made when missing); gives the row's id. */
    suspend fun saveAutoUnlock(record: ComicFlagRecord): Long =
        saveColumns(record, "`auto_unlock_show_time` = ?, `close_auto_unlock_dialog` = ?", record.dialogShowTime, if (record.autoUnlock) 1L else 0L)

    /** Makes the comic's row when missing, sets the two columns of [set] to [first] and [second], and gives the row's id. */
    private suspend fun saveColumns(record: ComicFlagRecord, set: String, first: Long, second: Long): Long =
        performSuspending(__db, false, true) { connection ->
            val insert = connection.prepare("INSERT OR IGNORE INTO `comics_flag` (`comic_id`, `language`) VALUES (?, ?)")
            try {
                insert.bindText(1, record.comicId)
                insert.bindLong(2, record.language.toLong())
                insert.step()
            } finally {
                insert.close()
            }
            val update = connection.prepare("UPDATE `comics_flag` SET $set WHERE `comic_id` = ?")
            try {
                update.bindLong(1, first)
                update.bindLong(2, second)
                update.bindText(3, record.comicId)
                update.step()
            } finally {
                update.close()
            }
            val query = connection.prepare("SELECT `id` FROM `comics_flag` WHERE `comic_id` = ?")
            try {
                query.bindText(1, record.comicId)
                if (query.step()) query.getLong(0) else 0L
            } finally {
                query.close()
            }
        }
}
