/*
 * Orders recommended books with isReceived false before received ones, as compareValues puts false
 * ahead of true.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

class RecommendIndexComparator<T> : Comparator<FreeVm.ModelFreeRecommend> {
    override fun compare(first: FreeVm.ModelFreeRecommend, second: FreeVm.ModelFreeRecommend): Int {
        return compareValues(first.isReceived, second.isReceived)
    }
}
