/*
 * Bundles the reward-gift response: an author, an active gift list, a gift list and coin data, all
 * nullable. The msg and code fields come from APIModel.
 */
package com.elnonix.manga.model.rewardgift

import com.elnonix.manga.RewardGift
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelCoin
import com.elnonix.manga.model.detail.ModelAuthor
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelRewardGiftList(
    val author: ModelAuthor?,
    val activeList: List<ModelActiveRewardGift>?,
    val list: List<RewardGift>?,
    val myCoins: ModelCoin?
) : APIModel()
