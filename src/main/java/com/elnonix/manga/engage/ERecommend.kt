/*
 * A titled list of Ebook recommendations read from JSON. The list defaults to empty but may be
 * null, and equality and hash cover the title and the list contents.
 */
package com.elnonix.manga.engage

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ERecommend(
    val title: String = "",
    val list: List<Ebook>? = (ArrayList()),
) : BaseModel(0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ERecommend) return false
        if (title != other.title) return false
        return list == other.list
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (list?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ERecommend(title=$title, list=$list)"
    }
}
