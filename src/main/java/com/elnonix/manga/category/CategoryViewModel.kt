/*
 * Loads the category screen's data from the network, mirrors it into the local database, and runs
 * paged searches for comic books and novels. The newest and popular lists are stored in the comics
 * table under status 2 and 1, and the two tag lists are stored as JSON in the cache table under
 * fixed keys. initCache reads those same rows back, so the status numbers and keys must match on
 * both sides. Both search methods reset the inherited timestamp to 0 and then store the one the
 * server returns, and it is sent as the page cursor.
 */
package com.elnonix.manga.category

import com.elnonix.manga.libbase.getAppContext
import androidx.lifecycle.r_2
import androidx.lifecycle.viewModelScope

import ma.ApiCallback

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.LogApiHelper

import viewmodel.ComicsListLoader
import viewmodel.ComicsLoadResult.ComicsLoadResultData
import viewmodel.ComicsLoadResult.Response

import categorymodel.BookSearchResult
import categorymodel.CategoryData

import com.google.gson.reflect.TypeToken as GenericType

import kotlinx.coroutines.launch

import unnamed.BaseModel
import common.CategoryTag
import androidx.datastore.preferences.protobuf.GsonHelper

import util.DeviceUtils

import database.CacheEntity

import novel.NovelItem

import java.net.URLEncoder

class CategoryViewModel : ComicsListLoader<BookSearchResult>() {
    /**
     * Gets results from two sources: loadCategory (network) and initCache (database). Errors from
     * loadCategory also arrive here.
     */
    var categoryLiveData = r_2<ComicsListLoader.Result<CategoryData>>()

    /**
     * Gets the novel category list or an error from loadNovelCategories.
     */
    val novelCategoryLiveData = r_2<ComicsLoadResultData<ModelNovelCategory>>()
    /**
     * Gets novel search pages or errors from searchNovelCategories. Entries carry a next-page flag
     * of 1 or 0.
     */
    val bookSearchLiveData = r_2<ComicsLoadResultData<NovelItem>>()

    fun loadCategory() {
        val build = LogApiHelper.getInstance()
        // The same toString() value is bound on the log helper and set as the request tag, so both
        // refer to this instance.
        build.bindTag(toString())
        val apiBuilder = APIBuilder("api/new/book/category/listV2")
        apiBuilder.tag(toString())
        apiBuilder.callback = object : ApiCallback.Handler() {
            override fun onError(code: Int, msg: String, isNetwork: Boolean) {
                categoryLiveData.j(ComicsListLoader.Result(code = code, msg = msg, isNetwork = isNetwork))
            }

            override fun success(json: String) {
                val resultData =
                    GsonHelper.gson.fromJson<CategoryData>(json, object : GenericType<CategoryData>() {}.type)
                // The database writes run in coroutines that are not awaited, so categoryLiveData
                // can be handed the result on the last line of success before the cache is
                // updated.
                viewModelScope.launch {
                    resultData.newest?.forEach {
                        it.setStatus(2)
                        it.setUpdateTime(DeviceUtils.currentTime())
                    }
                    // Deleting by status before inserting replaces the cached list instead of
                    // appending to it. A null list inserts nothing, which leaves the list empty in
                    // the cache.
                    AppDatabase.instance.comicsDao().deleteByType(2)
                    AppDatabase.instance.comicsDao().insertAll(resultData.newest ?: arrayListOf())
                }
                viewModelScope.launch {
                    resultData.popular?.forEach {
                        it.setStatus(1)
                        it.setUpdateTime(DeviceUtils.currentTime())
                    }
                    AppDatabase.instance.comicsDao().deleteByType(1)
                    AppDatabase.instance.comicsDao().insertAll(resultData.popular ?: arrayListOf())
                }
                resultData.femaleTags?.let {
                    viewModelScope.launch {
                        // Update the cached tags, or create the cache entry if there is none yet
                        val cache = AppDatabase.instance.cacheDao().getByKey("category_tags_female")
                        if (cache != null) {
                            // The existing row keeps its stored time and only its content changes,
                            // whereas a new entity gets the current time.
                            cache.content = GsonHelper.toJson(it)
                            AppDatabase.instance.cacheDao().insert(cache)
                        } else {
                            val entity = CacheEntity(
                                "category_tags_female",
                                GsonHelper.toJson(it),
                                DeviceUtils.currentTime(),
                                1
                            )
                            AppDatabase.instance.cacheDao().insert(entity)
                        }
                    }
                }
                resultData.maleTags?.let {
                    viewModelScope.launch {
                        val cache = AppDatabase.instance.cacheDao().getByKey("category_tags_male")
                        if (cache != null) {
                            cache.content = GsonHelper.toJson(it)
                            AppDatabase.instance.cacheDao().insert(cache)
                        } else {
                            val entity = CacheEntity(
                                "category_tags_male",
                                GsonHelper.toJson(it),
                                DeviceUtils.currentTime(),
                                1
                            )
                            AppDatabase.instance.cacheDao().insert(entity)
                        }
                    }
                }
                // The tag lists are written only when present. A null list leaves the previous
                // cache in place, unlike newest and popular.
                categoryLiveData.j(ComicsListLoader.Result(false, data = resultData))
            }
        }
        apiBuilder.execute()
    }

    fun searchCategory(
        category: String,
        sex: Int,
        state: Int,
        paymentStatus: Int,
        sort: Int,
        tagId: Long
    ) {
        // Skips the request only when both filters are missing. For example, category " " with
        // tagId 0 returns without touching any LiveData, while category "" with tagId 5 still
        // searches.
        if (category.isBlank() && tagId == 0L) {
            return
        }
        searchBooks(category, sex, state, paymentStatus, sort, tagId)
    }

    fun loadNovelCategories() {
        val apiBuilder = APIBuilder("api/novel/category/list")
        apiBuilder.callback = object : ApiCallback.Handler() {
            override fun onError(code: Int, msg: String, isNetwork: Boolean) {
                novelCategoryLiveData.j(ComicsLoadResultData(code = code, msg = msg, isNetwork = isNetwork))
            }

            override fun success(json: String) {
                val resultData = GsonHelper.gson.fromJson<Response<ModelNovelCategory>>(
                    json, object : GenericType<Response<ModelNovelCategory>>() {}.type
                )
                // 1000 is the only code treated as success. Any other code goes through this
                // handler's own onError with isNetwork false, and the string resource is used when
                // the server sends no message.
                if (resultData.code == 1000) {
                    novelCategoryLiveData.j(ComicsLoadResultData(list = resultData.list))
                } else {
                    onError(
                        resultData.code,
                        resultData.msg
                            ?: getAppContext().getString(R.string.loading_data_error),
                        false
                    )
                }
            }
        }
        apiBuilder.execute()
    }

    fun searchNovelCategories(category: ModelNovelCategory, sort: Int) {
        // Resetting to 0 makes this call always request the first page.
        timestamp = 0
        val apiBuilder = APIBuilder("api/novel/category/search")
        // name and id are added only when non-null, so a category missing either one is searched
        // without that parameter.
        category.name?.let {
            apiBuilder.params["name"] = it
        }
        apiBuilder.params["sort"] = sort
        category.id?.let {
            apiBuilder.params["id"] = it
        }
        apiBuilder.params["timestamp"] = timestamp
        apiBuilder.callback = object : ApiCallback.Handler() {
            override fun onError(code: Int, msg: String, isNetwork: Boolean) {
                bookSearchLiveData.j(ComicsLoadResultData(true, code = code, msg = msg, isNetwork = isNetwork))
            }

            override fun success(json: String) {
                val resultData = GsonHelper.gson.fromJson<Response<NovelItem>>(
                    json, object : GenericType<Response<NovelItem>>() {}.type
                )
                // Stored before the code check, so an error response also replaces the cursor.
                timestamp = resultData.timestamp
                if (resultData.code == 1000) {
                    // The flag is 1 when the server reports another page and 0 otherwise.
                    bookSearchLiveData.j(
                        ComicsLoadResultData(
                            true,
                            if (resultData.nextPage) 1 else 0,
                            list = resultData.list
                        )
                    )
                } else {
                    onError(
                        resultData.code,
                        resultData.msg ?: getAppContext().getString(R.string.loading_data_error),
                        false
                    )
                }
            }
        }
        apiBuilder.execute()
    }

    fun searchBooks(
        category: String,
        sex: Int,
        state: Int,
        paymentStatus: Int,
        sort: Int,
        tagId: Long
    ) {
        timestamp = 0
        // Encodes the category as UTF-8 form data; for example, "Slice of Life" becomes
        // "Slice+of+Life". If encoding throws, the raw text is sent instead.
        val name: String = try {
            URLEncoder.encode(category, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
            category
        }
        // Sends three values in a fixed order: language, channel, group, each converted to a
        // string.
        val groupIds = arrayListOf<String>()
        groupIds.add(BaseApp.getInstance().getLanguage().toString())
        groupIds.add(BaseApp.getInstance().getChannel().toString())
        groupIds.add(BaseApp.getInstance().getGroup().toString())
        val apiBuilder = APIBuilder("api/new/book/searchV2")
        apiBuilder.addParam("sex", sex)
        apiBuilder.addParam("name", name)
        apiBuilder.addParam("state", state)
        apiBuilder.addParam("paymentStatus", paymentStatus)
        apiBuilder.addParam("sort", sort)
        apiBuilder.addParam("tagId", tagId)
        apiBuilder.addParam("timestamp", timestamp)
        apiBuilder.addParam("groupIds", groupIds)
        apiBuilder.callback = object : ApiCallback.Handler() {
            override fun onError(code: Int, msg: String, isNetwork: Boolean) {
                // Errors go to the inherited listLiveData, not categoryLiveData.
                listLiveData.j(ComicsListLoader.Result(code = code, msg = msg, isNetwork = isNetwork))
            }

            override fun success(json: String) {
                val resultData =
                    GsonHelper.gson.fromJson<BookSearchResult>(json, object : GenericType<BookSearchResult>() {}.type)
                // The next request continues from this cursor, unless a new search resets it to 0.
                timestamp = resultData.timestamp
                // Built whatever the response code is. The code is passed on for observers to
                // check, and a null message becomes "".
                val result = ComicsListLoader.Result(
                    true,
                    resultData.code,
                    resultData,
                    resultData.msg ?: "",
                    loadMore = if (resultData.nextPage) 1 else 0
                )
                listLiveData.j(result)
            }
        }
        apiBuilder.execute()
    }

    // Shows the cached categories; reloads from the network when the cache can't be read
    fun initCache() {
        viewModelScope.launch {
            try {
                // Status 1 and 2 match the values loadCategory writes for popular and newest.
                val popular = AppDatabase.instance.comicsDao().getListByType(1)
                val newest = AppDatabase.instance.comicsDao().getListByType(2)
                val maleTags = arrayListOf<CategoryTag>()
                AppDatabase.instance.cacheDao().getByKey("category_tags_male")?.let { tags ->
                    tags.content?.let { json ->
                        try {
                            // Tags are parsed as a Collection because loadCategory stored them
                            // with GsonHelper.toJson.
                            val tagList = GsonHelper.gson.fromJson<Collection<CategoryTag>>(json,
                                object : GenericType<Collection<CategoryTag>>() {}.type)
                            maleTags.addAll(tagList)
                        } catch (e: Exception) {
                            // An entry that cannot be parsed is deleted and this list stays empty,
                            // so the next loadCategory creates a fresh entry instead of reusing
                            // the bad one.
                            AppDatabase.instance.cacheDao().deleteByKey("category_tags_male")
                        }
                    }
                }
                val femaleTags = arrayListOf<CategoryTag>()
                AppDatabase.instance.cacheDao().getByKey("category_tags_female")?.let { tags ->
                    tags.content?.let { json ->
                        try {
                            val tagList = GsonHelper.gson.fromJson<Collection<CategoryTag>>(json,
                                object : GenericType<Collection<CategoryTag>>() {}.type)
                            femaleTags.addAll(tagList)
                        } catch (e: Exception) {
                            AppDatabase.instance.cacheDao().deleteByKey("category_tags_female")
                        }
                    }
                }
                // The arguments are positional: newest, popular, female tags, male tags. Swapping
                // them would put lists in the wrong slots.
                categoryLiveData.j(
                    ComicsListLoader.Result(
                        data = CategoryData(
                            newest,
                            popular,
                            femaleTags,
                            maleTags
                        )
                    )
                )
            } catch (e: Exception) {
                // Any other failure while reading the database falls back to a full network load,
                // whose result reaches the same categoryLiveData.
                loadCategory()
            }
        }
    }

    /**
     * Parsed from the api/novel/category/list response. Its id and name are sent back as
     * parameters by searchNovelCategories.
     */
    data class ModelNovelCategory(
        var id: String = "",
        var name: String = ""
    ) : BaseModel()
}
