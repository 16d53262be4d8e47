/*
 * API response carrying a list of ModelRank, a list of ModelRankType, a nextPage flag, a timestamp
 * and pic, on top of APIModel.
 */
package com.elnonix.manga.model.featured

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModelRanking(
    val list: List<ModelRank>?,
    val rankType: List<ModelRankType>?,
    val nextPage: Boolean = false,
    val timestamp: Long = 0,
    val pic: String?) : APIModel()
