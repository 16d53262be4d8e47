/*
 * Describes one premium payment product, adding three nullable ModelPremiumPayGiftBag lists and a
 * firstGiftRatio to what ModelPurchaseBase holds. extraGiftBag is the only one without a default.
 * equals and hashCode cover these four properties only, with no super call, so inherited state
 * never affects them.
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import unnamed.JsonGenerate

@JsonGenerate(generateAdapter = true)
class ModelPremiumPayProduct(
    val firstGiftBag: List<ModelPremiumPayGiftBag>? = null,
    val giftBag: List<ModelPremiumPayGiftBag>? = null,
    val extraGiftBag: List<ModelPremiumPayGiftBag>?,
    val firstGiftRatio: Float = 0.0f
) : ModelPurchaseBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelPremiumPayProduct) return false
        if (firstGiftBag != other.firstGiftBag) return false
        if (giftBag != other.giftBag) return false
        if (extraGiftBag != other.extraGiftBag) return false
        // firstGiftRatio uses Float.compareTo, so NaN equals NaN and 0.0f differs from -0.0f,
        // keeping equals in step with firstGiftRatio.hashCode.
        if (firstGiftRatio.compareTo(other.firstGiftRatio) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = firstGiftBag?.hashCode() ?: 0
        result = 31 * result + (giftBag?.hashCode() ?: 0)
        result = 31 * result + (extraGiftBag?.hashCode() ?: 0)
        result = 31 * result + firstGiftRatio.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelPremiumPayProduct(firstGiftBag=$firstGiftBag, giftBag=$giftBag, extraGiftBag=$extraGiftBag, firstGiftRatio=$firstGiftRatio)"
    }
}
