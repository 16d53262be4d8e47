/*
 * Message list entry for Moshi, typed as content (0, the default) or title (1), with optional
 * detail and date.
 */
package com.elnonix.manga.model.account

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelMsg(
    val type: Int = TYPE_CONTENT,
    val detail: ModelMsgDetail? = null,
    var date: String? = ""
) : BaseModel() {
    companion object {
        const val TYPE_CONTENT = 0
        const val TYPE_TITLE = 1
    }
}
