package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elnonix.manga.Cache

/**
 * Cached server answers and values (table cache, entity [Cache]) in the app database, one row per
 * name and content language.
 */
class CacheDao(private val __db: RoomDatabase) {

    /** One row per (name, language): saving a name again replaces its row. */
    private val __insertAdapter = object : EntityInsertAdapter<Cache>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `cache` (`id`,`name`,`data`,`language`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Cache) {
            val id = entity.id
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            statement.bindText(2, entity.name)
            statement.bindText(3, entity.data)
            statement.bindLong(4, entity.language.toLong())
        }
    }

    /** Stores a value; returns its row id. */
    suspend fun insert(cache: Cache): Long =
        performSuspending(__db, false, true) { __insertAdapter.insertAndReturnId(it, cache) }

    /** The value stored under a name for a language, or null. */
    suspend fun getCache(name: String, language: Int): Cache? =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM cache WHERE name= ? AND language=?")
            try {
                statement.bindText(1, name)
                statement.bindLong(2, language.toLong())
                if (statement.step()) readCache(statement) else null
            } finally {
                statement.close()
            }
        }

    /** The first value stored under a name, whatever its language, or null. */
    suspend fun getByKey(name: String): Cache? =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM cache WHERE name= ?")
            try {
                statement.bindText(1, name)
                if (statement.step()) readCache(statement) else null
            } finally {
                statement.close()
            }
        }

    /** Removes the value stored under a name for a language. */
    suspend fun deleteCache(name: String, language: Int) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM cache WHERE name= ? AND language=?")
            try {
                statement.bindText(1, name)
                statement.bindLong(2, language.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Removes the values stored under a name in every language. */
    suspend fun deleteByKey(name: String) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM cache WHERE name= ?")
            try {
                statement.bindText(1, name)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private fun readCache(statement: SQLiteStatement): Cache {
        val idIndex = getColumnIndexOrThrow(statement, "id")
        return Cache(
            if (statement.isNull(idIndex)) null else statement.getLong(idIndex),
            statement.getText(getColumnIndexOrThrow(statement, "name")),
            statement.getText(getColumnIndexOrThrow(statement, "data")),
            statement.getLong(getColumnIndexOrThrow(statement, "language")).toInt(),
        )
    }
}
