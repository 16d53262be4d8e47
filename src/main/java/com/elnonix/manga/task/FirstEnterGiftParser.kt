package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import java.lang.reflect.ParameterizedType

class FirstEnterGiftParser(private val json: String) {

    suspend fun parse() : TaskVM.ModelFirstGift {
        // Use the type argument captured by the anonymous type reference, else the raw class
        val superType = object : MoshiTypeReference<TaskVM.ModelFirstGift>() {}.javaClass.genericSuperclass
        // A JSON literal null makes fromJson return null, so the !! throws; malformed or
        // mismatched JSON makes Moshi throw instead.
        val type = (superType as ParameterizedType?)?.actualTypeArguments?.firstOrNull() ?: TaskVM.ModelFirstGift::class.java
        return GsonUtil.moshi.adapter<TaskVM.ModelFirstGift>(type).fromJson(json)!!
    }
}
