/*
 * An image address with its width and height in pixels, read from and written to JSON; missing
 * keys fall back to an empty address and zero size.
 */
package com.elnonix.manga.engage

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EImg(
    val url: String = "",
    val w: Int = 0,
    val h: Int = 0
) : BaseModel(0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EImg) return false
        if (url != other.url) return false
        if (w != other.w) return false
        if (h != other.h) return false
        return true
    }

    /**
     * Combines url, w and h, the same values equals compares, so equal pictures hash alike.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + w
        result = 31 * result + h
        return result
    }

    override fun toString(): String {
        return "EImg(url=${url}, w=${w}, h=${h})"
    }
}
