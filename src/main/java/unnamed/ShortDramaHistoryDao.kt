package unnamed

import androidx.room.RoomDatabase

/**
 * Watched short dramas (table short_drama_history) in the app database. Its members come with the
 * screens that call them. DatabaseQuery2 holds its queries.
 */
class ShortDramaHistoryDao(private val __db: RoomDatabase)
