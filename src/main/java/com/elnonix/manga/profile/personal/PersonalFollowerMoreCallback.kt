/*
 * Handles loading a later page of followers. It parses the body on the IO dispatcher, replaces
 * viewModel.lastTimestamp with the new timestamp and appends nothing to followers. Results and
 * errors are published to listData with firstPage = false, so they are kept apart from first-page
 * loads.
 */
package com.elnonix.manga.profile.personal

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.model.personal.ModelFollower
import kotlinx.coroutines.withContext

class PersonalFollowerMoreCallback(
    val viewModel: PersonalFollowDetailViewModel
) : ApiResultCode() {
    suspend override fun failure(code: Int, message: String, shouldCheckNetWork: Boolean) {
        // firstPage = false marks this error as belonging to a later page rather than the first
        // load.
        viewModel.listData.value = BaseListModel<ModelFollower>(
            firstPage = false,
            code = code,
            errorMsg = message,
            shouldCheckNetWork = shouldCheckNetWork
        )
    }

    suspend override fun success(it: String) {
        val followers = withContext(Dispatchers.IO) {
            Gson().fromJson(it, PersonalFollowDetailViewModel.Follower::class.java)
        }
        viewModel.lastTimestamp = followers.timestamp
        viewModel.listData.value = BaseListModel(
            firstPage = false,
            loadMoreStatus = if (followers.nextPage) {
                1
            } else 0,
            list = followers.list
        )
    }
}
