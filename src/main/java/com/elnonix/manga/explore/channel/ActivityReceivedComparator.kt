/*
 * Puts items with isReceived false before received ones, because compareValues orders false before
 * true.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

class ActivityReceivedComparator<T> : Comparator<FreeVm.ModelFreeItem> {

    override fun compare(first: FreeVm.ModelFreeItem, second: FreeVm.ModelFreeItem): Int {
        return compareValues(first.isReceived,second.isReceived)
    }

}
