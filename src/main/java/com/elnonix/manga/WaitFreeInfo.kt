/*
 * Holds one manga entry (ids, name, image, cover, hot count and a click flag) with a default for
 * every field, read and written by a generated Moshi adapter.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class WaitFreeInfo(
    val id: Long? = null,
    var mangaId: String = "",
    var name: String = "",
    var img: String = "",
    var cover: String = "",
    var hotCount: Long = 0L,
    var isClick: Boolean = false
): BaseModel() {

    /** Marks the pick as opened (is_click). */
    fun markRead() {
        isClick = true
    }
}
