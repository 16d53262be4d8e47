package com.elnonix.manga.profile.task

import com.elnonix.manga.model.task.ModelCommonTask

/**
 * Puts premium tasks whose state is true first; as the last sort it sets the primary order.
 */
class SpecialTaskByDescTimeComparator : Comparator<ModelCommonTask> {
    override fun compare(fist: ModelCommonTask, second: ModelCommonTask): Int {
        return compareValues(second.state, fist.state)
    }
}
