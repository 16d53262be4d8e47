/*
 * User status response: the nested frames and popup default to null, and the adapter sets the
 * inherited msg and code after construction.
 */
package com.elnonix.manga.libbase.new_device

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelUserStatus(
    val expireTime: Long = 0,
    val floatFrame: ModelFloatFrame? = null,
    val popups: ModelMainPopup? = null,
    val bookFloatFrame: ModelBookFloatFrame? = null,
) : APIModel()
