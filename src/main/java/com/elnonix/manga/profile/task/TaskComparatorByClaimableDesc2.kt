package com.elnonix.manga.profile.task

import model.DailyTask
import java.util.Comparator

class TaskComparatorByClaimableDesc2<T : DailyTask> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Swapped arguments put claimable (true) tasks before unclaimable ones.
        var value = compareValues(o2.isClaimable, o1.isClaimable)
        return value
    }
}
