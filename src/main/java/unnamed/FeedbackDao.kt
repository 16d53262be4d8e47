/*
 * Stores and reads the chat messages through Room's suspending connection calls. Writes go through
 * one insert adapter, whose bind order must match the column list of its INSERT statement. Each
 * read prepares a statement, binds its parameters and passes it to readAll, which turns the rows
 * into Feedback objects; the caller closes the statement. Callers page backwards by passing the
 * oldest timestamp they hold to getFeedbacks. When no language is given, currentLanguage supplies
 * it and uses 0 when the stored preference is negative.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elnonix.manga.Feedback

/**
 * The messages of the customer-service chat (table feedback, entity [Feedback]), one row per
 * feedback id, per content language.
 */
class FeedbackDao(private val __db: RoomDatabase) {

    /** One row per feedback_id: saving a message again replaces its row. */
    private val __insertAdapter = object : EntityInsertAdapter<Feedback>() {
        // The fourteen columns are listed in the same order as the placeholders. bind fills
        // placeholder n from the n-th column, so adding a column means changing both together.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `feedback` (`id`,`feedback_id`,`user_type`,`user_name`,`user_cover`,`content`,`content_type`,`action_val`,`action_type`,`timestamp`,`state`,`email`,`source_type`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Feedback) {
            val id = entity.id
            // id is the only nullable field bound here: a null is stored as SQL NULL rather than a
            // number.
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindText(2, entity.feedbackId)
            statement.bindLong(3, entity.userType.toLong())
            // userNickName is written to user_name, and readAll reads it back from that same
            // column.
            statement.bindText(4, entity.userNickName)
            statement.bindText(5, entity.userCover)
            statement.bindText(6, entity.content)
            statement.bindLong(7, entity.contentType.toLong())
            statement.bindText(8, entity.action)
            statement.bindLong(9, entity.actionType.toLong())
            statement.bindLong(10, entity.timestamp)
            statement.bindLong(11, entity.state.toLong())
            statement.bindText(12, entity.email)
            statement.bindLong(13, entity.sourceType.toLong())
            statement.bindLong(14, entity.language.toLong())
        }
    }

    /** Saves one message; a failed insert is rolled back. */
    suspend fun saveFeedback(feedback: Feedback) {
        // The arguments false and true run the insert on a writable connection inside a
        // transaction.
        performSuspending(__db, false, true) { __insertAdapter.insert(it, feedback) }
    }

    /** Saves several messages in one transaction: all or none. */
    suspend fun saveFeedbacks(feedbacks: List<Feedback>) {
        // Because the whole list shares one transaction, a failure partway leaves none of it
        // stored.
        performSuspending(__db, false, true) { __insertAdapter.insert(it, feedbacks) }
    }

    /** Up to 20 messages of a language older than [timestamp], newest first (one page back). */
    suspend fun getFeedbacks(timestamp: Long, language: Int = currentLanguage()): List<Feedback> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM feedback WHERE timestamp < ? AND language=? ORDER BY timestamp DESC LIMIT 20")
            // try/finally closes the statement even when binding or reading throws.
            try {
                statement.bindLong(1, timestamp)
                statement.bindLong(2, language.toLong())
                readAll(statement)
            } finally {
                statement.close()
            }
        }

    /** The messages of a language in state 1. */
    suspend fun queryNewFeedbacks(language: Int = currentLanguage()): List<Feedback> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM feedback WHERE state = 1 AND language=?")
            try {
                statement.bindLong(1, language.toLong())
                readAll(statement)
            } finally {
                statement.close()
            }
        }

    /** Removes one message. */
    suspend fun deleteFeedback(feedbackId: String) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM feedback WHERE feedback_id = ?")
            try {
                statement.bindText(1, feedbackId)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private fun readAll(statement: SQLiteStatement): List<Feedback> {
        fun col(name: String) = getColumnIndexOrThrow(statement, name)
        // Each index is looked up by name once, before the loop, so the mapping does not rely on
        // the column order of SELECT *. getColumnIndexOrThrow fails if a column is missing.
        val idIndex = col("id")
        val feedbackIdIndex = col("feedback_id")
        val userTypeIndex = col("user_type")
        val userNameIndex = col("user_name")
        val userCoverIndex = col("user_cover")
        val contentIndex = col("content")
        val contentTypeIndex = col("content_type")
        val actionValIndex = col("action_val")
        val actionTypeIndex = col("action_type")
        val timestampIndex = col("timestamp")
        val stateIndex = col("state")
        val emailIndex = col("email")
        val sourceTypeIndex = col("source_type")
        val languageIndex = col("language")
        val list = ArrayList<Feedback>()
        // Each step advances one row until none are left, so an empty result gives an empty list.
        while (statement.step()) {
            list.add(
                Feedback(
                    if (statement.isNull(idIndex)) null else statement.getLong(idIndex),
                    statement.getText(feedbackIdIndex),
                    statement.getLong(userTypeIndex).toInt(),
                    statement.getText(userNameIndex),
                    statement.getText(userCoverIndex),
                    statement.getText(contentIndex),
                    statement.getLong(contentTypeIndex).toInt(),
                    statement.getText(actionValIndex),
                    statement.getLong(actionTypeIndex).toInt(),
                    statement.getLong(timestampIndex),
                    statement.getLong(stateIndex).toInt(),
                    statement.getText(emailIndex),
                    statement.getLong(sourceTypeIndex).toInt(),
                    statement.getLong(languageIndex).toInt(),
                )
            )
        }
        return list
    }

    /**
     * A negative stored language falls back to 0: for example, -1 gives 0 and 2 stays 2.
     */
    private fun currentLanguage(): Int = if (AppPrefs.language >= 0) AppPrefs.language else 0
}
