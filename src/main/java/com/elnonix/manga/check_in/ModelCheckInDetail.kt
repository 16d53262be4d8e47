/*
 * Holds a check-in detail response of four optional fields, each null by default, and asks Moshi
 * to generate its JSON adapter.
 */
package com.elnonix.manga.check_in

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelCheckInDetail(
    val list: List<ModelCheckInState>? = null,
    val isAutoReceived: ModelCheckInAuto? = null,
    val currentState: ModelCheckInState? = null,
    val bookList: List<ModelCheckInBook>? = null
) : APIModel()
