/*
 * Premium-right model holding a title, contents text, cover and a mutable coverId that defaults to
 * 0, with equality over all four fields.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
class ModelPremiumRight(
    val title: String?,
    val contents: String?,
    val cover: String?,
    var coverId: Int = 0
) : BaseModel() {
    override fun toString(): String {
        return "ModelPremiumRight(title=$title, contents=$contents, cover=$cover, coverId=$coverId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelPremiumRight) return false

        if (title != other.title) return false
        if (contents != other.contents) return false
        if (cover != other.cover) return false
        if (coverId != other.coverId) return false

        return true
    }

    /**
     * Uses the multiply-by-31 fold with null fields counting as 0, matching equals so that equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (contents?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + coverId
        return result
    }
}
