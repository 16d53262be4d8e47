/*
 * Puts recommended books whose salesVolume is at or above stocks and which are not received after
 * all others, since false sorts first.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

class RecommendReceivableComparator<T> : Comparator<FreeVm.ModelFreeRecommend> {
    override fun compare(first: FreeVm.ModelFreeRecommend, second: FreeVm.ModelFreeRecommend): Int {
        return compareValues(first.salesVolume >= first.stocks && !first.isReceived,
            second.salesVolume >= second.stocks && !second.isReceived)
    }
}
