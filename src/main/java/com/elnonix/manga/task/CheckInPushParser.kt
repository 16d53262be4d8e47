package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import java.lang.reflect.ParameterizedType

class CheckInPushParser(private val json: String) {

    suspend fun parse() : TaskVM.ModelCheckInPush {
        // Use the type argument captured by the anonymous type reference, else the raw class
        val superType = object : MoshiTypeReference<TaskVM.ModelCheckInPush>() {}.javaClass.genericSuperclass
        val type = (superType as ParameterizedType?)?.actualTypeArguments?.firstOrNull() ?: TaskVM.ModelCheckInPush::class.java
        // A JSON literal null makes fromJson return null, so the !! throws; malformed or
        // mismatched JSON makes Moshi throw instead.
        return GsonUtil.moshi.adapter<TaskVM.ModelCheckInPush>(type).fromJson(json)!!
    }
}
