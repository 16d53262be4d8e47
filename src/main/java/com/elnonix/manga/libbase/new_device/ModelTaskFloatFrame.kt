/*
 * Holds the state of a task float frame, with a Kotlin default for every field; the adapter relies
 * on these defaults when the JSON omits keys.
 */
package com.elnonix.manga.libbase.new_device

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelTaskFloatFrame(
    val show: Boolean = false,
    val goodsId: String? = null,
    val type: Int = 1,
    val notes: String? = "",
    val expireTime: Long = 0,
) : BaseModel() {

    constructor(expireTime: Long, type: Int, show: Boolean, goodsId: String?, notes: String?) : this(
        show, goodsId, type, notes, expireTime
    )
}
