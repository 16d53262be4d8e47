/*
 * Parses a fans-ranking API response and pushes its parts into the FansRankingViewModel's
 * LiveData. The JSON is parsed on the Default dispatcher. On success it records the timestamp,
 * posts user and book only when present, then posts a list page. On failure it posts an error list
 * model instead.
 */
package com.elnonix.manga.reward_gift

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel

class FansLoadCallback(val rankingViewModel: FansRankingViewModel) :
    ApiResultCode() {
    override suspend fun success(s: String) {
        val t = withContext(Dispatchers.Default) {
            AppJson.GSON.fromJson<ModelFans>(s, ModelFans::class.java)
        }
        rankingViewModel.lastTimestamp = t.timestamp
        t.user?.let {
            rankingViewModel.userLiveData.postValue(it)
        }
        t.book?.let {
            rankingViewModel.bookLiveData.postValue(it)
        }
        // A true nextPage becomes 1 and false becomes 0, and a missing list is posted as an empty
        // one.
        rankingViewModel.listData.postValue(
            BaseListModel(
                false,
                if (t.nextPage) 1 else 0,
                list = t.list ?: ArrayList()
            )
        )
    }

    override suspend fun failure(errorCode: Int, errorMsg: String?, showNetWordErrorToast: Boolean) {
        rankingViewModel.listData.postValue(
            BaseListModel(
                false,
                errorCode = errorCode,
                errorMsg = errorMsg,
                showNetWorkErrorToast = showNetWordErrorToast
            )
        )
    }
}
