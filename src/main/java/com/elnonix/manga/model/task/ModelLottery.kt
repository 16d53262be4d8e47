/*
 * Holds one lottery result: count and total, an optional prize list, current and next gift ids and
 * three optional strings, on top of the code and msg of APIModel. Every parameter has a default,
 * which the generated adapter falls back on for missing JSON keys.
 */
package com.elnonix.manga.model.task

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
class ModelLottery(
    val count: Int = 0,
    val total: Int = 0,
    val prizes: List<ModelPrizes>? = null,
    val giftId: Int = -1,
    val nextGiftId: Int? = -1,
    val version: String? = "",
    val udidTimestamp: String? = "",
    val nextUdidTimestamp: String? = ""
) : APIModel() {

    override fun toString(): String {
        return "ModelLottery(count=$count, total=$total, prizes=$prizes, giftId=$giftId, nextGiftId=$nextGiftId, version=$version, udidTimestamp=$udidTimestamp, nextUdidTimestamp=$nextUdidTimestamp)"
    }

    /**
     * Only the eight constructor properties are compared, so instances that differ just in code or
     * msg are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelLottery) return false

        if (count != other.count) return false
        if (total != other.total) return false
        if (prizes != other.prizes) return false
        if (giftId != other.giftId) return false
        if (nextGiftId != other.nextGiftId) return false
        if (version != other.version) return false
        if (udidTimestamp != other.udidTimestamp) return false
        if (nextUdidTimestamp != other.nextUdidTimestamp) return false

        return true
    }

    /**
     * Folds each property in with the 31 multiplier, in the order equals checks them, with null
     * properties adding 0.
     */
    override fun hashCode(): Int {
        var result = count
        result = 31 * result + total
        result = 31 * result + (prizes?.hashCode() ?: 0)
        result = 31 * result + giftId
        result = 31 * result + (nextGiftId?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (udidTimestamp?.hashCode() ?: 0)
        result = 31 * result + (nextUdidTimestamp?.hashCode() ?: 0)
        return result
    }
}
