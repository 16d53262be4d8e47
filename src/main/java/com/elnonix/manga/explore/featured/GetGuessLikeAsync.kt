/*
 * Suspending entry point that calls getGuessLike with retryCount 0.
 */
package com.elnonix.manga.explore.featured

internal suspend fun FeaturedViewModel.getGuessLikeAsync(showCount: Int, position: Int) {
    getGuessLike(showCount, position)
}
