package com.elnonix.manga.model

import com.elnonix.manga.libbase.model.APIModel
import unnamed.JsonGenerate

/**
 * plateTitle has no default, so it is always passed, as null when its key is missing.
 */
@JsonGenerate(generateAdapter = true)
data class ModelGuessLike(val bookRecommendation: List<ModelMachineRecommend>? = null,
                          var nextPage: Boolean = false,
                          val timestamp: Long = 0L,
                          val plateTitle: String?): APIModel()
