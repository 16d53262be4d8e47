/*
 * Holds the user-center payload: a nullable user, plus and coin parts, with feedbackCount
 * defaulting to 0 and userCenter to false.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelUserCenter (
    val user: ModelPersonalUser?,
    val feedbackCount: Int = 0,
    val userCenter: Boolean = false,
    val plus: APIModel?,
    val myCoins: ModelUserCoin?
) : BaseModel()
