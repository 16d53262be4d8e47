package com.elnonix.manga.model.featured

import com.elnonix.manga.libbase.model.APIModel
import unnamed.JsonGenerate

/**
 * list, rankType and pic have no defaults; the adapter passes null when absent.
 */
@JsonGenerate(generateAdapter = true)
class ModelRanking(
    val list: List<ModelRank>?,
    val rankType: List<ModelRankType>?,
    val nextPage: Boolean = false,
    val timestamp: Long = 0,
    val pic: String?) : APIModel()
