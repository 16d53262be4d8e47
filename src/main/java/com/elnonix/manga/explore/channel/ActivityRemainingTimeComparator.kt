package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

/**
 * Descending by freeTimestamp minus freeTime; arguments are swapped for the reverse order.
 */
class ActivityRemainingTimeComparator<T> : Comparator<FreeVm.ModelFreeItem> {
    override fun compare(p0: FreeVm.ModelFreeItem, p1: FreeVm.ModelFreeItem): Int {
        return compareValues(
            p1.freeTimestamp - p1.freeTime,
            p0.freeTimestamp - p0.freeTime
        )
    }
}
