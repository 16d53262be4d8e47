/*
 * Runs getBookInfo on the given history with its first argument set to false.
 */
package com.elnonix.manga.explore.featured

import unnamed.ComicHistory

internal suspend fun FeaturedViewModel.getBookInfoAsync(history: List<ComicHistory>) {
    getBookInfo(false, history)
}
