package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import com.elnonix.manga.ExchangeBookFree

/**
 * Shown and closed exchange-code free-book notices (table exchange_book_free) in the app database,
 * one row per exchange-code activity.
 */
class ExchangeBookFreeDao(private val __db: RoomDatabase) {

    /** The notice record of an exchange-code activity, or null when none was saved. */
    suspend fun find(activityId: Long): ExchangeBookFree? =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare(
                "SELECT `id`, `activity_id`, `is_showed`, `is_closed` FROM `exchange_book_free` WHERE `activity_id` = ? LIMIT 1"
            )
            try {
                statement.bindLong(1, activityId)
                if (statement.step()) {
                    ExchangeBookFree(
                        statement.getLong(getColumnIndexOrThrow(statement, "id")),
                        statement.getLong(getColumnIndexOrThrow(statement, "activity_id")),
                        statement.getLong(getColumnIndexOrThrow(statement, "is_showed")) != 0L,
                        statement.getLong(getColumnIndexOrThrow(statement, "is_closed")) != 0L,
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }

    /** Saves a notice record: a new row, or its flags when the row exists. */
    suspend fun save(record: ExchangeBookFree) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare(
                "INSERT OR REPLACE INTO `exchange_book_free` (`id`, `activity_id`, `is_showed`, `is_closed`) VALUES (?, ?, ?, ?)"
            )
            try {
                val id = record.id
                if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
                statement.bindLong(2, record.activityId)
                statement.bindLong(3, if (record.isShowed) 1L else 0L)
                statement.bindLong(4, if (record.isClosed) 1L else 0L)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
