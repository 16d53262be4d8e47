package com.elnonix.manga.profile.task

import model.DailyTask
import java.util.Comparator

class TaskComparatorByCompleted3<T : DailyTask> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // false sorts before true, so unfinished tasks come first.
        var value = compareValues(o1.isCompleted, o2.isCompleted)
        return value
    }
}
