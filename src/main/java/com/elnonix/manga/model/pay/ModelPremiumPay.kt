/*
 * Holds a user, a required product list, a subscription flag, rights and optional popup and book
 * settings read from JSON, with a Moshi-generated adapter.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup

@JsonClass(generateAdapter = true)
data class ModelPremiumPay(
    val user: ModelUserCoin? = null,
    val list: List<ModelPremiumPayProduct>,
    val isSubed: Boolean = false,
    val rights: List<ModelPremiumRight>? = null,
    val discountgift: ModelMainPopup? = null,
    val premiumBookCfg: ModelPremiumBookCfg? = null,
) : APIModel()
