/*
 * Applies a successful favourites response by first stopping the refresh and skeleton, then
 * parsing the list JSON on the IO dispatcher.
 */
package com.elnonix.manga.profile.personal

import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PersonalFavoriteFragment.onLoadSuccess(code: Int, response: JSONObject) {
    binding?.srlContainer?.finishRefresh()
    skeleton?.hide()
    // 1502 marks the end of the list
    if (code == 1502) {
        isEnd = true
        adapter?.setData(emptyList(), true)
        return
    }
    val list = withContext(Dispatchers.IO) {
        parseRecommendList(response.optString("list"))
    }
    // Passes the current isEnd, so an end flag already set by an earlier 1502 is kept.
    adapter?.setData(list, isEnd)
}
