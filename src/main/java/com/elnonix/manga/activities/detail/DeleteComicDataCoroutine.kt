/*
 * Suspends while deleting a comic's reading history and then its favorite entry from the app
 * database.
 */
package com.elnonix.manga.activities.detail

import com.elnonix.manga.AppDatabase

suspend fun deleteComicData(comicId: String) {
    AppDatabase.db.comicsHistoryDao().deleteHistory(comicId)
    AppDatabase.db.favoriteComicsDao().deleteFavorite(comicId)
}
