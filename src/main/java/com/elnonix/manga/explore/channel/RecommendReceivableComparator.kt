package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

/**
 * Sold out and not received counts as true, which compareValues puts last.
 */
class RecommendReceivableComparator<T> : Comparator<FreeVm.ModelFreeRecommend> {
    override fun compare(p0: FreeVm.ModelFreeRecommend, p1: FreeVm.ModelFreeRecommend): Int {
        return compareValues(p0.salesVolume >= p0.stocks && !p0.isReceived,
            p1.salesVolume >= p1.stocks && !p1.isReceived)
    }
}
