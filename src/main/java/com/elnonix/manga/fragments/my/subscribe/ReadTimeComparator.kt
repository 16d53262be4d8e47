/*
 * Orders favorites by readChapterTime, latest first, by comparing the second argument against the
 * first.
 */
package com.elnonix.manga.fragments.my.subscribe

import com.elnonix.manga.FavoriteComics as FavoriteComic

class ReadTimeComparator : java.util.Comparator<FavoriteComic> {
    override fun compare(o1: FavoriteComic, o2: FavoriteComic): Int {
        return compareValues(o2.readChapterTime, o1.readChapterTime)
    }
}
