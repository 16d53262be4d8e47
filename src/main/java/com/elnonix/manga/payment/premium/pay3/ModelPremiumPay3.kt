/*
 * Holds a subscription id and flag, a user, a popup, a product list, a book config and two book
 * lists, all mutable. Only list lacks a default, so the JSON adapter rejects input without it. The
 * msg and code members come from the APIModel base.
 */
package com.elnonix.manga.payment.premium.pay3

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.model.ModelBookBase
import com.elnonix.manga.model.pay.ModelPremiumBookCfg
import com.elnonix.manga.model.pay.ModelPremiumFreeComics
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
@JsonClass(generateAdapter = true)
data class ModelPremiumPay3(
    var subscriptionId: String? = "",
    var isSubed: Boolean = false,
    var user: ModelUserCoin? = null,
    var discountgift: ModelMainPopup? = null,
    var list: MutableList<ModelPremiumPayProduct>,
    var premiumBookCfg: ModelPremiumBookCfg? = null,
    var bookList: MutableList<ModelBookBase>? = null,
    var premiumBookList: MutableList<ModelPremiumFreeComics>? = null,
) : APIModel()
