/*
 * Fills the guess-like list from the guessLikeCandidates buffer and tops the buffer up from the
 * network when it runs low. With enough candidates, it takes the first showCount of them and
 * removes them from the buffer. A showCount of 1 replaces the entry at position, and a larger
 * count replaces the whole list. The result is published through guessLikeLiveData. When fewer
 * than six candidates remain and the book has a mangaId, it requests more. The callback receives
 * the showCount that is still unserved.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.http.HttpApiBuilder
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref

internal suspend fun FeaturedViewModel.getGuessLike(
    showCount: Int,
    position: Int,
    retryCount: Int = 0,
) {
    var showCount = showCount
    if (showCount > 0 && guessLikeCandidates.size >= showCount) {
        val tempList = mutableListOf<ModelTemplateDetail>()
        tempList.addAll(guessLikeCandidates.subList(0, showCount))
        // removeAll drops every equal element, so duplicates further down the buffer go too.
        guessLikeCandidates.removeAll(tempList)
        // A single replacement that is already shown is retried, up to three times
        if (showCount == 1 && guessLikeList.contains(tempList.first())) {
            // The duplicate is already out of the buffer, so each retry draws the next candidate.
            // Calls with retryCount 0, 1 and 2 recurse, and the fourth attempt gives up.
            if (retryCount < 3) {
                withContext(IoDispatcherHolder.dispatcher) {
                    getGuessLike(showCount, position, retryCount + 1)
                }
            }
            return
        }
        if (showCount == 1) {
            // An out-of-range position skips the replacement, but the list is still published.
            if (position in 0..<guessLikeList.size) {
                guessLikeList[position] = tempList[0]
            }
        } else {
            guessLikeList.clear()
            guessLikeList.addAll(tempList)
        }
        guessLikeLiveData.i(guessLikeList)
        // Zero tells the callback that nothing is left to display from this call.
        showCount = 0
    }
    if (guessLikeCandidates.size >= 6) return

    val template = book?.mangaId
    if (template.isNullOrBlank()) return

    val groupIds = mutableListOf<ModelTemplateDetail>()
    val requestApi = HttpApiBuilder("api/new/find/discover/more").apply {
        addParam("plateId", 0)
        addParam("mangaId", template)
        addParam("timestamp", guessLikeTimestamp)
        addParam("dataType", 1)
        addParam("groupIds", groupIds)
        callback = FeaturedGuessLikeCallback(this@getGuessLike, Ref.IntRef().apply { element = showCount }, position)
    }
    requestApi.post()
}
