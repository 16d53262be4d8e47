/*
 * Sorts short-drama items newest first, keyed by each item's history read time, or by its parsed
 * favorite time when no positive read time exists.
 */
package com.elnonix.manga.short_drama

import unnamed.ShortDramaHistory

class FavoriteOrderComparator(private val history: Map<Int, ShortDramaHistory>) : Comparator<ModelShortDramaItem> {
    override fun compare(first: ModelShortDramaItem, second: ModelShortDramaItem): Int {
        var secondTimestamp = history[second.animeId]?.readTime ?: 0L
        if (secondTimestamp <= 0L) {
            secondTimestamp = second.favoriteTime.toLongOrNull() ?: 0L
        }
        var firstTimestamp = history[first.animeId]?.readTime ?: 0L
        if (firstTimestamp <= 0L) {
            firstTimestamp = first.favoriteTime.toLongOrNull() ?: 0L
        }
        // Reversed operands give descending order, so timestamps 500 and 300 put the 500 item
        // first.
        return secondTimestamp.compareTo(firstTimestamp)
    }
}
