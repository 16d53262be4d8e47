/*
 * Orders tasks with received false before true; this is the middle pass of sortTasks for the daily
 * section.
 */
package com.elnonix.manga.profile.task

import com.elnonix.manga.model.task.ModelCommonTask
import java.util.Comparator

class TaskComparatorByCompleted3<T : ModelCommonTask> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        var value = compareValues(o1.received, o2.received)
        return value
    }
}
