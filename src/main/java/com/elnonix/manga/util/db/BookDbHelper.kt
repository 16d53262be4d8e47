package com.elnonix.manga.util.db

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.account.UserSession
import kotlinx.coroutines.runBlocking
import unnamed.AppSettings

/** The books kept on the device: the signed-in user's shelf in the app's language. */
object BookDbHelper {
    /** Reads the shelf; call it off the main thread. */
    @JvmStatic
    fun loadBooks(): List<FavoriteComics> = runBlocking {
        AppDatabase.favoriteComicsDao().getFavorites(UserSession.getUserId(), if (AppSettings.language < 0) 0 else AppSettings.language)
    }
}
