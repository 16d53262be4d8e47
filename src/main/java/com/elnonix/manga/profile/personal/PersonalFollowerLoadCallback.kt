/*
 * Handles the first-page load of the follower list. success parses the body into a Follower on the
 * IO dispatcher and keeps its timestamp in viewModel.lastTimestamp. It publishes the whole
 * response to followers and the list to listData, with loadMoreStatus 1 when nextPage is set and 0
 * otherwise. failure and loginInvalid publish a BaseListModel carrying only the error code.
 */
package com.elnonix.manga.profile.personal

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.model.personal.ModelFollower
import kotlinx.coroutines.withContext

class PersonalFollowerLoadCallback(
    val viewModel: PersonalFollowDetailViewModel
) : ApiResultCode() {
    suspend override fun failure(code: Int, message: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.value = BaseListModel<ModelFollower>(
            code = code,
            errorMsg = message,
            shouldCheckNetWork = shouldCheckNetWork
        )
    }

    suspend override fun loginInvalid() {
        super.loginInvalid()
        // The base handling runs before the list receives code 1101.
        viewModel.listData.value = BaseListModel<ModelFollower>(
            code = 1101
        )
    }

    suspend override fun success(it: String) {
        val followers = withContext(Dispatchers.IO) {
            Gson().fromJson(it, PersonalFollowDetailViewModel.Follower::class.java)
        }
        // The same lastTimestamp field is overwritten by PersonalFollowerMoreCallback on each
        // later page.
        viewModel.lastTimestamp = followers.timestamp
        viewModel.followers.value = followers
        viewModel.listData.value = BaseListModel(
            loadMoreStatus = if (followers.nextPage) {
                1
            } else 0,
            list = followers.list
        )
    }
}
