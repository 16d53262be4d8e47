package unnamed

import androidx.room.RoomDatabase

/**
 * Favourite short dramas (table short_drama_favorite, ShortDramaFavorite) in the app database. Its
 * members come with the screens that call them. DatabaseQuery2 holds its queries.
 */
class ShortDramaFavoriteDao(private val __db: RoomDatabase)
