/*
 * Orders items by freeTimestamp minus freeTime, largest first: with differences of 900 and 500,
 * the 900 item comes first.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

class ActivityRemainingTimeComparator<T> : Comparator<FreeVm.ModelFreeItem> {
    override fun compare(first: FreeVm.ModelFreeItem, second: FreeVm.ModelFreeItem): Int {
        return compareValues(
            second.freeTimestamp - second.freeTime,
            first.freeTimestamp - first.freeTime
        )
    }
}
