package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

/**
 * compareValues orders false before true, so items that are sold out and not received sort last.
 */
class ActivityReceivableComparator<T> : Comparator<FreeVm.ModelFreeItem> {

    override fun compare(p0: FreeVm.ModelFreeItem, p1: FreeVm.ModelFreeItem): Int {
        return compareValues(p0.salesVolume >= p0.stocks && !p0.isReceived,
            p1.salesVolume >= p1.stocks && !p1.isReceived)
    }
}
