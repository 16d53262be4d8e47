/*
 * Holds coin and subscription values on top of ModelCoin, each defaulted so it may be missing from
 * JSON.
 */
package com.elnonix.manga.libbase.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelUserCoin(
    val type: Int = 0,
    val timeGoods: Long = 0,
    val isSub: Boolean = false,
    val plusIdentity: Int = 0,
    val udidSubed: Boolean = false,
    val premiumNum: Int = 0
) : ModelCoin()
