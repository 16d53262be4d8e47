package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

/**
 * Users the reader has blocked in the community (table user_shield) in the base database. Its
 * members come with the screens that call them.
 */
class ShieldDao(private val __db: RoomDatabase) {

    /** The ids of every blocked user. */
    suspend fun getAllIds(): List<String> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT user_id FROM user_shield")
            try {
                val ids = ArrayList<String>()
                while (statement.step()) ids.add(statement.getText(0))
                ids
            } finally {
                statement.close()
            }
        }

    /** Blocks [userId]; blocking a user twice keeps one row. */
    suspend fun insert(userId: String) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("INSERT OR REPLACE INTO user_shield (user_id) VALUES (?)")
            try {
                statement.bindText(1, userId)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
