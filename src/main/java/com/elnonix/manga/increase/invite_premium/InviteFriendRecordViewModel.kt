package com.elnonix.manga.increase.invite_premium

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.BaseModel
import model.JsonTypeToken
import java.lang.reflect.ParameterizedType

/**
 * Paged list of invite records. `timestamp` is the paging cursor, and each successful response
 * replaces it.
 */
class InviteFriendRecordViewModel : BaseListViewModel<InviteFriendRecordViewModel.ModelInviteRecord>() {

    private var job: Job? = null
    fun loadData() {
        // Cancels an earlier refresh still in flight, so its late result can't be posted over this
        // one.
        job?.cancel()
        // A zero cursor asks for the first page.
        timestamp = 0L
        job = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/newuser/experiencecard/record").apply {
                params["timestamp"] = timestamp
                listener = LoadDataCallback(this@InviteFriendRecordViewModel)
            }.execute()
        }
    }
    class LoadDataTypeToken : JsonTypeToken<ModelBaseList<ModelInviteRecord>>()
    class LoadDataCallback(private val model: InviteFriendRecordViewModel) : HttpRequest.ResponseListener() {
        override suspend fun onSuccess(data: String) {
            // Falls back to the raw list class when the generic type can't be resolved
            val baseModel =
                androidx.activity.b_2.k(
                    data,
                    (LoadDataTypeToken().javaClass.genericSuperclass as ParameterizedType?)
                        ?.actualTypeArguments?.firstOrNull() ?: ModelBaseList::class.java
                ) as ModelBaseList<ModelInviteRecord>
            // Keeps the server's cursor so the next loadMore continues after this page.
            model.timestamp = baseModel.timestamp
            // postValue is used because this runs on the IO dispatcher, not the main thread.
            // isRefresh keeps its default here, while both load-more callbacks pass false.
            model.pages.postValue(
                BaseListViewModel.UIState<ModelInviteRecord>(
                    loadMoreStatus = if (baseModel.hasMore) 1 else 0,
                    code = baseModel.code,
                    data = baseModel.list,
                    msg = baseModel.msg ?: ""
                )
            )
        }

        /**
         * The cursor is left untouched on failure, so a retry asks for the same page again.
         */
        override suspend fun onFailure(code: Int, msg: String, error: Boolean) {
            model.pages.postValue(
                BaseListViewModel.UIState<ModelInviteRecord>(
                    code = code,
                    msg = msg,
                    error = error
                )
            )
        }

    }

    /**
     * This job is not stored in `job`, so a later loadData does not cancel it.
     */
    fun loadMore() {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/newuser/experiencecard/record").apply {
                params["timestamp"] = timestamp
                listener = LoadMoreCallback(this@InviteFriendRecordViewModel)
            }.execute()
        }
    }
    class LoadMoreTypeToken : JsonTypeToken<ModelBaseList<ModelInviteRecord>>()
    class LoadMoreCallback(private val model: InviteFriendRecordViewModel) : HttpRequest.ResponseListener() {
        override suspend fun onSuccess(data: String) {
            // Falls back to the raw list class when the generic type can't be resolved
            val baseModel =
                androidx.activity.b_2.k(
                    data,
                    (LoadMoreTypeToken().javaClass.genericSuperclass as ParameterizedType?)
                        ?.actualTypeArguments?.firstOrNull() ?: ModelBaseList::class.java
                ) as ModelBaseList<ModelInviteRecord>
            model.timestamp = baseModel.timestamp
            // isRefresh = false marks this page to be added after the rows already shown.
            model.pages.postValue(
                BaseListViewModel.UIState<ModelInviteRecord>(
                    isRefresh = false,
                    loadMoreStatus = if (baseModel.hasMore) 1 else 0,
                    code = baseModel.code,
                    data = baseModel.list,
                    msg = baseModel.msg ?: ""
                )
            )
        }

        override suspend fun onFailure(code: Int, msg: String, error: Boolean) {
            model.pages.postValue(
                BaseListViewModel.UIState<ModelInviteRecord>(
                    isRefresh = false,
                    code = code,
                    msg = msg,
                    error = error
                )
            )
        }

    }

    /**
     * Each field has a default, so a record missing a key still parses.
     */
    @JsonClass(generateAdapter = true)
    data class ModelInviteRecord(
        val nickName: String = "",
        val avatar: String = "",
        val rewards: Int = 0,
        val createTime: Long = 0L
    ) : BaseModel()

}
