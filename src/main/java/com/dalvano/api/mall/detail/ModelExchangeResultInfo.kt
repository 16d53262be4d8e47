/*
 * Manga and time-span details inside an exchange reply. The name fields have no defaults, and the
 * times default to 0.
 */
package com.dalvano.api.mall.detail

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelExchangeResultInfo(
    val mangaId: String?,

    val mangaCover: String?,

    val mangaName: String?,

    val startTime: Long? = 0,

    val endTime: Long? = 0,

    val timestamp: Long? = 0
) : BaseModel(0)
