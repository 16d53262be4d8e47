/*
 * Fetches today's welfare present list and claims a single present over HTTP, posting results into
 * LiveData for the screen to observe. loadData fills the inherited data with a Result whose code
 * is 1000 and whose list is set on success, or whose code comes from the server or network with a
 * null list otherwise. receive changes the passed MallPresent in place, updating stocks and
 * isCollected, then posts a ReceiveResult on receiveResult holding that same object, so a caller
 * can rebind the row from it. Both requests read the user id from the app-wide UserViewModel at
 * the moment they are built.
 */
package com.dalvano.api.mall.benefits

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.dalvano.api.mall.R
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.getAppContext
import ma.ApiCallback
import ma.ApiRequest
import ua.GsonHolder
import com.dalvano.api.mall.benefits.ModelPresent as MallPresent
import com.dalvano.api.mall.benefits.ModelActivityReceive as PresentResponse
import com.elnonix.manga.libbase.model.fromJson

class PresentViewModel : BaseViewModel<List<MallPresent>>() {
    val receiveResult = MutableLiveData<BaseViewModel.Result<ReceiveResult>>()

    fun loadData() {
        // The request is configured inside apply, and send is called only after the callback has
        // been set, so the response is handled by this callback.
        ApiRequest("v1/snapUp/welfareToday").apply {
            addParam(
                "userId",
                ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                ).get(UserViewModel::class.java).uid
            )
            callback = object : ApiCallback.HttpCallback() {
                override fun onSuccess(result: String) {
                    val response: BaseListViewModel.ModelBaseNonPagedList<MallPresent> = GsonHolder.gson.fromJson(
                        result,
                        object : TypeToken<BaseListViewModel.ModelBaseNonPagedList<MallPresent>>() {}.type
                    )
                    // A non-1000 body code is routed through onError, with a localized fallback
                    // when msg is null, so both kinds of failure post the same shape of Result.
                    if (response.code == 1000) {
                        data.postValue(BaseViewModel.Result(1000, response.list, "", false))
                    } else {
                        onError(
                            response.code,
                            response.msg
                                ?: getAppContext().getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }

                override fun onError(code: Int, msg: String?, fromCache: Boolean) {
                    // A null msg becomes an empty string; fromCache is passed through as given.
                    data.postValue(BaseViewModel.Result(code, null, msg ?: "", fromCache))
                }
            }
        }.send()
    }

    fun receive(present: MallPresent) {
        ApiRequest("v1/snapUp/welfareToday/collect").apply {
            addParam("activityId", present.activityId)
            addParam(
                "userId",
                ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                ).get(UserViewModel::class.java).uid
            )
            callback = object : ApiCallback.HttpCallback() {
                override fun onError(code: Int, msg: String?, fromCache: Boolean) {
                    // For this code, stocks is forced to 0 before posting, so a rebind of the row
                    // shows the present as unavailable.
                    if (code == 102202100) {
                        present.stocks = 0
                    }
                    // On failure the result still carries the present, with both timestamps set to
                    // 0.
                    receiveResult.postValue(
                        BaseViewModel.Result(
                            code,
                            ReceiveResult(present, 0L, 0L),
                            msg ?: "",
                            fromCache
                        )
                    )
                }

                override fun onSuccess(result: String) {
                    val response: PresentResponse = fromJson(result)
                    if (response.code == 1000) {
                        // The in-memory object is adjusted before posting so observers see the new
                        // stock and claimed state; for example, stocks of 5 become 4.
                        present.stocks -= 1
                        present.isCollected = true
                        receiveResult.postValue(
                            BaseViewModel.Result(
                                1000, ReceiveResult(
                                    present,
                                    response.expireTimestamp,
                                    response.effectiveTimestamp
                                ), "", false
                            )
                        )
                        // The wallet's ticket total is raised only after a 1000 response.
                        // On the main thread (the request answers on its worker).
                        postOnUiThread { ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                        ).get(WalletViewModel::class.java).addTickets(1, false) }
                    } else {
                        onError(
                            response.code,
                            response.msg
                                ?: getAppContext().getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }
            }
        }.send()
    }

    /**
     * Holds the claimed present, with expireTimestamp stored in min and effectiveTimestamp
     * alongside it; both are 0L when the claim fails.
     */
    data class ReceiveResult(
        var item: MallPresent,
        var min: Long,
        var effectiveTimestamp: Long,
    )
}
