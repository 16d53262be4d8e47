package com.elnonix.manga.explore.premium

import com.elnonix.manga.libbase.model.APIModel
import unnamed.JsonGenerate

/**
 * A missing categories key leaves the list null rather than empty.
 */
@JsonGenerate(generateAdapter = true)
data class ModelPremiumFreeCategories(
    val categories: MutableList<String>? = null
) : APIModel()
