package unnamed

import androidx.room.RoomDatabase

/**
 * Wait-for-free books (table wait_free_info, WaitFreeInfo) in the app database. Its members come
 * with the screens that call them. The tree holds no query of it.
 */
class WaitFreeInfoDao(private val __db: RoomDatabase)
