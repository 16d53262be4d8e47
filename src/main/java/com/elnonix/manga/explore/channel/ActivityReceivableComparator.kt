/*
 * Puts items whose salesVolume is at or above stocks and which are not yet received after all
 * others, because false sorts before true.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

class ActivityReceivableComparator<T> : Comparator<FreeVm.ModelFreeItem> {

    override fun compare(first: FreeVm.ModelFreeItem, second: FreeVm.ModelFreeItem): Int {
        return compareValues(first.salesVolume >= first.stocks && !first.isReceived,
            second.salesVolume >= second.stocks && !second.isReceived)
    }
}
