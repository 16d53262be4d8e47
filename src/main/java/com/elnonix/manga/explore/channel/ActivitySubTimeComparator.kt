/*
 * Orders items by subTimestamp, newest first, because the second item's value is compared against
 * the first's.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

class ActivitySubTimeComparator<T> : Comparator<FreeVm.ModelFreeItem> {
    override fun compare(first: FreeVm.ModelFreeItem, second: FreeVm.ModelFreeItem): Int {
        return compareValues(second.subTimestamp, first.subTimestamp)
    }
}
