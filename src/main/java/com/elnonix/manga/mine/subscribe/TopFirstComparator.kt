package com.elnonix.manga.mine.subscribe

import com.elnonix.manga.model.novel.ModelFavorite

// Orders pinned items before the others
class TopFirstComparator<T> : Comparator<ModelFavorite> {
    /**
     * Arguments are swapped, so true sorts before false. Pinned and unpinned gives
     * compareValues(false, true) < 0, so the pinned item comes first.
     */
    override fun compare(aBean: ModelFavorite, bBean: ModelFavorite): Int {
        return compareValues(bBean.isTop, aBean.isTop)
    }
}
