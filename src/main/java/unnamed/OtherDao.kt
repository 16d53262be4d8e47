package unnamed

import androidx.room.RoomDatabase

/**
 * Community content the reader has blocked (table content_shield) in the base database. Its
 * members come with the screens that call them. ActionHandler holds its query of content ids by
 * type.
 */
class OtherDao(private val __db: RoomDatabase)
