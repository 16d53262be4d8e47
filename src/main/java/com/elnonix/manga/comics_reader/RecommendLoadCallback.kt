/*
 * Handles the recommendation request for the reader. It parses the "recommendList" string field on
 * a background dispatcher and hands the list to the presenter on the main thread.
 */
package com.elnonix.manga.comics_reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode

internal class RecommendLoadCallback(
    private val presenter: ComicsReaderBasePresenter
) : ApiResultCode() {
    override suspend fun success(result: String) {
        // getString throws if recommendList is absent, so such a response never reaches the
        // success block.
        val list = JSONObject(result).getString("recommendList").let {
            withContext(Dispatchers.Default) {
                parseRecommend(it)
            }
        }
        withContext(Dispatchers.Main) {
            loadRecommendSuccessBlock(presenter, list)
        }
    }

    // A failed recommendation request is ignored.
    override suspend fun failure(code: Int, msg: String, needChangeDomain: Boolean) {
    }
}
