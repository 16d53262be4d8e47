/*
 * Inserts a Cache row via cacheDao, suspending while Room runs it on a writable connection inside
 * a transaction.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.elnonix.manga.Cache

class CacheStore(@JvmField val roomDatabase: RoomDatabase) {
    @JvmField
    val cacheDao = CacheInsertAdapter(0)

    suspend fun insertCache(cache: Cache) {
        performSuspending(roomDatabase,
            false, true) { connection -> cacheDao.insert(connection, cache) }
    }
}
