package unnamed

import com.elnonix.manga.FavoriteComics

/**
 * Orders shelf comics, first to last; [kind] picks the order. 14: most recently read first,
 * 15: most recently updated first, 16: pinned comics first (a stable sort keeps the order within
 * each group).
 */
class ListFilter(private val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        val first = a as FavoriteComics
        val second = b as FavoriteComics
        return when (kind) {
            14 -> compareValues(second.readChapterTime, first.readChapterTime)
            15 -> compareValues(second.lastChapterUpdateTime, first.lastChapterUpdateTime)
            else -> compareValues(second.isTop, first.isTop)
        }
    }
}
