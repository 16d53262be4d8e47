/*
 * A chapter entry of a novel's detail, holding its position, id, title, publish time and payment
 * fields, which Moshi reads and writes; isPaid is the only property that can change after
 * construction.
 */
package com.elnonix.manga.model.novel

import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelNovelDetailChapter(
    val index: Int = 0,

    val id: Long = 0L,

    val name: String? = "",

    val publishTime: Long = 0L,

    val isPay: Boolean = false,

    var isPaid: Boolean = false,

    val payNum: Int = 0,

    val discountType: Int = 0,

    val discountContent: String? = "",

    ) : BaseModel() {

    fun onLoginSuccess() {
        isPaid = true
    }

    // Whether the reward-ad unlock flag is set in payNum.
    fun isReadAd(): Boolean {
        // Example: payNum 1026 has the 1024 bit set, so this returns true; payNum 2 returns false.
        return payNum and UNLOCK_BY_REWARD_AD == UNLOCK_BY_REWARD_AD
    }

    @Json(ignore = true)
    companion object {
        private const val UNLOCK_BY_COIN = 2
        private const val UNLOCK_BY_REWARD_AD = 1024
    }
}
