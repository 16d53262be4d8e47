package unnamed

import androidx.room.RoomDatabase

/**
 * Users the reader has blocked in the community (table user_shield) in the base database. Its
 * members come with the screens that call them. The tree holds no query of it.
 */
class ShieldDao(private val __db: RoomDatabase)
