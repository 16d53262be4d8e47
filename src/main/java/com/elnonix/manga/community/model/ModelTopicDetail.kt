/*
 * Carries one page of topic detail: the sub, its entries, a timestamp, a paging flag, reward users
 * and a manga id. It extends APIModel.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelTopicDetail(
    val sub: ModelSub?,
    var list: List<ModelTopicDetailList>?,
    val timestamp: String? = "",
    val nextPage: Boolean = false,
    val rewardsUsers: List<ModelRewardUser>?,
    val mangaId: String? = "",
) : APIModel()
