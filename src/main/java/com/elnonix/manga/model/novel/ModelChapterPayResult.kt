/*
 * Data class of six mutable values with defaults (isNovel true), extending APIModel; @JsonClass
 * asks Moshi codegen for its adapter.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelChapterPayResult(
    var isNovel: Boolean = true,
    var goods: Float = 0.0f,
    var giftGoods: Float = 0.0f,
    var price: Float = 0.0f,
    var priceType: Int = 0,
    var payNum: Int = 0
) : APIModel()
