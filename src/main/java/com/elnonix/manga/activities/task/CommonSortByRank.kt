/*
 * Orders daily tasks by priority, highest first, by comparing the two priorities in reverse.
 */
package com.elnonix.manga.activities.task

import model.DailyTask as TaskItem

import java.util.Comparator

class CommonSortByRank : Comparator<TaskItem> {
    override fun compare(o1: TaskItem, o2: TaskItem): Int {
        return compareValues(o2.getPriority(), o1.getPriority())
    }
}
