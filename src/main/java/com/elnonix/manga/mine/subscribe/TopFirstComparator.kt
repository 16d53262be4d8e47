package com.elnonix.manga.mine.subscribe

import zb.SubscribeItem

// Orders pinned items before the others
class TopFirstComparator<T> : Comparator<SubscribeItem> {
    /**
     * Arguments are swapped, so true sorts before false. Pinned and unpinned gives
     * compareValues(false, true) < 0, so the pinned item comes first.
     */
    override fun compare(aBean: SubscribeItem, bBean: SubscribeItem): Int {
        return compareValues(bBean.isTop, aBean.isTop)
    }
}
