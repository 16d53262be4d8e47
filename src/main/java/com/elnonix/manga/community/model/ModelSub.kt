/*
 * Holds one sub entry for Moshi JSON mapping; joinCount and isJoin are var, so callers can change
 * them after parsing.
 */
package com.elnonix.manga.community.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSub(
    val id: Long = 0,
    val name: String? = "",
    val icon: String? = "",
    val iconType: String? = "",
    val hotCount: Long = 0,
    var joinCount: Long = 0,
    var isJoin: Boolean = false
) : BaseModel()
