/*
 * Carries the premium page response decoded from JSON: the user's coin record, whether a
 * subscription is active, products, gift bags, book lists, rights, free comics and text fields.
 * Only giftBag is mutable, and firstSubContents, list, premiumBookContent and nextTime have no
 * defaults, so they must always be given.
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.model.ModelBookBase
import unnamed.JsonGenerate

@JsonGenerate(generateAdapter = true)
data class ModelPremium(
    val user: ModelUserCoin? = null,
    val isSubed: Boolean = false,
    val firstSubContents: String?,
    val list: List<ModelProduct>,
    var giftBag: List<ModelPremiumGift>? = null,
    val bookList: List<ModelBookBase>? = null,
    val rights: List<ModelPremiumRight>? = null,
    val premiumBookList: List<ModelPremiumFreeComics>? = null,
    val count: Int = 0,
    val premiumBookContent: String?,
    val nextTime: String?
) : APIModel()
