/*
 * Fetches pages of the book-list hub for a chosen sort order, paging by a timestamp cursor that
 * each successful response replaces. loadData starts over from cursor 0, and readMore continues
 * from whatever cursor the last success left, so readMore pages correctly only after a loadData
 * has succeeded. Both post to the shared data LiveData. The first DataState argument is true for a
 * fresh load and false for a continuation, which lets observers tell the two apart.
 */
package com.elnonix.manga.activities.booklist

import ma.ApiCallback
import ma.ApiRequest
import ua.GsonHolder
import com.elnonix.manga.libbase.viewmodel.BaseDataViewModel
import com.elnonix.manga.model.booklist.BookListPage

import com.google.gson.reflect.TypeToken

class BookListHubViewModel : BaseDataViewModel<BookListPage>() {

    fun loadData(sort: Int, httpTag: String) {
        // The cursor is reset before the request is built, so this request always sends timestamp
        // 0, whatever an earlier readMore stored.
        timestamp = 0L
        ApiRequest("api/new/booklist/hub").apply {
            setTag(httpTag)
            addParam("timestamp", timestamp)
            addParam("sort", sort)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, isCache: Boolean) {
                    // On failure the cursor is left unchanged, and code, msg and isCache are
                    // passed straight through.
                    data.postValue(BaseDataViewModel.DataState(true, code, null, msg, isCache, 0, 0))
                }

                override fun onSuccess(response: String) {
                    val result: BookListPage = GsonHolder.gson.fromJson(
                        response,
                        object : TypeToken<BookListPage>() {}.type
                    )
                    // The cursor returned with this page becomes the timestamp the next readMore
                    // sends.
                    timestamp = result.timestamp
                    // load-more state: 1 while more pages follow, 0 otherwise
                    data.postValue(
                        BaseDataViewModel.DataState(
                            true, 1000, result, "", false,
                            if (result.hasMore) 1 else 0, 0
                        )
                    )
                }

            }
        }.execute()
    }

    fun readMore(sort: Int, httpTag: String) {
        ApiRequest("api/new/booklist/hub").apply {
            setTag(httpTag)
            addParam("timestamp", timestamp)
            addParam("sort", sort)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, isCache: Boolean) {
                    // Failure posts 3 in the load-more slot, where loadData posts 0, and keeps the
                    // cursor, so a retry asks for the same page again.
                    data.postValue(BaseDataViewModel.DataState(false, code, null, msg, isCache, 3, 0))
                }

                override fun onSuccess(response: String) {
                    val result: BookListPage = GsonHolder.gson.fromJson(
                            response,
                            object : TypeToken<BookListPage>() {}.type
                    )
                    // The cursor advances only here, so two readMore calls sent before either
                    // returns both carry the same timestamp.
                    timestamp = result.timestamp
                    data.postValue(
                            BaseDataViewModel.DataState(
                                    false, 1000, result, "", false,
                                    if (result.hasMore) 1 else 0, 0
                            )
                    )
                }

            }
        }.execute()
    }
}
