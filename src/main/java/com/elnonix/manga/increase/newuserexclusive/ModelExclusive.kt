/*
 * Moshi-parsed API model holding an isReceived flag, a freeTTLMS value and a mutable list of
 * ModelExclusiveInfo entries, all defaulted.
 */
package com.elnonix.manga.increase.newuserexclusive

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelExclusive(
    val isReceived: Boolean = false,
    val freeTTLMS: Long = 0,
    var list: MutableList<ModelExclusiveInfo> = mutableListOf(),
) : APIModel()
