package com.elnonix.manga.explore.premium

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

/**
 * The Premium channel page (api/new/premiumBook/v3/page/list): the user's premium state, the free
 * book config, gift bags, the user's claimed books, the page sections and the experience card.
 * Every key is optional.
 */
@JsonClass(generateAdapter = true)
class ModelPremiumChannelPage(
    @JvmField val user: ModelPremiumChannelUser? = null,
    @JvmField val cfg: ModelPremiumChannelCfg? = null,
    @JvmField var giftBags: MutableList<ModelPremiumChannelGift>? = null,
    @JvmField val myList: MutableList<ModelPremiumChannelMyList>? = null,
    @JvmField val items: MutableList<ModelPremiumChannelItem> = mutableListOf(),
    @JvmField val experienceCard: ModelExperienceCardActivity? = null
) : APIModel()
