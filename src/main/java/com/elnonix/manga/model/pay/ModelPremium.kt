/*
 * Premium page payload: user coin info, a required product list, optional gift bags, book lists,
 * rights and free comics, plus text fields, a count and a subscription flag. giftBag is the only
 * var, so it can be replaced after the object is built.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.model.ModelBookBase

@JsonClass(generateAdapter = true)
data class ModelPremium(
    val user: ModelUserCoin? = null,
    val list: List<ModelProduct>,
    var giftBag: List<ModelPremiumGift>? = null,
    val count: Int = 0,
    val premiumBookContent: String?,
    val nextTime: String?,
    val bookList: List<ModelBookBase>? = null,
    val isSubed: Boolean = false,
    val firstSubContents: String?,
    val rights: List<ModelPremiumRight>? = null,
    val premiumBookList: List<ModelPremiumFreeComics>? = null
) : APIModel()
