/*
 * Holds a favourites response as one optional list of short-drama items.
 */
package com.elnonix.manga.short_drama

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelShortDramaFavoriteList(
    val list: List<ModelShortDramaItem>? = null,
) : APIModel()
