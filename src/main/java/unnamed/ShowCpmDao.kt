package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Shown CPM offers (table show_cpm, ShowCPM) in the app database: one row each time the home CPM
 * popup is shown, with its id, content language and time. The tab host asks it which popup was
 * shown last (sent back with the start data), how many were shown today and whether one was shown
 * before; rows older than 30 days are dropped.
 */
class ShowCpmDao(private val __db: RoomDatabase) {

    private val __insertAdapter = object : EntityInsertAdapter<ShowCPM>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `show_cpm` (`_id`,`id`,`language`,`create_time`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ShowCPM) {
            val id = entity.dbId
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindText(2, entity.showId)
            statement.bindLong(3, entity.language.toLong())
            statement.bindLong(4, entity.createTime)
        }
    }

    /** Records a shown popup; returns its row id. */
    suspend fun insert(record: ShowCPM): Long =
        performSuspending(__db, false, true) { __insertAdapter.insertAndReturnId(it, record) }

    /** The popup shown last in a language, or null. */
    suspend fun findShowCPM(language: Int): ShowCPM? =
        performSuspending(__db, true, false) { connection ->
            query(connection, "SELECT * FROM show_cpm WHERE language=? ORDER BY create_time DESC LIMIT 1") {
                it.bindLong(1, language.toLong())
            }.firstOrNull()
        }

    /** The popups shown in a language since a time (milliseconds). */
    suspend fun getRecordsSince(language: Int, time: Long): List<ShowCPM> =
        performSuspending(__db, true, false) { connection ->
            query(connection, "SELECT * FROM show_cpm WHERE language=? AND create_time>=?") {
                it.bindLong(1, language.toLong())
                it.bindLong(2, time)
            }
        }

    /** The record of one popup in a language, or null when it was never shown. */
    suspend fun getRecord(language: Int, id: String): ShowCPM? =
        performSuspending(__db, true, false) { connection ->
            query(connection, "SELECT * FROM show_cpm WHERE language=? AND id=? LIMIT 1") {
                it.bindLong(1, language.toLong())
                it.bindText(2, id)
            }.firstOrNull()
        }

    /** Drops the records older than a time (milliseconds). */
    suspend fun deleteBefore(time: Long) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM show_cpm WHERE create_time<?")
            try {
                statement.bindLong(1, time)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private fun query(connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit): List<ShowCPM> {
        val statement = connection.prepare(sql)
        try {
            bind(statement)
            val dbId = getColumnIndexOrThrow(statement, "_id")
            val id = getColumnIndexOrThrow(statement, "id")
            val language = getColumnIndexOrThrow(statement, "language")
            val createTime = getColumnIndexOrThrow(statement, "create_time")
            val rows = ArrayList<ShowCPM>()
            while (statement.step()) {
                rows += ShowCPM(
                    if (statement.isNull(dbId)) null else statement.getLong(dbId),
                    statement.getText(id),
                    statement.getLong(language).toInt(),
                    statement.getLong(createTime)
                )
            }
            return rows
        } finally {
            statement.close()
        }
    }
}
