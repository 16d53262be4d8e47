/*
 * Holds a short-drama channel response as four optional item lists, each mapped from its own JSON
 * key.
 */
package com.elnonix.manga.short_drama

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelShortDramaChannelData(
    val banner: List<ModelShortDramaItem>? = null,
    @Json(name = "daily_hits")
    val dailyHits: List<ModelShortDramaItem>? = null,
    @Json(name = "news_anime")
    val newArrivals: List<ModelShortDramaItem>? = null,
    @Json(name = "trending_now")
    var trendingNow: List<ModelShortDramaItem>? = null,
) : APIModel() {
    /**
     * The JSON adapter never reads or writes this flag, so every parsed instance starts with
     * false.
     */
    @Transient
    var loaded: Boolean = false
}
