package com.elnonix.manga.profile.task

import com.elnonix.manga.model.task.ModelCommonTask

/**
 * Puts unreceived premium tasks ahead of received ones, since false sorts below true.
 */
class SpecialTaskByPremiumOrderComparator : Comparator<ModelCommonTask> {
    override fun compare(fist: ModelCommonTask, second: ModelCommonTask): Int {
        return compareValues(fist.received, second.received)
    }
}
