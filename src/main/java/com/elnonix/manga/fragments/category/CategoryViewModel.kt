/*
 * Backs a category browsing screen: it supplies the category and tag filter lists and pages
 * through search results for a chosen filter. initCache reads the filter from the local database
 * and cache table, and falls back to loadCategory when a read throws. loadCategory fetches the
 * filter from the server, posts it to categoryFilter and writes it back to the same tables for the
 * next initCache. loadData checks the selection and calls refresh, which resets the timestamp
 * cursor and fetches the first page; loadMore reuses the cursor from the last response to fetch
 * the next page. Both post to the inherited data LiveData.
 */
package com.elnonix.manga.fragments.category

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseDataViewModel
import kotlinx.coroutines.Dispatchers
import mobile.reader.core.CacheEntity
import com.elnonix.manga.libbase.http.ApiClient
import mobile.reader.core.common.net.ApiManager
import ma.ApiRequest
import com.elnonix.manga.libbase.util.RegionHelper
import mobile.reader.core.common.util.CategoryTag
import ua.GsonHolder
import mobile.reader.core.model.category.CategoryFilter
import mobile.reader.core.model.category.SearchResult
import kotlinx.coroutines.launch
import java.net.URLEncoder

class CategoryViewModel : BaseDataViewModel<SearchResult>() {
    /**
     * Receives either the category filter, from cache or server, or an error carrying code, msg
     * and needLogin; initCache and loadCategory both post here.
     */
    var categoryFilter = MutableLiveData<FilterEntity<CategoryFilter>>()
    /**
     * Set to true by loadCategory and loadData before a request is issued; nothing in this class
     * posts false.
     */
    var startLoadData = MutableLiveData<Boolean>()
    /**
     * Read once at construction and sent as the groupId parameter of every search request.
     */
    private val waitFreeVariationId = BaseApp.inst().groupId()

    /**
     * Runs on the IO dispatcher so the database reads stay off the main thread, which is why
     * results are delivered with postValue.
     */
    fun initCache() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Sex code 1 holds the male list and 2 the female list, matching the values
                // loadCategory stamps on the rows it writes.
                val maleCategories = AppDatabase.db.categoryDao().categoryList(1)
                val femaleCategories = AppDatabase.db.categoryDao().categoryList(2)
                val maleTags = ArrayList<CategoryTag>()
                // A missing row or null value leaves the list empty. Only a JSON parse error
                // deletes the key, so a later loadCategory writes a fresh entry.
                AppDatabase.db.cacheDao().selectByKey("category_tags_male")?.run {
                    value?.let { json ->
                        try {
                            val type = object : TypeToken<Collection<CategoryTag>>() {}.type
                            maleTags.addAll(GsonHolder.gson.fromJson(json, type))
                        } catch (e: Exception) {
                            // drop a cache entry that can no longer be parsed
                            AppDatabase.db.cacheDao().delete("category_tags_male")
                        }
                    }
                }
                val femaleTags = ArrayList<CategoryTag>()
                AppDatabase.db.cacheDao().selectByKey("category_tags_female")?.run {
                    value?.let { json ->
                        try {
                            val type = object : TypeToken<Collection<CategoryTag>>() {}.type
                            femaleTags.addAll(GsonHolder.gson.fromJson(json, type))
                        } catch (e: Exception) {
                            AppDatabase.db.cacheDao().delete("category_tags_female")
                        }
                    }
                }
                // If no read throws, this posts even when every list is empty; the network fetch
                // only happens through the catch below.
                categoryFilter.postValue(FilterEntity(result = CategoryFilter(femaleCategories, maleCategories, femaleTags, maleTags)))
            } catch (e: Exception) {
                // Any exception escaping the database reads falls back to fetching the filter from
                // the server.
                loadCategory()
            }
        }
    }

    fun loadCategory() {
        // The category request is tagged with this instance's toString, so cancel drops an earlier
        // category request from this same view model that is still in flight.
        ApiClient.instance().cancel(this@CategoryViewModel.toString())
        startLoadData.postValue(true)
        ApiRequest("api/new/book/category/listV2").apply {
            setTag(this@CategoryViewModel.toString())
            listener = object : ApiManager.ApiCallback() {
                override fun failure(code: Int, msg: String, needLogin: Boolean) {
                    categoryFilter.postValue(FilterEntity(code = code, msg = msg, needLogin = needLogin))
                }

                override fun success(response: String) {
                    val gson = GsonHolder.gson
                    val type = object : TypeToken<CategoryFilter?>() {}.type
                    val b: CategoryFilter = gson.fromJson(response, type)
                    // Each sex is replaced in its own coroutine: rows for that sex are deleted and
                    // the fresh list inserted, with sex and language stamped on each item so
                    // initCache's categoryList(1) and categoryList(2) find them. A null list still
                    // deletes, leaving that sex empty.
                    viewModelScope.launch {
                        b.femaleCategories?.forEach {
                            it.sex = 2
                            it.language = RegionHelper.language()
                        }
                        AppDatabase.db.categoryDao().deleteCategory(2)
                        AppDatabase.db.categoryDao().addCategory(b.femaleCategories ?: ArrayList())
                    }
                    viewModelScope.launch {
                        b.maleCategories?.forEach {
                            it.sex = 1
                            it.language = RegionHelper.language()
                        }
                        AppDatabase.db.categoryDao().deleteCategory(1)
                        AppDatabase.db.categoryDao().addCategory(b.maleCategories ?: ArrayList())
                    }
                    // Tags are stored under the same keys initCache reads. An existing entity gets
                    // the new JSON and is reinserted; otherwise a new one is created with the
                    // current language. A null tag list leaves the old cache as it was.
                    b.femaleTags?.let { tags ->
                        viewModelScope.launch {
                            AppDatabase.db.cacheDao().selectByKey("category_tags_female")?.run {
                                value = GsonHolder.toJson(tags)
                                AppDatabase.db.cacheDao().insert(this)
                            } ?: CacheEntity(key = "category_tags_female", value = GsonHolder.toJson(tags), language = RegionHelper.language()).run {
                                AppDatabase.db.cacheDao().insert(this)
                            }
                        }
                    }
                    b.maleTags?.let { tags ->
                        viewModelScope.launch {
                            AppDatabase.db.cacheDao().selectByKey("category_tags_male")?.run {
                                value = GsonHolder.toJson(tags)
                                AppDatabase.db.cacheDao().insert(this)
                            } ?: CacheEntity(key = "category_tags_male", value = GsonHolder.toJson(tags), language = RegionHelper.language()).run {
                                AppDatabase.db.cacheDao().insert(this)
                            }
                        }
                    }
                    // Posted without waiting for the database coroutines above, so observers get
                    // the server data before it is stored.
                    categoryFilter.postValue(FilterEntity(false, result = b))
                }
            }
        }.execute()
    }

    fun loadData(
        category: String,
        sex: Int,
        state: Int,
        paymentStatus: Int,
        sort: Int,
        tagId: Long
    ) {
        // A search needs a name or a tag. For example, category "" with tagId 0 returns with no
        // request, while category "" with tagId 5 goes ahead.
        if (category.isBlank() && tagId == 0L) return
        startLoadData.postValue(true)
        refresh(category, sex, state, paymentStatus, sort, tagId)
    }

    fun loadMore(
        category: String,
        sex: Int,
        state: Int,
        paymentStatus: Int,
        sort: Int,
        tagId: Long
    ) {
        // URLEncoder turns spaces into plus signs, so "a b" is sent as "a+b"; if encoding throws,
        // the raw category name is used.
        var name = category
        try {
            name = URLEncoder.encode(name, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ApiRequest("api/new/book/searchV2").apply {
            addParam("sex", sex)
            addParam("name", name)
            addParam("state", state)
            addParam("paymentStatus", paymentStatus)
            addParam("sort", sort)
            addParam("tagId", tagId)
            // Unlike refresh, the timestamp is not reset here. It still holds the value from the
            // previous response and acts as the page cursor.
            addParam("timestamp", timestamp)
            addParam("groupId", waitFreeVariationId)
            listener = object : ApiManager.ApiCallback() {
                override fun failure(code: Int, msg: String, needLogin: Boolean) {
                    data.postValue(FilterEntity(false, code = code, msg = msg, needLogin = needLogin))
                }

                override fun success(response: String) {
                    val type = object : TypeToken<SearchResult?>() {}.type
                    val result = GsonHolder.gson.fromJson<SearchResult>(response, type)
                    // Stores the new cursor for the next loadMore call before the page is posted.
                    timestamp = result.timestamp
                    // The leading flag is false here and true in refresh. showFooter is 1 while
                    // the server reports nextPage and 0 on the last page, and a null msg becomes
                    // an empty string.
                    data.postValue(
                        FilterEntity(
                            false,
                            code = result.code,
                            msg = result.msg ?: "",
                            result = result,
                            showFooter = if (result.nextPage) 1 else 0
                        )
                    )
                }

            }
        }.execute()
    }

    fun refresh(
        category: String,
        sex: Int,
        state: Int,
        paymentStatus: Int,
        sort: Int,
        tagId: Long
    ) {
        // Resetting the cursor makes this request start from the first page. The parameter below
        // reads timestamp when the request is built, so the reset must come first.
        timestamp = 0
        var name = category
        try {
            name = URLEncoder.encode(name, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ApiRequest("api/new/book/searchV2").apply {
            addParam("sex", sex)
            addParam("name", name)
            addParam("state", state)
            addParam("paymentStatus", paymentStatus)
            addParam("sort", sort)
            addParam("tagId", tagId)
            addParam("timestamp", timestamp)
            addParam("groupId", waitFreeVariationId)
            listener = object : ApiManager.ApiCallback() {
                override fun failure(code: Int, msg: String, needLogin: Boolean) {
                    // Unlike the failure branch in loadMore, the leading flag is left at
                    // FilterEntity's default here.
                    data.postValue(FilterEntity(code = code, msg = msg, needLogin = needLogin))
                }

                override fun success(response: String) {
                    val type = object : TypeToken<SearchResult?>() {}.type
                    val result = GsonHolder.gson.fromJson<SearchResult>(response, type)
                    // Saves the cursor so that a following loadMore continues after this page.
                    timestamp = result.timestamp
                    data.postValue(
                        FilterEntity(
                            true,
                            code = result.code,
                            msg = result.msg ?: "",
                            result = result,
                            showFooter = if (result.nextPage) 1 else 0
                        )
                    )
                }

            }
        }.execute()
    }
}
