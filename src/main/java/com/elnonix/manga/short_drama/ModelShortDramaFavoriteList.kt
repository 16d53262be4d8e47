package com.elnonix.manga.short_drama

import com.elnonix.manga.libbase.model.APIModel
import unnamed.JsonGenerate

/**
 * Response with one optional item list, which is null unless supplied.
 */
@JsonGenerate(generateAdapter = true)
data class ModelShortDramaFavoriteList(
    val list: List<ModelShortDramaItem>? = null,
) : APIModel()
