/*
 * Puts favorites whose isTop is true ahead of the rest by reversing the boolean comparison.
 */
package com.elnonix.manga.fragments.my.subscribe

import com.elnonix.manga.FavoriteComics as FavoriteComic

class TopComparator : java.util.Comparator<FavoriteComic> {
    override fun compare(o1: FavoriteComic, o2: FavoriteComic): Int {
        return compareValues(o2.isTop, o1.isTop)
    }
}
