package com.elnonix.manga.libbase.viewmodel

import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The paged models differ only in timestamp type, Long versus nullable String. Every field has a
 * default, so absent JSON keys fall back to it.
 */
open class BaseListViewModel : ViewModel() {

    val listData = MutableLiveData<Any?>()

    var lastTimestamp: Long = 0

    @JsonClass(generateAdapter = true)
    class ModelBaseList<T>(
        var list: MutableList<T> = mutableListOf(),
        var nextPage: Boolean = false,
        val timestamp: Long = 0L
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    class ModelBaseList4TimeString<T>(
        var list: MutableList<T> = mutableListOf(),
        val nextPage: Boolean = false,
        val timestamp: String? = ""
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    class ModelBaseNonPagedList<T>(
        val list: MutableList<T> = mutableListOf()
    ) : APIModel()

    /**
     * One page of a list as the server pages it (read by Gson into subclasses that add their own
     * cursors): the items, whether a next page follows and the cursor of the next page.
     */
    open class ModelList<T>(
        var list: MutableList<T>? = null,
        var nextPage: Boolean = false,
        var timestamp: Long = 0L
    ) : APIModel() {
        fun hasNextPage(): Boolean = nextPage
    }

    /**
     * What a list screen gets for one page: [isRefresh] for a first page (which replaces the list),
     * [loadMode] 1 while more pages follow, [code] 1000 with the page's [data], or the error's
     * [code], [msg] and whether the network should be checked.
     */
    class ListState<T> @JvmOverloads constructor(
        val isRefresh: Boolean = false,
        val loadMode: Int = 0,
        val code: Int = 1000,
        data: List<T>? = null,
        val msg: String = "",
        val shouldCheckNetwork: Boolean = false
    ) {
        val data: List<T> = data ?: emptyList()

        val isSuccess: Boolean
            get() = code == 1000
    }

    /**
     * One page of a list: [isFirst] replaces the list, [hasMore] 1 while more pages follow; a
     * failed page ([state] other than 1000, with [state_msg]) leaves the list in the failed load
     * mode so it can be retried.
     */
    class PagedData<T>(
        val isFirst: Boolean = false,
        val hasMore: Int = 0,
        val state: Int = 1000,
        val list: List<T> = emptyList(),
        val state_msg: String = "",
        val showToast: Boolean = false
    ) {
        fun isSuccess() = state == 1000

        val loadState: Int
            get() = if (isSuccess()) hasMore else BaseMoreAdapter.LOAD_MODE_FAILED
    }
}
