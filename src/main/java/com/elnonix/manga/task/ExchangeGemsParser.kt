package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import java.lang.reflect.ParameterizedType

class ExchangeGemsParser(private val json: String) {

    suspend fun parse() : APIModel {
        // Use the type argument captured by the anonymous type reference, else the raw class
        val superType = object : MoshiTypeReference<APIModel>() {}.javaClass.genericSuperclass
        // A JSON literal null makes fromJson return null, so the !! throws; malformed or
        // mismatched JSON makes Moshi throw instead.
        val type = (superType as ParameterizedType?)?.actualTypeArguments?.firstOrNull() ?: APIModel::class.java
        return GsonUtil.moshi.adapter<APIModel>(type).fromJson(json)!!
    }
}
