package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

/**
 * Community content the reader has blocked (table content_shield) in the base database, by content
 * type. Its members come with the screens that call them; the id query is ActionHandler's.
 */
class OtherDao(private val __db: RoomDatabase) {

    /** The ids of the blocked contents of [type]. */
    suspend fun getAllIds(type: Int): List<String> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT content_id FROM content_shield WHERE type = ?")
            try {
                statement.bindLong(1, type.toLong())
                val ids = ArrayList<String>()
                while (statement.step()) ids.add(statement.getText(0))
                ids
            } finally {
                statement.close()
            }
        }

    /** Blocks content [contentId] of [type]; blocking it twice keeps one row. */
    suspend fun insert(contentId: String, type: Int) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("INSERT OR REPLACE INTO content_shield (content_id, type) VALUES (?, ?)")
            try {
                statement.bindText(1, contentId)
                statement.bindLong(2, type.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
