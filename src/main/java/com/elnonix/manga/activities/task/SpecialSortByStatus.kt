/*
 * Orders special tasks so ones not yet received come first, since false sorts before true.
 */
package com.elnonix.manga.activities.task

import model.DailyTask as TaskItem

import java.util.Comparator

class SpecialSortByStatus : Comparator<TaskItem> {
    override fun compare(o1: TaskItem, o2: TaskItem): Int {
        return compareValues(o1.isReceived(), o2.isReceived())
    }
}
