/*
 * Orders ModelFreeActivity entries by startTime, earliest first, using compareValues on the two
 * Long values.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

class ActivityStartTimeComparator<T> : Comparator<FreeVm.ModelFreeActivity> {
    override fun compare(first: FreeVm.ModelFreeActivity, second: FreeVm.ModelFreeActivity): Int {
          return compareValues(first.startTime, second.startTime)
    }
}
