/*
 * Moshi-decoded payment response with a sign, text and recharge options; the list stays null when
 * the JSON omits it.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelThreePayment(
    val sign: String = "",
    val rechargeText: String = "",
    val rechargeList: List<ModelThreePaymentRecharge>? = null
) : APIModel()
