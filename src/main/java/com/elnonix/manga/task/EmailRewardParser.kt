package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import java.lang.reflect.ParameterizedType

class EmailRewardParser(private val json: String) {

    suspend fun parse() : TaskVM.ModelTaskReward {
        // Use the type argument captured by the anonymous type reference, else the raw class
        val superType = object : MoshiTypeReference<TaskVM.ModelTaskReward>() {}.javaClass.genericSuperclass
        // A JSON literal null makes fromJson return null, so the !! throws; malformed or
        // mismatched JSON makes Moshi throw instead.
        val type = (superType as ParameterizedType?)?.actualTypeArguments?.firstOrNull() ?: TaskVM.ModelTaskReward::class.java
        return GsonUtil.moshi.adapter<TaskVM.ModelTaskReward>(type).fromJson(json)!!
    }
}
