/*
 * Binds ModelFavoriteResult as the Moshi target type for favorite responses.
 */
package com.elnonix.manga.main

import json.JsonHelper

import com.elnonix.manga.model.favorite.ModelFavoriteResult

class LikeBookResultType : JsonHelper.GenericType<ModelFavoriteResult>()
