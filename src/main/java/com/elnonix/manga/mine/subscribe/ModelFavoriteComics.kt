package com.elnonix.manga.mine.subscribe

import com.elnonix.manga.FavoriteComics
import unnamed.JsonGenerate

/**
 * As a data class, equals, hashCode and copy cover only waitFree; inherited FavoriteComics fields
 * are ignored.
 */
@JsonGenerate(generateAdapter = true)
data class ModelFavoriteComics(val waitFree: ModelFavoriteComicsWaitFree? = null) : FavoriteComics()
