package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

/**
 * Descending integer percent sold, e.g. 30 of 40 gives 75 and 1 of 3 gives 33.
 */
class ActivitySalesPercentComparator<T> : Comparator<FreeVm.ModelFreeItem> {
    override fun compare(p0: FreeVm.ModelFreeItem, p1: FreeVm.ModelFreeItem): Int {
        return compareValues(
            (p1.salesVolume * 100 / p1.stocks),
            (p0.salesVolume * 100 / p0.stocks)
        )
    }
}
