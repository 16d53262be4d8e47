package com.elnonix.manga.profile.task

import com.elnonix.manga.model.task.ModelCommonTask

/**
 * Orders premium tasks by index from highest to lowest, the first of three stable sorts.
 */
class SpecialTaskByDescCountComparator : Comparator<ModelCommonTask> {
    override fun compare(fist: ModelCommonTask, second: ModelCommonTask): Int {
        return compareValues(second.index, fist.index)
    }
}
