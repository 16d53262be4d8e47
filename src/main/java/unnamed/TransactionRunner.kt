/*
 * Keeps a Room database and an ObjectPool of 8, and runs an ActionDispatcher2 over a given record
 * against that database.
 */
package unnamed

import androidx.room.RoomDatabase

class TransactionRunner(val database: RoomDatabase) {
    val cache = ObjectPool(8)

    suspend fun runTransaction(jn: FloatingCloseRecord) {
        androidx.room.util.a.d(
            database,
            false,
            true,
            ActionDispatcher2(1, this, jn)
        )
    }
}
