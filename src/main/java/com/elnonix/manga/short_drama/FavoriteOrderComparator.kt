package com.elnonix.manga.short_drama

import unnamed.ShortDramaHistory

class FavoriteOrderComparator(private val history: Map<Int, ShortDramaHistory>) : Comparator<ModelShortDramaItem> {
    override fun compare(p0: ModelShortDramaItem, p1: ModelShortDramaItem): Int {
        // Arguments are swapped, so this sorts newest first. A history timestamp wins, and the
        // item's own timestamp is used when it is missing or ≤0. For example, 500 sorts before
        // 200.
        var p0Timestamp = history[p1.animeId]?.readTime ?: 0L
        if (p0Timestamp <= 0L) {
            p0Timestamp = p1.favoriteTime.toLongOrNull() ?: 0L
        }
        var p1Timestamp = history[p0.animeId]?.readTime ?: 0L
        if (p1Timestamp <= 0L) {
            p1Timestamp = p0.favoriteTime.toLongOrNull() ?: 0L
        }
        return p0Timestamp.compareTo(p1Timestamp)
    }
}
