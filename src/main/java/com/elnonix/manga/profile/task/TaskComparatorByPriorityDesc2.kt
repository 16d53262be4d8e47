package com.elnonix.manga.profile.task

import model.DailyTask
import java.util.Comparator

class TaskComparatorByPriorityDesc2<T : DailyTask> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Swapped arguments put higher priority values first.
        var value = compareValues(o2.priority, o1.priority)
        return value
    }
}
