/*
 * Holds one novel chapter from the API. Most fields have defaults, so absent JSON keys fall back
 * to them, and mutable fields carry client-side state such as the rendered text, a low-balance
 * flag and an auto-pay failure count. Helper methods answer payment questions from isPay, isPaid
 * and the payNum bit flags.
 */
package com.elnonix.manga.model.novel

import android.text.Spanned
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.comics_reader.pay.ModelChapterActive
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelChapterDetail(

    val isNovel: Boolean = true,

    val id: Long = 0,

    val preCpId: Long = 0,

    val nextCpId: Long = 0,

    val name: String?,

    val index: Int = 1,

    val shortContent: String?,

    val content: String?,

    val cpNameInfo: String?,

    val isPay: Boolean = false,

    var priceGoods: Float = 0f,

    var priceGiftGoods: Float = 0f,

    val isPaid: Boolean = false,

    var payNum: Int = 0,

    val goodsType: Int = 0,

    val goods: Float = 0f,

    val giftGoods: Float = 0f,

    val isPaying: Boolean = false,

    val isEnd: Boolean = false,

    @Json(ignore = true)
    var contentTxt: CharSequence? = null,

    var balanceNotEnough: Boolean = false,

    var autoPayFailedCount: Int = 0,
    val freeType: Int = 0,
    val integralWall: Boolean = false,

    val cpContent:ModelChapterActive? = null

) : APIModel() {
    companion object {
        /**
         * These are bit flags tested against payNum; for example, a payNum of 1026 has both the
         * coin bit and the reward-ad bit set.
         */
        private const val UNLOCK_BY_COIN = 2
        private const val UNLOCK_BY_REWARD_AD = 1024
        private const val UNLOCK_BY_GEM = 4
    }

    fun setContentTxt(contentSpanned: Spanned) {
        contentTxt = contentSpanned
    }

    fun markBalanceNotEnough() {
        balanceNotEnough = true
    }

    /**
     * Returns true only for a paid chapter not yet bought; isFree always returns the opposite.
     */
    fun needsPayment(): Boolean {
        if (!isPay) {
            return false
        }
        return !isPaid
    }

    fun isUnlockedByCoin(): Boolean {
        return (payNum and UNLOCK_BY_COIN) == UNLOCK_BY_COIN
    }

    fun isUnlockedByRewardAd(): Boolean {
        return (payNum and UNLOCK_BY_REWARD_AD) == UNLOCK_BY_REWARD_AD
    }

    fun isFree(): Boolean {
        return isPaid || !isPay
    }
}
