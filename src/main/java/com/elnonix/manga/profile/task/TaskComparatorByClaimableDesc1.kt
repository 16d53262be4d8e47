/*
 * Orders tasks with state true before false; this is the final, deciding pass of sortTasks for the
 * growth section.
 */
package com.elnonix.manga.profile.task

import com.elnonix.manga.model.task.ModelCommonTask
import java.util.Comparator

class TaskComparatorByClaimableDesc1<T : ModelCommonTask> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        var value = compareValues(o2.state, o1.state)
        return value
    }
}
