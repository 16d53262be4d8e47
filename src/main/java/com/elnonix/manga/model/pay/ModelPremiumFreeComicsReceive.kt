/*
 * Holds a receivable premium comic with every constructor field defaulted; msg and code come from
 * APIModel.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelPremiumFreeComicsReceive(
    var id: String = "",
    var cover: String? = "",
    var name: String? = "",
    var category: List<String>? = null,
    var description: String? = "",
    var expireTime: Long = 0,
    var count: Int = 0,
    var premiumNum: Int = 0,
) : APIModel()
