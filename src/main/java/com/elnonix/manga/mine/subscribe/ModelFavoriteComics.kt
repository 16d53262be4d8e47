/*
 * Subtype of FavoriteComics that adds an optional waitFree block, null when absent.
 */
package com.elnonix.manga.mine.subscribe

import com.elnonix.manga.FavoriteComics
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFavoriteComics(val waitFree: ModelFavoriteComicsWaitFree? = null) : FavoriteComics()
