/*
 * Carries an integer p204, defaulting to zero, on top of APIModel.
 */
package com.elnonix.manga.model

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelProperties(
    val p204: Int = 0
) : APIModel()
