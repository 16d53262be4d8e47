/*
 * API response model for premium sync status. Its seven constructor properties all have defaults:
 * subStatus is 4, and the others are 0 or null. Those seven properties define equality, hashing
 * and the string form.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelOrderInfoForPurchase
import com.elnonix.manga.libbase.payment.ModelPremiumGift

@JsonClass(generateAdapter = true)
class ModelPremiumSync(
    var type: Int = 0,
    val timeGoods: Long = 0,
    val plusIdentity: Int = 0,
    val premiumNum: Int = 0,
    val giftBag: List<ModelPremiumGift>? = null,
    val subStatus: Int = 4,
    val userOrderInfo: ModelOrderInfoForPurchase? = null
) : APIModel() {
    /**
     * Only the seven constructor properties are hashed. Values inherited from APIModel, such as
     * the msg and code that the adapter assigns, are ignored here and in equals.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + timeGoods.hashCode()
        result = 31 * result + plusIdentity
        result = 31 * result + premiumNum
        result = 31 * result + (giftBag?.hashCode() ?: 0)
        result = 31 * result + subStatus
        result = 31 * result + (userOrderInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * giftBag is compared element by element through List.equals, and userOrderInfo relies on its
     * own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelPremiumSync) return false

        if (type != other.type) return false
        if (timeGoods != other.timeGoods) return false
        if (plusIdentity != other.plusIdentity) return false
        if (premiumNum != other.premiumNum) return false
        if (giftBag != other.giftBag) return false
        if (subStatus != other.subStatus) return false
        if (userOrderInfo != other.userOrderInfo) return false

        return true
    }

    override fun toString(): String {
        return "ModelPremiumSync(type=$type, timeGoods=$timeGoods, plusIdentity=$plusIdentity, premiumNum=$premiumNum, giftBag=$giftBag, subStatus=$subStatus, userOrderInfo=$userOrderInfo)"
    }
}
