package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elnonix.manga.OperateLibra

/**
 * The A/B experiment ("libra") that each event module (mdl, e.g. "2.68.12") takes part in, per
 * content language (table operate_libra, entity [OperateLibra]). The event log sends the libra id
 * of an event's module with the event (p352).
 */
class OperateLibraDao(private val __db: RoomDatabase) {

    private val __insertAdapter = object : EntityInsertAdapter<OperateLibra>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `operate_libra` (`id`,`page_id`,`mdl`,`libra_id`,`click_timestamp`,`language`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: OperateLibra) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindLong(2, entity.pageId)
            statement.bindText(3, entity.mdl)
            statement.bindLong(4, entity.libraId.toLong())
            statement.bindLong(5, entity.clickTimestamp)
            statement.bindLong(6, entity.language.toLong())
        }
    }

    /** Records the experiment rows of the event modules, in one transaction. */
    suspend fun insert(rows: List<OperateLibra>) {
        performSuspending(__db, false, true) { __insertAdapter.insert(it, rows) }
    }

    /**
     * The libra id of the newest positive row for the event module [mdl] in [language] (the
     * current content language unless given), or null when there is none.
     */
    suspend fun runQueryForKey(mdl: String, language: Int = currentLanguage()): Int? =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT libra_id FROM operate_libra WHERE libra_id>0 AND mdl = ? AND language = ? AND click_timestamp >0 ORDER BY click_timestamp DESC LIMIT 1")
            try {
                statement.bindText(1, mdl)
                statement.bindLong(2, language.toLong())
                if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
            } finally {
                statement.close()
            }
        }

    /** The libra id of page [pageId]'s newest clicked row in the current language, or null when there is none. */
    suspend fun loadByLibraId(pageId: Long): Int? =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT libra_id FROM operate_libra WHERE libra_id>0 AND page_id = ? AND language = ? AND click_timestamp >0 ORDER BY click_timestamp DESC LIMIT 1")
            try {
                statement.bindLong(1, pageId)
                statement.bindLong(2, currentLanguage().toLong())
                if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
            } finally {
                statement.close()
            }
        }

    /** Marks the rows of page [pageId] as clicked now, so that their libra id goes with the page's events. */
    suspend fun updateByLibraId(pageId: Long) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("UPDATE operate_libra SET click_timestamp = ? WHERE page_id = ?")
            try {
                statement.bindLong(1, System.currentTimeMillis())
                statement.bindLong(2, pageId)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private fun currentLanguage(): Int = if (AppPrefs.language >= 0) AppPrefs.language else 0
}
