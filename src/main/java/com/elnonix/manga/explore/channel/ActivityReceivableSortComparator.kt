package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

/**
 * True when salesVolume reaches stocks and the item is not received; those items sort after the
 * others.
 */
class ActivityReceivableSortComparator<T> : Comparator<FreeVm.ModelFreeItem> {
    override fun compare(p0: FreeVm.ModelFreeItem, p1: FreeVm.ModelFreeItem): Int {
        val pl0 = p0.salesVolume >= p0.stocks && !p0.isReceived
        val pl1 = p1.salesVolume >= p1.stocks && !p1.isReceived
        return compareValues(pl0, pl1)
    }

}
