/*
 * Describes one gift bag entry as used in ModelPremiumPayProduct's lists: id, type and goods are
 * required, while giftType, days and marker have declared defaults.
 * ModelPremiumPayGiftBagJsonAdapter decodes it, and value equality covers all seven properties.
 */
package com.elnonix.manga.payment.premium.model

import unnamed.BaseModel
import unnamed.JsonGenerate

@JsonGenerate(generateAdapter = true)
class ModelPremiumPayGiftBag(
    val giftType: Int = 1,
    val id: String,
    val type: Int,
    val goods: Float,
    val notes: String?,
    val days: Int = 0,
    val marker: String = ""
) : BaseModel(0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelPremiumPayGiftBag) return false
        if (giftType != other.giftType) return false
        if (id != other.id) return false
        if (type != other.type) return false
        // goods is compared with Float.compareTo rather than ==, so NaN equals NaN while 0.0f and
        // -0.0f differ, which keeps equals in step with goods.hashCode below.
        if (goods.compareTo(other.goods) != 0) return false
        if (notes != other.notes) return false
        if (days != other.days) return false
        if (marker != other.marker) return false
        return true
    }

    override fun hashCode(): Int {
        var result = giftType
        result = 31 * result + id.hashCode()
        result = 31 * result + type
        result = 31 * result + goods.hashCode()
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + days
        result = 31 * result + marker.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelPremiumPayGiftBag(giftType=$giftType, id=$id, type=$type, goods=$goods, notes=$notes, days=$days, marker=$marker)"
    }
}
