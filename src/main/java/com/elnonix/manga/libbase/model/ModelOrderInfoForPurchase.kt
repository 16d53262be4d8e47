package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import unnamed.JsonGenerate

/**
 * Every parameter has a default, so Kotlin also provides a no-argument constructor.
 */
@JsonGenerate
data class ModelOrderInfoForPurchase(
    val currency: Float? = 0f,
    val goodsId: String? = "",
    val name: String? = ""
) : BaseModel()
