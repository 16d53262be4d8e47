/*
 * Holds the featured init payload: liked details, a trending page and a ranking list, all
 * nullable.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelFNUInit(
    val youLikes: List<ModelFNUDetail>?,
    val trendings: ModelFNUList?,
    val rankingList: ModelFNURankList?
) : APIModel()
