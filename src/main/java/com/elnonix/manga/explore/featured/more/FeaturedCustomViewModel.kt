package com.elnonix.manga.explore.featured.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.launch
import lib.common.core.model.featured.FeaturedCard
import lib.common.core.model.featured.FeaturedInit
import lib.common.core.model.featured.FeaturedItem
import lib.common.core.model.featured.FeaturedTag
import unnamed.ApiResponse
import ua.GsonHolder
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import common.app.core.base.http.HttpCallbacks
import java.security.MessageDigest
import java.util.Calendar

class FeaturedCustomViewModel : BaseListViewModel<FeaturedItem>() {

    companion object {
        private const val PAGE_PLATE_SIZE = 5
    }

    private var firstPartCount = 0
    private var date = 0L

    var pageSourceType = 0
        private set

    private var sortTypes = mutableListOf<Int>()

    val loadMoreUpdateSuccess = MutableLiveData<Boolean>()

    val pageTitle = MutableLiveData<String>()

    private fun getPartList(first: MutableList<FeaturedItem>): MutableList<FeaturedItem> {
        val list = mutableListOf<FeaturedItem>()
        // Only items with type up to 7 that have cards, or that use style 8, 9 or 10, are kept.
        // All others are dropped from the page.
        first.forEach { item ->
            if ((!item.cards.isNullOrEmpty() ||
                        item.style == 8 ||
                        item.style == 9 ||
                        item.style == 10) && item.type <= 7
            ) {
                // Tags are keyed by id in their original order. For a duplicate id, the later tag
                // replaces the earlier value but keeps the first position.
                item.tagMap = linkedMapOf<Int, FeaturedTag>().apply {
                    item.tags?.forEach { tag ->
                        this[tag.id] = tag
                    }
                }
                if (item.pageInfo?.isValid == true &&
                    (item.type == 2 ||
                            item.type == 4 ||
                            item.type == 6 ||
                            item.type == 7)
                ) {
                    val topCount = item.pageInfo?.count ?: 0
                    val size = item.cards?.size ?: 0
                    val tempIndexList = mutableListOf<Int>()
                    if (size > 0) {
                        item.cards?.forEachIndexed { index, card ->
                            if (!card.comics.isNullOrEmpty()) {
                                if (topCount == 0) {
                                    card.comics?.get(0)?.highlight = true
                                } else {
                                    tempIndexList.add(index)
                                }
                            }
                        }
                    }

                    if (tempIndexList.isNotEmpty()) {
                        if (topCount > 0) {
                            // Highlights the first comic of the last topCount cards that have
                            // comics. With five such cards and a count of 2, indices 3 and 4 are
                            // highlighted. A count of 0 instead highlights every card with comics.
                            tempIndexList.reversed().take(topCount).forEach { index ->
                                item.cards?.get(index)?.comics?.get(0)?.highlight = true
                            }
                        }
                    }
                }
                // For hot or top items of type 1, a separate copy without cards is added ahead of
                // the item itself.
                if ((item.isHot || item.isTop) && item.type == 1) {
                    list.add(
                        FeaturedItem(
                            item.style,
                            item.title,
                            item.isHot,
                            0,
                            subtitle = item.subtitle,
                            isTop = item.isTop,
                            desc = item.desc,
                            sortOrder = item.sortOrder,
                            id = item.id
                        )
                    )
                }
                when (item.style) {
                    8,
                    9 -> {
                        // Styles 8 and 9 are remapped to 10002 and skip the sub-card handling
                        // below.
                        item.style = 10002
                        list.add(item)
                    }
                    else -> {
                        if (item.type == 5) {
                            val newList = mutableListOf<FeaturedCard>()
                            item.cards?.forEach { card ->
                                if (!card.subCards.isNullOrEmpty()) {
                                    card.subCards?.forEachIndexed { index, subCard ->
                                        // The first sub-card keeps level 1; the others get a level from the first hex digit of md5(key + date)
                                        val sb = StringBuffer()
                                        try {
                                            val md5 = MessageDigest.getInstance("md5")
                                            // Each char is cut to its low byte before hashing.
                                            // Because date is part of the input, a sub-card's
                                            // level stays fixed for the same key until init sets
                                            // date again.
                                            val result = md5.digest((subCard.key + date).toCharArray().map { it.code.toByte() }.toByteArray())
                                            result.forEach { b ->
                                                val d = b.toInt() and 0xFF
                                                if (d < 0x10) sb.append("0")
                                                sb.append(Integer.toHexString(d))
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        // Hex output uses only 0-9 and a-f, so digits 0-6 give
                                        // level 2, 7-9 give level 0 and a-f give level 1.
                                        val firstChar = sb.toString().toCharArray()[0]
                                        subCard.sortLevel = if (index == 0) {
                                            1
                                        } else {
                                            when {
                                                firstChar < '7' -> 2
                                                firstChar in '7'..'=' -> 0
                                                else -> 1
                                            }
                                        }
                                    }
                                    // For type 5, cards without sub-cards are left out of the
                                    // rebuilt list.
                                    newList.add(card)
                                }
                            }
                            item.cards = newList
                        }
                        list.add(item)
                    }
                }
            }
        }
        return list
    }

    private fun refreshFirst(pageId: Int) {
        val request = ApiRequest("api/new/find/discover/init")
        request.tag = toString()
        request.addParam("pageType", 1)
            .addParam("pageId", pageId)
            .callback = object : HttpCallbacks.ApiCallback {
            override fun onFailure(error: Int, msg: String, isCache: Boolean) {
                data.postValue(BaseListViewModel.ListResult(errType = error, msg = msg, isCache = isCache))
            }

            override fun onSuccess(response: String) {
                val model = GsonHolder.gson.fromJson<FeaturedInit>(
                    response,
                    object : TypeToken<FeaturedInit>() {}.type
                )
                pageSourceType = model.pageSourceType
                sortTypes.clear()
                sortTypes.addAll(model.sortTypes ?: listOf())
                // Resetting the counter makes the next loadMore the first page, so it is posted as
                // a refresh and sets the title.
                firstPartCount = 0
                loadMore()
            }
        }
        request.execute()
    }

    fun init(pageId: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR, 0)
        // This value salts the md5 used for sub-card sort levels.
        date = calendar.timeInMillis
        refreshAll(pageId)
    }

    fun loadMore() {
        // Once every sort type has been requested, this reports true, unless the list was empty.
        if (firstPartCount >= sortTypes.size) {
            loadMoreUpdateSuccess.postValue(sortTypes.size > 0)
            return
        }

        val isRefresh = firstPartCount == 0

        val part = mutableListOf<Int>()
        // Up to PAGE_PLATE_SIZE plate ids go in each request. With 12 sort types, the requests
        // carry 5, 5 and then 2 ids.
        for (i in firstPartCount until (firstPartCount + PAGE_PLATE_SIZE)) {
            if (i < sortTypes.size) {
                part.add(sortTypes[i])
            }
        }
        val request = ApiRequest("api/new/find/discover/plate")
        request.tag = toString()
        request.addParam("plateIdList", part)
            .addParam("pageType", 1)
            .callback = object : HttpCallbacks.ApiCallback {
            override fun onSuccess(response: String) {
                val model = GsonHolder.gson.fromJson<ModelCustomTemplate>(
                    response,
                    object : TypeToken<ModelCustomTemplate>() {}.type
                )
                // Only code 1000 counts as success. Any other code goes through onFailure with the
                // server message or a default text.
                if (model.code == 1000) {
                    viewModelScope.launch {
                        val list = getPartList(model.list)
                        // The counter moves on only after a successful response, so a failed page
                        // is requested again on the next call.
                        firstPartCount += part.size
                        if (isRefresh) {
                            pageTitle.postValue(model.pageTitle ?: "")
                        }
                        data.postValue(
                            BaseListViewModel.ListResult(
                                first = isRefresh,
                                more = if (firstPartCount < sortTypes.size) 1 else 0,
                                list = list
                            )
                        )
                    }
                } else {
                    onFailure(
                        model.code,
                        model.message ?: BaseApp.getAppContext().getString(R.string.error_load_data_network),
                        false
                    )
                }
            }

            override fun onFailure(error: Int, msg: String, isCache: Boolean) {
                data.postValue(
                    BaseListViewModel.ListResult(
                        first = isRefresh,
                        errType = error,
                        msg = msg,
                        isCache = isCache
                    )
                )
            }
        }
        request.execute()
    }

    fun refreshAll(pageId: Int) {
        // Both requests are tagged with toString(), so this drops any pending init or plate call
        // before a new refresh starts.
        ApiClient.client().cancel(toString())
        refreshFirst(pageId)
    }

    data class ModelCustomTemplate(
        val pageTitle: String?,
        val list: MutableList<FeaturedItem>
    ) : ApiResponse()
}
