package com.elnonix.manga.explore.premium

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.BaseListModel
import unnamed.ResultInfo

/**
 * The free premium books by category: freeBooks gets the categories (CategoryCallback), newBooks
 * each page of a category's books (BookListCallback) and categoryBooks the member's receive record
 * (ReceiveRecordCallback). page starts at 1 and is reset to 1 only by a refresh.
 */
class PremiumBookshelfViewModel : BaseViewModel<ModelPremiumFreeBook>() {

    val freeBooks = MutableLiveData<BaseListModel<String>>()
    val newBooks = MutableLiveData<BaseListModel<ModelPremiumFreeBook>>()
    val categoryBooks = MutableLiveData<ResultInfo>()

    var page = 1

    fun loadReceiveRecord() {
        viewModelScope.launch {
            HttpApiBuilder("api/new/premiumBook/receive/record").apply {
                callback = ReceiveRecordCallback(this@PremiumBookshelfViewModel)
            }.post()
        }
    }

    fun loadCategories() {
        viewModelScope.launch {
            HttpApiBuilder("api/new/premiumBook/v2/free/categories").apply {
                callback = CategoryCallback(this@PremiumBookshelfViewModel)
            }.post()
        }
    }

    /**
     * One page of [category]'s books, [size] a page. A refresh resets paging before the request
     * is built, so it asks for page 1; a load-more asks for the page the previous answer set. The
     * job is not kept, so a new call does not cancel an earlier one.
     */
    @JvmOverloads
    fun loadBooks(category: String?, isRefresh: Boolean = true, size: Int = 18) {
        if (isRefresh) {
            page = 1
        }
        viewModelScope.launch {
            HttpApiBuilder("api/new/premiumBook/v2/free/categories/booklist").apply {
                category?.let {
                    params["category"] = it
                }
                params["page"] = page
                params["size"] = size
                callback = BookListCallback(this@PremiumBookshelfViewModel, isRefresh)
            }.post()
        }
    }
}
