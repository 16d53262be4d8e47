/*
 * Loads pages of ticket fragments and combines fragments into a ticket over the network,
 * publishing every outcome through LiveData. loadData fetches the first page from timestamp 0, and
 * each successful response stores the server's timestamp in lastTimestamp. loadMore then sends
 * that stored timestamp to fetch the next page. Only loadData pushes the fragment count to
 * WalletViewModel and updates enabled. combine sends its own request and, on success, reloads the
 * wallet before publishing to combineState. A non-1000 code is routed into the same failure
 * handler as a network error, so observers see both through one LiveData.
 */
package com.elnonix.manga.wallet.ticket.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvano.api.mall.detail.ModelExchangeResultInfo
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel

class TicketFragmentViewModel : BaseListViewModel() {

    /** Whether fragments may be combined into a ticket now (the first page's "enable"). */
    val enabled = MutableLiveData<Boolean>()
    /**
     * Carries the outcome of combine: code 1000 with the parsed CombineResult on success, or the
     * error code and message with a null payload on failure.
     */
    val combineState = MutableLiveData<BaseViewModel.Result<CombineResult?>>()

    /**
     * The first-page request; a new loadData cancels it so an older response cannot overwrite a
     * newer one.
     */
    private var job: Job? = null
    private var loadMoreJob: Job? = null
    /**
     * record selects request type 2; otherwise type 1 is sent.
     */
    fun loadData(record: Boolean) {
        job?.cancel()
        loadMoreJob?.cancel()
        // The cursor is reset before launch, so the first page is always requested with timestamp
        // 0. Cancelling loadMoreJob just before stops a pending next-page call from reading or
        // replacing this cursor.
        lastTimestamp = 0
        job = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/ticketChip")
            builder.params["type"] = if (record) 2 else 1
            builder.params["timestamp"] = lastTimestamp
            builder.callback = object : ApiResultCode() {
                override suspend fun success(result: String) {
                    val model = fromJson<ModelTicketFragmentsResult>(result)
                    // 1000 is the success code
                    if (model.code == 1000) {
                        // The server-supplied timestamp becomes the cursor that the following
                        // loadMore sends.
                        lastTimestamp = model.timestamp
                        AppContext.viewModel(WalletViewModel::class.java).updateTicketChip(model.ticketChip)
                        enabled.postValue(model.enable)
                        // A nextPage of true maps to loadMoreStatus 1, and false maps to 0.
                        listData.postValue(
                            BaseListModel(
                                loadMoreStatus = if (model.nextPage) 1 else 0,
                                list = model.list
                            )
                        )
                    } else {
                        // A response that parses but carries a non-1000 code is reported through
                        // failure without the network check, using a fallback string when msg is
                        // null.
                        failure(model.code, model.msg ?: AppContext.get().getString(R.string.error_load_data_network), false)
                    }
                }

                // Called by the request layer and by the non-1000 branch above. It posts an error
                // list model and leaves enabled and lastTimestamp unchanged.
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    listData.postValue(
                        BaseListModel<ModelTicketFragments>(code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetwork)
                    )
                }
            }
            builder.post()
        }
    }

    /** Combines the held fragments into a reading ticket (api/store/ticket/receive, type 2). */
    fun combine() {
        // This request is not stored in a Job, so repeated calls are neither cancelled nor
        // deduplicated here.
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/store/ticket/receive")
            builder.params["type"] = 2
            builder.callback = object : ApiResultCode() {
                override suspend fun success(result: String) {
                    val model = fromJson<CombineResult>(result)
                    // 1000 is the success code
                    if (model.code == 1000) {
                        // The wallet is refreshed before combineState is published, so observers
                        // of the result see the wallet already updating. The reload clears the
                        // wallet's flags, which is done on the main thread.
                        withContext(Dispatchers.Main) {
                            AppContext.viewModel(WalletViewModel::class.java).loadData()
                        }
                        // postValue is used because execution is back on the IO dispatcher after
                        // the withContext block.
                        combineState.postValue(BaseViewModel.Result(1000, model, "", false))
                    } else {
                        failure(model.code, model.msg ?: AppContext.get().getString(R.string.error_load_data_network), false)
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    combineState.postValue(BaseViewModel.Result(code, null, msg, false))
                }
            }
            builder.post()
        }
    }

    /**
     * Tracked in loadMoreJob, so a refresh cancels a loadMore already in flight.
     */
    fun loadMore(record: Boolean) {
        // lastTimestamp is read when the coroutine builds its parameters. For example, a first
        // page that returned timestamp T makes this call send T, and a successful reply then moves
        // the cursor to its own timestamp.
        loadMoreJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/ticketChip")
            builder.params["type"] = if (record) 2 else 1
            builder.params["timestamp"] = lastTimestamp
            builder.callback = object : ApiResultCode() {
                override suspend fun success(result: String) {
                    val model = fromJson<ModelTicketFragmentsResult>(result)
                    // 1000 is the success code
                    if (model.code == 1000) {
                        lastTimestamp = model.timestamp
                        // Uses the same nextPage mapping as loadData, but enabled and the wallet's
                        // fragment count are left untouched.
                        listData.postValue(
                            BaseListModel(
                                false,
                                if (model.nextPage) 1 else 0,
                                list = model.list
                            )
                        )
                    } else {
                        failure(model.code, model.msg ?: AppContext.get().getString(R.string.error_load_data_network), false)
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    listData.postValue(
                        BaseListModel<ModelTicketFragments>(false, code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetwork)
                    )
                }
            }
            builder.post()
        }
    }

    /**
     * Each field has a default, so a response that omits one parses to false, 0 or an empty list.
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
     * Unlike the list result, both fields have no default and must be present in the response.
     */
    @JsonClass(generateAdapter = true)
    data class CombineResult(
        val effectiveTime: Long,
        val info: ModelExchangeResultInfo
    ) : APIModel()
}
