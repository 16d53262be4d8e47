package com.elnonix.manga.wallet.ticket.fragment

import androidx.datastore.preferences.protobuf.f0_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.x_2

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.LoadMoreState
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.dalvano.api.mall.detail.ModelExchangeResultInfo

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.TypeHolder

class TicketFragmentViewModel : BaseListViewModel<ModelTicketFragments>() {

    val enabled = x_2<Boolean>()
    val combineState = x_2<BaseViewModel.DataResult<CombineResult>>()

    private var job: Job? = null
    fun loadData(record: Boolean) {
        // Cancel any earlier refresh so a slow, stale first-page response cannot overwrite the
        // newer one.
        job?.cancel()
        // Reset before launching so the first request always sends timestamp 0 and starts paging
        // from the beginning; loadMore later sends whatever cursor the last successful page
        // stored.
        timestamp = 0
        job = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/ticketChip")
            // record true sends type 2, false sends type 1; loadMore must pass the same flag, or
            // it pages through a different list.
            builder.params["type"] = if (record) 2 else 1
            builder.params["timestamp"] = timestamp
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun onSuccess(result: String) {
                    // Resolve the generic result type, falling back to the raw class
                    val genericSuperclass =
                        object : TypeHolder<ModelTicketFragmentsResult>() {}.javaClass.genericSuperclass
                    val type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments?.firstOrNull() }
                        ?: ModelTicketFragmentsResult::class.java
                    val model = f0_2.l(result, type) as ModelTicketFragmentsResult
                    // 1000 is the success code
                    if (model.code == 1000) {
                        // The server's timestamp is the paging cursor that loadMore sends next.
                        timestamp = model.timestamp
                        // Only the first page pushes ticketChip into the app-wide WalletViewModel;
                        // loadMore leaves the wallet count untouched.
                        ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                        )[WalletViewModel::class].updateTicketChip(model.ticketChip)
                        enabled.i(model.enable)
                        listState.i(
                            BaseListViewModel.ListResult(
                                state = LoadMoreState.nextPageToInt(model.nextPage),
                                data = model.list
                            )
                        )
                    } else {
                        // A response that parses but carries a non-1000 code is reported through
                        // onFailure without a toast, using a fallback string when msg is null.
                        onFailure(model.code, model.msg ?: BaseApp.inst().getString(2131952166), false)
                    }
                }

                override suspend fun onFailure(code: Int, msg: String?, showToast: Boolean) {
                    listState.i(
                        BaseListViewModel.ListResult(code = code, msg = msg, showToast = showToast)
                    )
                }
            }
            builder.execute()
        }
    }

    fun combine() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/store/ticket/receive")
            builder.params["type"] = 2
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun onSuccess(result: String) {
                    // Resolve the generic result type, falling back to the raw class
                    val genericSuperclass = object : TypeHolder<CombineResult>() {}.javaClass.genericSuperclass
                    val type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments?.firstOrNull() }
                        ?: CombineResult::class.java
                    val model = f0_2.l(result, type) as CombineResult
                    // 1000 is the success code
                    if (model.code == 1000) {
                        // The wallet is refreshed before combineState is published, so observers
                        // of the result see the wallet already updating.
                        ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                        )[WalletViewModel::class].refresh()
                        combineState.i(BaseViewModel.DataResult(data = model))
                    } else {
                        onFailure(model.code, model.msg ?: BaseApp.inst().getString(2131952166), false)
                    }
                }

                override suspend fun onFailure(code: Int, msg: String?, showToast: Boolean) {
                    combineState.i(BaseViewModel.DataResult(code = code, msg = msg, showToast = showToast))
                }
            }
            builder.execute()
        }
    }

    /**
     * Not tracked in job, so a refresh does not cancel a loadMore already in flight.
     */
    fun loadMore(record: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/ticketChip")
            builder.params["type"] = if (record) 2 else 1
            builder.params["timestamp"] = timestamp
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun onSuccess(result: String) {
                    // Resolve the generic result type, falling back to the raw class
                    val genericSuperclass =
                        object : TypeHolder<ModelTicketFragmentsResult>() {}.javaClass.genericSuperclass
                    val type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments?.firstOrNull() }
                        ?: ModelTicketFragmentsResult::class.java
                    val model = f0_2.l(result, type) as ModelTicketFragmentsResult
                    // 1000 is the success code
                    if (model.code == 1000) {
                        // Advance the cursor only on success; a failed page keeps the old
                        // timestamp, so retrying asks for the same page.
                        timestamp = model.timestamp
                        listState.i(
                            BaseListViewModel.ListResult(
                                false,
                                LoadMoreState.nextPageToInt(model.nextPage),
                                data = model.list
                            )
                        )
                    } else {
                        onFailure(model.code, model.msg ?: BaseApp.inst().getString(2131952166), false)
                    }
                }

                override suspend fun onFailure(code: Int, msg: String?, showToast: Boolean) {
                    listState.i(
                        BaseListViewModel.ListResult(false, code = code, msg = msg, showToast = showToast)
                    )
                }
            }
            builder.execute()
        }
    }

    /**
     * Every field has a default, so a response missing them parses as an empty, disabled page with
     * timestamp 0.
     */
    @JsonClass(generateAdapter = true)
    data class ModelTicketFragmentsResult(
        val enable: Boolean = false,
        val ticketChip: Int = 0,
        val list: MutableList<ModelTicketFragments> = mutableListOf(),
        val nextPage: Boolean = false,
        val timestamp: Long = 0
    ) : APIModel()

    /**
     * These fields have no defaults, so a success body must include both.
     */
    @JsonClass(generateAdapter = true)
    data class CombineResult(
        val effectiveTime: Long,
        val info: ModelExchangeResultInfo
    ) : APIModel()
}
