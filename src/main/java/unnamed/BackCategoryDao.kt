package unnamed

import androidx.room.RoomDatabase

/**
 * Genres picked by returning users (table back_category) in the app database. Its members come
 * with the screens that call them. The tree holds no query of it.
 */
class BackCategoryDao(private val __db: RoomDatabase)
