package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.GsonUtil
import java.lang.reflect.ParameterizedType

internal fun parseNotificationTaskReward(json: String): TaskVM.ModelTaskReward {
    // Resolve the generic argument of the type token, falling back to the raw model class
    val type = (NotificationTaskRewardTypeToken().javaClass.genericSuperclass as ParameterizedType?)
        ?.actualTypeArguments?.firstOrNull()
        ?: TaskVM.ModelTaskReward::class.java
    // The adapter is typed Any because the target type comes from reflection; a JSON null makes
    // the non-null cast throw.
    @Suppress("UNCHECKED_CAST")
    return GsonUtil.getMoshi().adapter<Any>(type).fromJson(json) as TaskVM.ModelTaskReward
}
