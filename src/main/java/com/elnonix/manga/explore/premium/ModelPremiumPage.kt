package com.elnonix.manga.explore.premium

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so an empty JSON object yields an empty list and a firstGiftRatio
 * of 0.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumPage(
    val user: ModelPremiumPageUser? = null,
    val premiumBookCfg: ModelPremiumPageCfg? = null,
    var giftBag: MutableList<ModelPremiumPageGiftBag>? = null,
    val experienceCardActivity: ModelExperienceCardActivity? = null,
    val premiumCpList: MutableList<ModelPremiumPageInfo>? = null,
    val list: MutableList<ModelPremiumPageItem> = mutableListOf(),
    val firstGiftRatio: Float = 0F
) : APIModel()
