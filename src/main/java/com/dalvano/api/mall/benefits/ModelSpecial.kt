/*
 * Groups the previous, current and next big special activities into one response, each parsed as a
 * ModelSpecialActivity.
 */
package com.dalvano.api.mall.benefits

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSpecial(
    val preBigActivity: ModelSpecialActivity,
    val bigActivity: ModelSpecialActivity,
    val nextBigActivity: ModelSpecialActivity
) : APIModel()
