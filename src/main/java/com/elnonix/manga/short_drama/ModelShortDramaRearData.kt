package com.elnonix.manga.short_drama

import com.elnonix.manga.libbase.model.APIModel
import unnamed.JsonGenerate

/**
 * Response with one optional item list. list is null when the constructor is not given one.
 */
@JsonGenerate(generateAdapter = true)
data class ModelShortDramaRearData(
    val list: List<ModelShortDramaItem>? = null,
) : APIModel()
