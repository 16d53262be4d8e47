/*
 * Orders tasks by index, highest first; as the first pass of sortTasks, it only breaks ties in the
 * side section.
 */
package com.elnonix.manga.profile.task

import com.elnonix.manga.model.task.ModelCommonTask
import java.util.Comparator

class TaskComparatorByPriorityDesc2<T : ModelCommonTask> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        var value = compareValues(o2.index, o1.index)
        return value
    }
}
