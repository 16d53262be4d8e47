/*
 * Applies the same rule as ActivityReceivableComparator: an item with, say, stocks 10, salesVolume
 * 10 and isReceived false sorts after every item not in that state.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

class ActivityReceivableSortComparator<T> : Comparator<FreeVm.ModelFreeItem> {
    override fun compare(first: FreeVm.ModelFreeItem, second: FreeVm.ModelFreeItem): Int {
        val firstSoldOutUnreceived = first.salesVolume >= first.stocks && !first.isReceived
        val secondSoldOutUnreceived = second.salesVolume >= second.stocks && !second.isReceived
        return compareValues(firstSoldOutUnreceived, secondSoldOutUnreceived)
    }

}
