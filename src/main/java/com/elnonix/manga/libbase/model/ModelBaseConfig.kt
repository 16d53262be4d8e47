/*
 * A config reply whose fields each default to false, 0 or "" when absent from the JSON; it
 * inherits msg, code and isSuccess from APIModel.
 */
package com.elnonix.manga.libbase.model
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelBaseConfig(
    val adPayCount: Int = 0,
    val isSEA: Boolean = false,
    val isPay: Boolean = false,
    val isLCC: Boolean = false,
    val isPlaylet: Boolean = false,
    val isFirstSubscription: Boolean = false,
    val isNewDevice: Boolean = false,
    val isChannelUser: Boolean = false,
    val country: String = "",
    val hasUnlockRecord: Boolean = false,
    val resetTime: Long = 0L
) : APIModel()
