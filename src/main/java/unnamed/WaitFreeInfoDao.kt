package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elnonix.manga.WaitFreeInfo

/**
 * Wait-for-free books (table wait_free_info, WaitFreeInfo) in the app database: the editor's picks
 * that the wait-for-free page keeps for a visit on which the server sends none; is_click marks the
 * ones the user has opened.
 */
class WaitFreeInfoDao(private val __db: RoomDatabase) {

    private val __insertAdapter = object : EntityInsertAdapter<WaitFreeInfo>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `wait_free_info` (`id`,`comic_id`,`name`,`img`,`cover`,`hot_count`,`is_click`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: WaitFreeInfo) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindText(2, entity.mangaId)
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.img)
            statement.bindText(5, entity.cover)
            statement.bindLong(6, entity.hotCount)
            statement.bindLong(7, if (entity.isClick) 1L else 0L)
        }
    }

    /** Stores the picks, all in one transaction. */
    suspend fun insert(list: List<WaitFreeInfo>) {
        performSuspending(__db, false, true) { __insertAdapter.insert(it, list) }
    }

    /** The stored picks the user has not opened yet. */
    suspend fun querySaved(): List<WaitFreeInfo> = query("SELECT * FROM wait_free_info WHERE is_click = 0")

    /** Every stored pick. */
    suspend fun queryAll(): List<WaitFreeInfo> = query("SELECT * FROM wait_free_info")

    /** Empties the table (a new list from the server replaces it). */
    suspend fun deleteAll() = execute("DELETE FROM wait_free_info", null)

    /** Marks the pick of [mangaId] as opened. */
    suspend fun updateRead(mangaId: String) = execute("UPDATE wait_free_info SET is_click = 1 WHERE comic_id = ?", mangaId)

    private suspend fun execute(sql: String, arg: String?) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                if (arg != null) statement.bindText(1, arg)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private suspend fun query(sql: String): List<WaitFreeInfo> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                fun col(name: String) = getColumnIndexOrThrow(statement, name)
                val list = ArrayList<WaitFreeInfo>()
                while (statement.step()) {
                    list.add(
                        WaitFreeInfo(
                            id = statement.getLong(col("id")),
                            mangaId = statement.getText(col("comic_id")),
                            name = statement.getText(col("name")),
                            img = statement.getText(col("img")),
                            cover = statement.getText(col("cover")),
                            hotCount = statement.getLong(col("hot_count")),
                            isClick = statement.getLong(col("is_click")) != 0L
                        )
                    )
                }
                list
            } finally {
                statement.close()
            }
        }
}
