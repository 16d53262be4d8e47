package unnamed

import androidx.room.RoomDatabase

/**
 * Per-comic reader flags (table comics_flag) in the app database. Its members come with the
 * screens that call them. DatabaseTask holds its query by comic_id.
 */
class ComicsFlagDao(private val __db: RoomDatabase)
