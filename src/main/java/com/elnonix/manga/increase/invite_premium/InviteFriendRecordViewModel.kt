/*
 * Loads the paged list of invite reward records from the experience card record endpoint and
 * publishes each page to listData. loadData cancels any running request, resets the lastTimestamp
 * cursor to 0 and fetches the first page. loadMore sends whatever cursor the previous success left
 * in lastTimestamp. Each request runs on the IO dispatcher, and its callback parses the reply,
 * stores the new cursor and posts a BaseListModel whose loadMoreStatus is 1 when nextPage is true
 * and 0 otherwise. Failures post the code, message and network flag instead of a list.
 */
package com.elnonix.manga.increase.invite_premium

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ApiResultCode
import unnamed.BaseListModel
import unnamed.BaseModel

class InviteFriendRecordViewModel : BaseListViewModel() {

    /**
     * Holds the first-page request so that a later loadData can cancel it if it is still running.
     */
    private var job: Job? = null
    private var loadMoreJob: Job? = null
    fun loadData() {
        // Both jobs are cancelled before the cursor is reset, so an older first-page or load-more
        // request is abandoned before a fresh first page starts.
        job?.cancel()
        loadMoreJob?.cancel()
        lastTimestamp = 0L
        job = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/newuser/experiencecard/record").apply {
                // lastTimestamp was just set to 0, so this request always asks for the start of
                // the list.
                params["timestamp"] = lastTimestamp
                callback = LoadDataCallback(this@InviteFriendRecordViewModel)
            }.post()
        }
    }
    class LoadDataCallback(private val model: InviteFriendRecordViewModel) : ApiResultCode() {
        override suspend fun success(data: String) {
            // Each ModelBaseList reply supplies the timestamp, nextPage, code, msg and list fields
            // used below.
            val baseModel = data.fromJson<ModelBaseList<ModelInviteRecord>>()
            // The next loadMore sends this stored cursor as its timestamp parameter.
            model.lastTimestamp = baseModel.timestamp
            // postValue is used because this runs on the IO dispatcher, not the main thread.
            // firstPage keeps its default here, while both load-more callbacks pass false.
            model.listData.postValue(
                BaseListModel(
                    loadMoreStatus = if (baseModel.nextPage) 1 else 0,
                    code = baseModel.code,
                    list = baseModel.list,
                    errorMsg = baseModel.msg
                )
            )
        }

        /**
         * lastTimestamp is left unchanged here, so after a failure the cursor still points where
         * it was.
         */
        override suspend fun failure(code: Int, msg: String, error: Boolean) {
            model.listData.postValue(
                BaseListModel<ModelInviteRecord>(
                    code = code,
                    errorMsg = msg,
                    shouldCheckNetWork = error
                )
            )
        }

    }

    /**
     * This job is stored in `loadMoreJob`, so a later loadData cancels it.
     */
    fun loadMore() {
        // An earlier load-more job is not cancelled here. Reassigning the field only changes which
        // job a later loadData can cancel.
        loadMoreJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/newuser/experiencecard/record").apply {
                params["timestamp"] = lastTimestamp
                callback = LoadMoreCallback(this@InviteFriendRecordViewModel)
            }.post()
        }
    }
    class LoadMoreCallback(private val model: InviteFriendRecordViewModel) : ApiResultCode() {
        override suspend fun success(data: String) {
            val baseModel = data.fromJson<ModelBaseList<ModelInviteRecord>>()
            model.lastTimestamp = baseModel.timestamp
            // firstPage = false marks this page to be added after the rows already shown.
            model.listData.postValue(
                BaseListModel(
                    firstPage = false,
                    loadMoreStatus = if (baseModel.nextPage) 1 else 0,
                    code = baseModel.code,
                    list = baseModel.list,
                    errorMsg = baseModel.msg
                )
            )
        }

        override suspend fun failure(code: Int, msg: String, error: Boolean) {
            // A failed next page is posted with firstPage = false, the same as a successful one.
            model.listData.postValue(
                BaseListModel<ModelInviteRecord>(
                    firstPage = false,
                    code = code,
                    errorMsg = msg,
                    shouldCheckNetWork = error
                )
            )
        }

    }

    /**
     * Every property has a default, and the JSON adapter fills in that default for any key missing
     * from a record.
     */
    @JsonClass(generateAdapter = true)
    data class ModelInviteRecord(
        val nickName: String = "",
        val avatar: String = "",
        val rewards: Int = 0,
        val createTime: Long = 0L
    ) : BaseModel()

}
