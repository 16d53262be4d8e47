package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

/**
 * Not-received items come before received ones, because false sorts first.
 */
class ActivityReceivedComparator<T> : Comparator<FreeVm.ModelFreeItem> {

    override fun compare(p0: FreeVm.ModelFreeItem, p1: FreeVm.ModelFreeItem): Int {
        return compareValues(p0.isReceived,p1.isReceived)
    }

}
