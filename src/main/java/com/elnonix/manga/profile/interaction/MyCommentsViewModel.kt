/*
 * Holds the state of a user's comment list and starts its first load, choosing between the
 * community endpoint and the v3 list endpoint. ReadMoreRequest reads isHotOnly, useCommunityApi
 * and the inherited timestamp from here, and the request and callback classes post action outcomes
 * through commentResults.
 */
package com.elnonix.manga.profile.interaction

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.x_2
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.interaction.ModelCommunityComment
import com.elnonix.manga.model.interaction.ModelUserComment
import community.CommunityApiBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.s0_2

class MyCommentsViewModel : BaseListViewModel<ModelUserComment>() {
    /**
     * Sets the list type sent as params["type"]: false sends 1 and true sends 2.
     */
    var isHotOnly = false
    val commentResults = x_2<ModelCommentResult>()
    // Community API comments
    val communityComments = x_2<BaseListViewModel.ListData<ModelCommunityComment>>()
    var loadJob: Job? = null
    // Whether to use the community API
    var useCommunityApi = true

    /**
     * Cancels any load that is still running and restarts from timestamp 0, so two quick calls
     * never leave two loads in flight. ReadMoreRequest does not reset the timestamp; it uses
     * whatever value the model holds at that point.
     */
    fun loadData() {
        loadJob?.cancel(null)
        timestamp = 0
        loadJob = viewModelScope.launch(s0_2.b) {
            if (useCommunityApi) {
                CommunityApiBuilder("api/community/user/comment", 0).apply {
                    params["type"] = if (!isHotOnly) 1 else 2
                    params["timestamp"] = this@MyCommentsViewModel.timestamp
                    callback = LoadDataCommunityCallback(this@MyCommentsViewModel)
                }.execute()
            } else {
                APIBuilder("api/v3/user/comment/list").apply {
                    params["type"] = if (!isHotOnly) 1 else 2
                    params["timestamp"] = this@MyCommentsViewModel.timestamp
                    callback = LoadDataListCallback(this@MyCommentsViewModel)
                }.execute()
            }
        }
    }

    /**
     * Defaults fill the fields a callback leaves unset: callbacks fill in only msg, only
     * expireTime, or msg together with code 1000.
     */
    data class ModelCommentResult(
        val showProgress: Boolean = false,
        val expireTime: Long = 0,
        val msg: String = "",
        val code: Int = 0
    )
}
