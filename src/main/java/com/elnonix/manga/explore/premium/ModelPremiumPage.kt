/*
 * Model for the premium page with user, book config, gift bags, experience card activity and item
 * lists; every field has a default, so absent JSON keys leave null, an empty list or 0.
 */
package com.elnonix.manga.explore.premium

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumPage(
    @JvmField val user: ModelPremiumPageUser? = null,
    @JvmField val premiumBookCfg: ModelPremiumPageCfg? = null,
    @JvmField var giftBag: MutableList<ModelPremiumPageGiftBag>? = null,
    @JvmField val experienceCardActivity: ModelExperienceCardActivity? = null,
    @JvmField val premiumCpList: MutableList<ModelPremiumPageInfo>? = null,
    @JvmField val list: MutableList<ModelPremiumPageItem> = mutableListOf(),
    @JvmField val firstGiftRatio: Float = 0F
) : APIModel()
