/*
 * Fixes ModelFavoriteResult as a generic argument, so favoriteResultFromJson can read it through
 * reflection.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.favorite.ModelFavoriteResult

class FavoriteResultTypeReference : MoshiTypeReference<ModelFavoriteResult>()
