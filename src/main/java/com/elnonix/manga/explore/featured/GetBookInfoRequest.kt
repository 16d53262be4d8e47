/*
 * Posts a single request to the bookInfos endpoint asking for a fixed set of status and chapter
 * fields for the given mangaIds. The response is handled by FeaturedBookInfoCallback, which gets
 * this view model, requestId and history. The call only sends the request and does not wait for or
 * apply the result.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.http.HttpApiBuilder
import unnamed.ComicHistory
import kotlin.collections.asList
import unnamed.ReaderUtils

internal suspend fun FeaturedViewModel.requestBookInfos(
    mangaIds: List<String>?,
    requestId: Long,
    history: List<ComicHistory>,
) {
    val groupIds = ReaderUtils.newEmptyList<ModelTemplateDetail>()
    val requestApi = HttpApiBuilder("api/new/find/discover/bookInfos")
        .apply {
            // A null mangaIds leaves the parameter out of the request entirely.
            mangaIds?.let { addParam("mangaIds", it) }
            addParam(
                "field",
                ListUtils.asList(
                    arrayOf(
                        "lastPlusCpNameInfo",
                        "state",
                        "stateDetail",
                        "lastPlusChapterCount",
                        "isWaitFree",
                        "dailyFreeNum",
                        "isActivated"
                    )
                )
            )
            addParam("groupIds", groupIds)
            // The callback is attached before post so it is in place when the response arrives.
            callback = FeaturedBookInfoCallback(this@requestBookInfos, requestId, history)
        }
    requestApi.post()
}
