/*
 * Groups the data for recharging: the product list, a coin balance, counts, an optional inclusive
 * scheme and discount popup, an install time and daily sign goods.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.ModelCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelProduct
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelGemsRecharge(
    val rechargeList: List<ModelProduct>,
    val num: Int = 0,
    val originalNum: Int? = 0,
    val myCoins: ModelCoin,
    val inclusiveScheme: ModelInclusiveScheme?,
    val discountgift: ModelMainPopup? = null,
    val installTime: Long = 0,
    val dailySignGoods: Float = 0f,
) : BaseModel(0)
