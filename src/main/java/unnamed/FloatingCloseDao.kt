package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/**
 * When floating entries were closed (table floating_close, FloatingCloseRecord) in the app
 * database. Its members come with the screens that call them. DatabaseQuery and DatabaseQuery2
 * hold its queries.
 */
class FloatingCloseDao(private val __db: RoomDatabase) {

    private val __insertAdapter = object : EntityInsertAdapter<FloatingCloseRecord>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `floating_close` (`_id`,`id`,`close_time`) VALUES (?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: FloatingCloseRecord) {
            val rowId = entity.rowId
            if (rowId == null) statement.bindNull(1) else statement.bindLong(1, rowId)
            statement.bindLong(2, entity.slotId.toLong())
            statement.bindLong(3, entity.closeTime)
        }
    }

    /** Records that the floating entry [record] was closed, and when. */
    suspend fun insert(record: FloatingCloseRecord) {
        performSuspending(__db, false, true) { __insertAdapter.insert(it, record) }
    }
}
