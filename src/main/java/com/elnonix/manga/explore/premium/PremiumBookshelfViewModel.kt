package com.elnonix.manga.explore.premium

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

class PremiumBookshelfViewModel : BaseViewModel<ModelPremiumFreeBook>() {

    val categoriesState = MutableLiveData<BaseListViewModel.ListResult<String>>()
    val booksState = MutableLiveData<BaseListViewModel.ListResult<ModelPremiumFreeBook>>()
    val receiveRecordState = MutableLiveData<BaseViewModel.DataResult<ModelPremiumReceiveRecord>>()

    var currentPage = 1

    fun loadReceiveRecord() {
        viewModelScope.launch(Dispatchers.Main) {
            val url = "api/new/premiumBook/receive/record"
            val callApi = APIBuilder(url)
            callApi.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onSuccess(data: String) {
                    // JSON parsing runs on Default so large responses don't block the main thread.
                    val response = withContext(Dispatchers.Default) {
                        // A body that parses to null throws NullPointerException here instead of
                        // reaching onError.
                        MoshiProvider.getMoshi().adapter(ModelPremiumReceiveRecord::class.java)
                            .fromJson(data)!!
                    }
                    if (response.isSuccess) {
                        // postValue keeps only the latest pending value, so observers may skip
                        // intermediate results.
                        receiveRecordState.postValue(
                            BaseViewModel.DataResult(
                                response = response
                            )
                        )
                    } else {
                        val err = response.code
                        // A null message becomes an empty string, since onError takes a non-null
                        // String.
                        val errStr = response.msg ?: ""
                        // Server-reported failures go through the same onError as transport
                        // failures, with showError false, so observers see one error shape.
                        onError(err, errStr, false)
                    }
                }

                override suspend fun onError(error: Int, msg: String, showError: Boolean) {
                    receiveRecordState.postValue(
                        BaseViewModel.DataResult(msg, showError, error, null)
                    )
                }
            }
            callApi.post()
        }
    }

    fun loadCategories() {
        viewModelScope.launch(Dispatchers.Main) {
            val url = "api/new/premiumBook/v2/free/categories"
            val callApi = APIBuilder(url)
            callApi.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onSuccess(data: String) {
                    val response = withContext(Dispatchers.Default) {
                        MoshiProvider.getMoshi().adapter(ModelPremiumFreeCategories::class.java)
                            .fromJson(data)!!
                    }
                    if (response.isSuccess) {
                        categoriesState.postValue(
                            BaseListViewModel.ListResult(
                                data = response.list ?: arrayListOf<String>()
                            )
                        )
                    } else {
                        val err = response.code
                        val errStr = response.msg ?: ""
                        onError(err, errStr, false)
                    }
                }

                override suspend fun onError(error: Int, msg: String, showError: Boolean) {
                    categoriesState.postValue(
                        BaseListViewModel.ListResult(
                            error = error,
                            errorMsg = msg,
                            showError = showError
                        )
                    )
                }
            }
            callApi.post()
        }
    }

    companion object {
        @JvmStatic
        fun loadBooks(
            ct: PremiumBookshelfViewModel,
            category: String,
            isRefresh: Boolean = true,
            size: Int = 18
        ) {
            // A refresh resets paging before the request is built, so the request carries page 1;
            // a load-more leaves currentPage as the previous response set it.
            if (isRefresh) {
                ct.currentPage = 1
            }
            ct.viewModelScope.launch(Dispatchers.Main) {
                val url = "api/new/premiumBook/v2/free/categories/booklist"
                val callApi = APIBuilder(url).apply {
                    category?.let {
                        params["category"] = it
                    }
                    // currentPage is read when the coroutine runs, not when loadBooks is called.
                    params["page"] = ct.currentPage
                    params["size"] = size
                }
                callApi.callback = object : HttpRequest.ResponseCallback() {
                    override suspend fun onSuccess(data: String) {
                        val response = withContext(Dispatchers.Default) {
                            MoshiProvider.getMoshi().adapter(ModelPremiumFreeBookList::class.java)
                                .fromJson(data)!!
                        }
                        if (response.isSuccess) {
                            // A missing list is posted as an empty success, and the page still
                            // advances by hasNext.
                            val data = response.list ?: ArrayList()
                            ct.booksState.postValue(
                                BaseListViewModel.ListResult(
                                    isRefresh = isRefresh,
                                    // 1 while more pages remain, 0 on the last page
                                    rc = if (response.hasNext) 1 else 0,
                                    data = data
                                )
                            )
                            // Paging continues from the page the server reports, not the page
                            // requested; with page 2 and hasNext true the next load-more asks for
                            // 3. On the last page currentPage stays put, so a further load-more
                            // requests that same page again.
                            ct.currentPage = response.page.let {
                                if (response.hasNext) {
                                    it + 1
                                } else {
                                    it
                                }
                            }
                        } else {
                            val err = response.code
                            val errStr = response.msg ?: ""
                            onError(err, errStr, false)
                        }
                    }

                    override suspend fun onError(error: Int, msg: String, showError: Boolean) {
                        // isRefresh is passed along so observers can tell a failed refresh from a
                        // failed load-more.
                        ct.booksState.postValue(
                            BaseListViewModel.ListResult(
                                isRefresh = isRefresh,
                                // 3 marks a failed request
                                rc = 3,
                                error = error,
                                errorMsg = msg,
                                showError = showError
                            )
                        )
                    }
                }
                callApi.post()
            }
        }
    }
}
