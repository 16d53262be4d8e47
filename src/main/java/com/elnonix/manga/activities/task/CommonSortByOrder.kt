/*
 * Orders daily tasks so completed ones come first, by comparing the two Booleans in reverse.
 */
package com.elnonix.manga.activities.task

import model.DailyTask as TaskItem

import java.util.Comparator

class CommonSortByOrder : Comparator<TaskItem> {
    override fun compare(o1: TaskItem, o2: TaskItem): Int {
        return compareValues(o2.isCompleted(), o1.isCompleted())
    }
}
