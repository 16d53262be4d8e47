/*
 * A tag with text and a color int read from JSON, plus a show flag that the JSON annotation
 * ignores and that code can only switch on.
 */
package com.elnonix.manga.model.featured

import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModelSpecialTag(
    val tag: String? = "",
    val color: Int = 0,
    @Json(ignore = true)
    private var show: Boolean = false,
) : BaseModel(0) {

    fun getShow() = show

    fun setShow() {
        this.show = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelSpecialTag) return false

        if (tag != other.tag) return false
        if (color != other.color) return false
        if (show != other.show) return false

        return true
    }

    /**
     * show takes part in both equality and hashing, so calling setShow changes both. For tag null,
     * color 5 and show false the hash is 31*(31*0+5)+1237 = 1392.
     */
    override fun hashCode(): Int {
        var result = tag?.hashCode() ?: 0
        result = 31 * result + color
        result = 31 * result + show.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelSpecialTag(tag=$tag, color=$color, show=$show)"
    }
}
