/*
 * Holds a resupply card's details, every field nullable with a non-null default, and defines value
 * equality by hand. equals and hashCode walk the same nine constructor fields in the same order,
 * and toString prints them. state, goods, nextReceiveTime, millisUntilFinished and notes are var,
 * so changing one after the object sits in a hash-based collection changes its hash.
 */
package com.elnonix.manga.wallet.cards.resupply

import unnamed.BaseModel
import com.squareup.moshi.JsonClass as JsonGenerate

@JsonGenerate(generateAdapter = true)
class ModelResupplyDetail(
    val rule: String? = "",
    var state: Int? = 0,
    var goods: Float? = 0f,
    val effectiveTime: Long? = 0L,
    var nextReceiveTime: Long? = 0L,
    var millisUntilFinished: Long? = 0L,
    val nextNotes: String? = "",
    var notes: String? = "",
    val day: Int? = 0
) : BaseModel(0) {
    /**
     * Returns false at the first differing field; identical references return true without
     * comparing anything.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelResupplyDetail) return false
        if (rule != other.rule) return false
        if (state != other.state) return false
        if (goods != other.goods) return false
        if (effectiveTime != other.effectiveTime) return false
        if (nextReceiveTime != other.nextReceiveTime) return false
        if (millisUntilFinished != other.millisUntilFinished) return false
        if (nextNotes != other.nextNotes) return false
        if (notes != other.notes) return false
        if (day != other.day) return false
        return true
    }

    /**
     * Classic 31-multiplier hash; a null field contributes 0 and day adds its own value, e.g. only
     * day = 3 set and every other field null gives 3.
     */
    override fun hashCode(): Int {
        var result = rule?.hashCode() ?: 0
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (goods?.hashCode() ?: 0)
        result = 31 * result + (effectiveTime?.hashCode() ?: 0)
        result = 31 * result + (nextReceiveTime?.hashCode() ?: 0)
        result = 31 * result + (millisUntilFinished?.hashCode() ?: 0)
        result = 31 * result + (nextNotes?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (day ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModelResupplyDetail(" + "rule=$rule, " + "state=$state, " + "goods=$goods, " + "effectiveTime=$effectiveTime, " +
            "nextReceiveTime=$nextReceiveTime, " + "millisUntilFinished=$millisUntilFinished, " + "nextNotes=$nextNotes, " +
            "notes=$notes, " + "day=$day" + ")"
    }
}
