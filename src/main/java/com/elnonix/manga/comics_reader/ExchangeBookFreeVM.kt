package com.elnonix.manga.comics_reader

import android.support.v4.media.session.h_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.ExchangeBookFree
import com.elnonix.manga.increase.free_code.ModelCode
import com.elnonix.manga.increase.free_code.ModelCodeDetail
import com.elnonix.manga.libbase.constant.Constants
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.detail.ModelExchangeCode
import com.elnonix.manga.model.novel.ModelFavorite

import json.JsonHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the stored record for one exchange code, plus the summary and up to six filtered detail
 * entries for that code.
 */
class ExchangeBookFreeVM : ViewModel() {
    var exchangeBookFree: ExchangeBookFree? = null
    var codeSummary: ModelCode? = null
    var codeDetail: ModelCode? = null

    /**
     * Liked novel ids gathered page by page, kept for the life of the ViewModel so later loads
     * skip the paging.
     */
    private val favoriteIds = arrayListOf<String>()

    fun loadExchangeBookFree(type: Int, bookId: String, code: ModelExchangeCode?) {
        // Cleared before any early return, so a null or rejected code never leaves the previous
        // code's data in place.
        codeSummary = null
        codeDetail = null
        if (code == null) {
            return
        }
        if (!code.isValid() || h_2.d(Constants, code.endTime) <= -System.currentTimeMillis()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // With no stored record, a new one is built for this code id and is what closeActivity
            // and showActivity later save.
            exchangeBookFree = AppDatabase.instance.exchangeBookFreeDao().find(code.id) ?: ExchangeBookFree(
                null,
                code.id
            )
            // A finished record stops here, so no request is sent.
            if (exchangeBookFree?.isFinished() == true) {
                return@launch
            }

            this@ExchangeBookFreeVM.viewModelScope.launch(Dispatchers.IO) {
                val request = APIBuilder("api/new/exchangecode/detail")
                code.codeText?.let {
                    request.params["code"] = it
                }
                request.callback = object : HttpRequest.Callback() {

                    override suspend fun onSuccess(response: String) {
                        val modelCode = JsonHelper.fromJson<ModelCode>(response)
                        if (modelCode.status != 1000) {
                            return
                        }
                        codeSummary = ModelCode.summaryOf(modelCode)
                        codeDetail = modelCode

                        // Details are emptied at once and refilled only after filtering, so an
                        // empty result or a failed request leaves nothing shown.
                        val detailList = codeDetail?.details?.toMutableList() ?: mutableListOf()
                        codeDetail?.details = mutableListOf()
                        detailList.removeAll { item -> item.type == type && item.bookId == bookId }

                        val favoriteList = AppDatabase.instance.favoriteDao().bookIds()
                        // Type 1 entries are checked against the local favorites table, type 2
                        // against the remote likes list.
                        detailList.removeAll { item ->
                            item.type == 1 && favoriteList.contains(item.bookId)
                        }
                        if (detailList.isEmpty()) {
                            return
                        }
                        // An empty cache triggers the first likes page, timestamp 0.
                        if (favoriteIds.isEmpty()) {
                            loadNovelSub(0, detailList, type)
                        } else {
                            detailList.removeAll { item ->
                                item.type == 2 && favoriteIds.contains(item.bookId)
                            }
                            updateCodeDetails(detailList)
                        }
                    }

                    override suspend fun onError(code: Int, msg: String, details: Boolean) {

                    }

                }
                request.send()
            }
        }
    }

    // Shows at most six of the remaining books.
    private fun updateCodeDetails(list: MutableList<ModelCodeDetail>) {
        codeDetail?.details = if (list.size > 6) {
            list.take(6).toMutableList()
        } else {
            list
        }
    }

    /**
     * Filters bookList in place after each page, then asks for the next page with the returned
     * timestamp.
     */
    private fun loadNovelSub(timestamp: Long, bookList: MutableList<ModelCodeDetail>, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/novel/user/likesList")
            request.params["timestamp"] = timestamp
            request.callback =
                object : HttpRequest.Callback() {

                    override suspend fun onSuccess(response: String) {
                        val model = JsonHelper.fromJson<BaseListViewModel.ModelBaseList<ModelFavorite>>(response)
                        for (favorite in model.list) {
                            favoriteIds.add(favorite.novelId.toString())
                        }
                        bookList.removeAll { item ->
                            item.type == 2 && favoriteIds.contains(item.bookId)
                        }
                        if (bookList.isEmpty()) {
                            return
                        }
                        // The empty-page check stops the paging even if hasMore stays true.
                        if (model.hasMore && model.list.isNotEmpty()) {
                            loadNovelSub(model.timestamp, bookList, type)
                        } else {
                            updateCodeDetails(bookList)
                        }
                    }

                    override suspend fun onError(code: Int, msg: String, details: Boolean) {

                    }

                }
            request.send()
        }
    }
}
