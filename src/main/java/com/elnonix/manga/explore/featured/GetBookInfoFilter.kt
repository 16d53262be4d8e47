/*
 * Gathers into mangaIds the ids from history that need book info: every id when forceRefresh is
 * set, otherwise only ids absent from bookInfoCache.
 */
package com.elnonix.manga.explore.featured

import kotlinx.coroutines.CoroutineScope
import unnamed.ComicHistory
import unnamed.ShareHelper

internal suspend fun CoroutineScope.addMissingMangaIds(
    history: List<ComicHistory>,
    forceRefresh: Boolean,
    model: FeaturedViewModel,
    mangaIds: MutableList<String>,
) {
    for (item in history) {
        // Stops as soon as the scope is reported inactive, keeping the ids already added.
        if (!ShareHelper.isActive(this)) {
            return
        }

        if (forceRefresh || !model.bookInfoCache.containsKey(item.mangaId)) {
            mangaIds.add(item.mangaId)
        }
    }
}
