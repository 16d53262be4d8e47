/*
 * Holds a page of ModelMachineRecommend entries with a next-page flag, timestamp and optional
 * title; msg and code come from APIModel.
 */
package com.elnonix.manga.model

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelGuessLike(val bookRecommendation: List<ModelMachineRecommend>? = null,
                          var nextPage: Boolean = false,
                          val timestamp: Long = 0L,
                          val plateTitle: String?): APIModel()
