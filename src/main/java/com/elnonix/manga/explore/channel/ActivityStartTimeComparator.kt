package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm

import java.util.Comparator

/**
 * Ascending by startTime, so the earliest activity comes first.
 */
class ActivityStartTimeComparator<T> : Comparator<FreeVm.ModelFreeActivity> {
    override fun compare(p0: FreeVm.ModelFreeActivity, p1: FreeVm.ModelFreeActivity): Int {
          return compareValues(p0.startTime, p1.startTime)
    }
}
