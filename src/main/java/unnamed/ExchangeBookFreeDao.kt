package unnamed

import androidx.room.RoomDatabase

/**
 * Shown and closed exchange-code free-book notices (table exchange_book_free) in the app database.
 * Its members come with the screens that call them. The tree holds no query of it.
 */
class ExchangeBookFreeDao(private val __db: RoomDatabase)
