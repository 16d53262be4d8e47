package unnamed

import androidx.room.RoomDatabase

/**
 * When floating entries were closed (table floating_close, FloatingCloseRecord) in the app
 * database. Its members come with the screens that call them. DatabaseQuery and DatabaseQuery2
 * hold its queries.
 */
class FloatingCloseDao(private val __db: RoomDatabase)
