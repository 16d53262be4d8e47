/*
 * Loads a paged list of the user's orders from "api/new/user/order/list" on the IO dispatcher and
 * publishes each page or error as a list state on listLiveData. loadData starts over from a
 * timestamp cursor of 0. readMore sends the cursor that the last successful response stored, so it
 * continues from where the previous page ended. When the server reports an invalid login, both
 * post true to loadFinished. Only loadData also pushes the returned gem and coin balances to the
 * app-wide UserViewModel.
 */
package com.elnonix.manga.wallet.gems

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrder
import com.elnonix.manga.model.pay.ModelOrderList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GemsRecordPresenter : BaseListViewModel<ModelOrder>() {
    /**
     * Kept so that loadData can cancel a running full load before starting a new one.
     */
    private var loadJob: Job? = null
    /**
     * Kept so that loadData can cancel a load-more in flight, keeping its page from landing on the
     * new first page.
     */
    private var moreJob: Job? = null
    /**
     * Only loginInvalid posts to it, and always with true, after the base handling has run.
     */
    val loadFinished = MutableLiveData<Boolean>()

    fun readMore(consume: Boolean) {
        moreJob = viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/user/order/list").apply {
                params["orderType"] = 3
                // A consume value of true sends type 2 and false sends type 1, the same mapping
                // loadData uses.
                params["type"] = if (consume) 2 else 1
                // Sends the cursor stored by the previous success, which is 0 only right after
                // loadData has reset it.
                params["timestamp"] = timestamp
                callback = object : HttpRequest.ResponseCallback() {
                    override suspend fun success(json: String) {
                        val data = fromJson<ModelOrderList>(json)
                        // Advances the cursor before posting, so a readMore that starts after the
                        // UI sees this page asks for the one after it.
                        timestamp = data.nextTimestamp
                        // A null orders list becomes an empty page, and loadState is 1 when
                        // hasMore is true and 0 otherwise.
                        val state = BaseListViewModel.ListState(
                            isRefresh = false,
                            data = data.orders ?: arrayListOf(),
                            loadState = if (data.hasMore) 1 else 0
                        )
                        listLiveData.postValue(state)
                    }

                    override suspend fun onError(code: Int, msg: String, canRetry: Boolean) {
                        // Unlike the error state that loadData posts, this one sets isRefresh =
                        // false.
                        listLiveData.postValue(
                            BaseListViewModel.ListState(
                                isRefresh = false,
                                errorCode = code,
                                errorString = msg,
                                canRetry = canRetry
                            )
                        )
                    }

                    override suspend fun loginInvalid() {
                        // The inherited handling runs first, and only then is loadFinished posted.
                        super.loginInvalid()
                        loadFinished.postValue(true)
                    }
                }
            }
            request.post()
        }
    }

    fun loadData(consume: Boolean) {
        // Cancels an earlier full load or load-more so a stale response cannot overwrite the new
        // first page or the cursor.
        loadJob?.cancel()
        moreJob?.cancel()
        // Resets the cursor so that the request built below asks from timestamp 0.
        timestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/order/list").apply {
                params["orderType"] = 3
                params["type"] = if (consume) 2 else 1
                params["timestamp"] = timestamp
                callback = object : HttpRequest.ResponseCallback() {
                    override suspend fun success(json: String) {
                        val data = fromJson<ModelOrderList>(json)
                        // Fetches the UserViewModel from AppContext.viewModelStore, not from this
                        // model's owner, so the balance lands on the shared instance in that
                        // store.
                        ViewModelProvider(
                            AppContext.viewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                        ).get(UserViewModel::class.java).setBalance(data.gems, data.coins)
                        timestamp = data.nextTimestamp
                        // Leaves isRefresh at its default, unlike the states from readMore. For
                        // example, hasMore true gives loadState 1.
                        val state = BaseListViewModel.ListState(
                            data = data.orders ?: arrayListOf(),
                            loadState = if (data.hasMore) 1 else 0
                        )
                        listLiveData.postValue(state)
                    }

                    override suspend fun onError(code: Int, msg: String, canRetry: Boolean) {
                        listLiveData.postValue(
                            BaseListViewModel.ListState(
                                errorCode = code,
                                errorString = msg,
                                canRetry = canRetry
                            )
                        )
                    }

                    override suspend fun loginInvalid() {
                        super.loginInvalid()
                        loadFinished.postValue(true)
                    }
                }
            }.post()
        }
    }
}
