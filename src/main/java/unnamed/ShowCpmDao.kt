package unnamed

import androidx.room.RoomDatabase

/**
 * Shown CPM offers (table show_cpm, ShowCPM) in the app database. Its members come with the
 * screens that call them. CacheQuery, DatabaseQuery and DatabaseQuery2 hold its queries.
 */
class ShowCpmDao(private val __db: RoomDatabase)
