/*
 * Holds an optional list of category names, defaulting to null, on top of the msg and code that
 * its adapter sets from APIModel.
 */
package com.elnonix.manga.explore.premium

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumFreeCategories(
    val categories: MutableList<String>? = null
) : APIModel()
