/*
 * Orders items by integer sales percentage, highest first: salesVolume 30 of stocks 120 gives 25,
 * and 1 of 3 gives 33.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

class ActivitySalesPercentComparator<T> : Comparator<FreeVm.ModelFreeItem> {
    override fun compare(first: FreeVm.ModelFreeItem, second: FreeVm.ModelFreeItem): Int {
        return compareValues(
            (second.salesVolume * 100 / second.stocks),
            (first.salesVolume * 100 / first.stocks)
        )
    }
}
