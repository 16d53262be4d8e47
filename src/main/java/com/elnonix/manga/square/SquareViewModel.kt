/*
 * Feeds the square list screen: loadData and loadMore page through the square list endpoint with a
 * server timestamp cursor, drop comics hidden by the local flag table within the last ninety days,
 * and post a ListState to data. Before the first list request, loadData may push cached tags
 * through uploadTagsSetting, whose success marks tags synced and calls loadData again. The cursor
 * lives in lastTimestamp and is mirrored to AppConfig.squareTimestamp. A three-day window start
 * and the saved cursor come from one of four caches picked by RegionHelper.getRegion().
 * queryUserPreferences is separate and only feeds preferences.
 */
package com.elnonix.manga.square

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.getAppContext
import unnamed.ApiResponse
import ua.GsonHolder
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.core.prefs.CoinConfig
import com.elnonix.manga.core.prefs.FirstSquareCache
import com.elnonix.manga.core.prefs.SecondSquareCache
import com.elnonix.manga.core.prefs.ThirdSquareCache
import ma.ApiCallback
import ma.ApiRequest
import model.LikeItem
import shared.core.app.data.SquareItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

class SquareViewModel : BaseListViewModel() {
    val data = MutableLiveData<ListState<SquareItem>>()
    /**
     * Whether the server reported another page; loadData sends the cursor only while this is true,
     * otherwise timestamp 0.
     */
    private var nextPage = false
    /**
     * Counts consecutive responses whose filtered list came back empty, shared by loadData and
     * loadMore, and reset to 0 whenever a list is posted.
     */
    private var loadCount = 0
    val preferences = MutableLiveData<List<LikeItem>>()

    init {
        // Region 1 reads FirstSquareCache, 2 reads ThirdSquareCache, 3 reads SecondSquareCache and
        // any other value reads CoinConfig; every region switch in this class uses this same
        // mapping.
        val startTime = when (RegionHelper.getRegion()) {
            1 -> FirstSquareCache.square3dTime
            2 -> ThirdSquareCache.square3dTime
            3 -> SecondSquareCache.square3dTime
            else -> CoinConfig.square3dTime
        }
        // 3 * 24 * 3600000L is 259,200,000 ms, three days; once that has passed since the stored
        // start, the cursor in AppConfig is cleared and a new window starts now.
        if (System.currentTimeMillis() - startTime >= 3 * 24 * 3600000L) {
            AppConfig.squareTimestamp = 0L
            val current = System.currentTimeMillis()
            when (RegionHelper.getRegion()) {
                1 -> FirstSquareCache.square3dTime = current
                2 -> ThirdSquareCache.square3dTime = current
                3 -> SecondSquareCache.square3dTime = current
                else -> CoinConfig.square3dTime = current
            }
        }

        // The cursor comes from the region cache's timestamp, not from AppConfig.squareTimestamp,
        // and nextPage is forced true so the first loadData sends it.
        lastTimestamp = when (RegionHelper.getRegion()) {
            1 -> FirstSquareCache.timestamp
            2 -> ThirdSquareCache.timestamp
            3 -> SecondSquareCache.timestamp
            else -> CoinConfig.timestamp
        }
        nextPage = true
    }

    fun loadData(isRefresh: Boolean = false) {
        // A non-empty cached JSON array is uploaded and this call returns, leaving
        // uploadTagsSetting to call loadData back after it sets tagsSynced; an empty array, or a
        // string JSONArray cannot parse, falls through to the list request.
        if (!AppConfig.tagsSynced) {
            try {
                val tags = when (RegionHelper.getRegion()) {
                    1 -> FirstSquareCache.cachedTags
                    2 -> ThirdSquareCache.cachedTags
                    3 -> SecondSquareCache.cachedTags
                    else -> CoinConfig.cachedTags
                }

                val jArr = JSONArray(tags)
                if (jArr.length() > 0) {
                    uploadTagsSetting(jArr, isRefresh)
                    return
                }
            } catch (e: Exception) {
                Log.e("SquareViewModel", "cached tags", e)
            }
        }
        ApiRequest("api/new/square/list").apply {
            addParam("timestamp", if (nextPage) lastTimestamp else 0L)
            callback = object : ApiCallback() {
                override fun onSuccess(response: String) {
                    val type = object : TypeToken<ModelBaseList<SquareItem>>() {}.type
                    val result = GsonHolder.gson.fromJson<ModelBaseList<SquareItem>>(response, type)
                    // Filtering runs on Dispatchers.IO because each item needs a database lookup,
                    // so results go out with postValue.
                    viewModelScope.launch(Dispatchers.IO) {
                        lastTimestamp = result.timestamp
                        AppConfig.squareTimestamp = lastTimestamp
                        nextPage = result.nextPage
                        val list = arrayListOf<SquareItem>()
                        result.list.forEach {
                            // Flagged comics stay hidden until 90 * 24 * 3600000L ms
                            // (7,776,000,000, ninety days) after the dislike (square_delete_time). Clearing it to 0
                            // keeps them visible on every later check.
                            val flag = AppDatabase.db.comicsFlagDao().getByComicId(it.id)
                            if (flag == null) {
                                list.add(it)
                            } else {
                                //90天以后才可重新出现
                                if (System.currentTimeMillis() - flag.squareDeleteTime > 90 * 24 * 3600000L) {
                                    flag.squareDeleteTime = 0L
                                    AppDatabase.db.comicsFlagDao().saveSquareDeleteTime(flag)
                                    list.add(it)
                                }
                            }
                        }
                        // An empty filtered page triggers a retry: with more pages it follows the
                        // new cursor; on the last page with a non-zero cursor it restarts from 0;
                        // if neither holds it falls through and posts the empty list with loadMode
                        // 0. Example: nine empty pages raise loadCount from 1 to 9 and each one
                        // retries; the tenth makes it 10, which stops retrying.
                        if (list.isEmpty()) {
                            loadCount++
                            if (loadCount < 10) {
                                if (result.nextPage) {
                                    loadData(isRefresh)
                                    return@launch
                                } else if (lastTimestamp != 0L) {
                                    lastTimestamp = 0L
                                    AppConfig.squareTimestamp = lastTimestamp
                                    loadData(isRefresh)
                                    return@launch
                                }
                            } else {
                                loadCount = 0
                                // list is empty in this branch, so msg is always the empty string.
                                data.postValue(ListState(true, loadMode = 0,
                                    data = list,
                                    msg = if (isRefresh && list.isNotEmpty()) getAppContext().getString(R.string.square_data_refresh) else ""))
                                return@launch
                            }
                        }

                        loadCount = 0
                        // loadMode is 1 when the server reports another page, else 0; the refresh
                        // message appears only for a refresh that produced items.
                        data.postValue(ListState(true, loadMode = if (result.nextPage) 1 else 0,
                            data = list,
                            msg = if (isRefresh && list.isNotEmpty()) getAppContext().getString(R.string.square_data_refresh) else ""))
                    }
                }

                override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // Failures here always show the fixed refresh-error string instead of the
                    // server's msg.
                    data.postValue(ListState(true, code = code,
                        msg = getAppContext().getString(R.string.square_refresh_error),
                        shouldCheckNetwork = shouldCheckNetwork))
                }
            }
            execute()
        }
    }

    /**
     * Continues from lastTimestamp whatever nextPage holds, and posts with the first ListState
     * argument false, where every loadData path passes true.
     */
    fun loadMore() {
        ApiRequest("api/new/square/list").apply {
            addParam("timestamp", lastTimestamp)
            callback = object : ApiCallback() {
                override fun onSuccess(response: String) {
                    viewModelScope.launch(Dispatchers.IO) {
                        val type = object : TypeToken<ModelBaseList<SquareItem>>() {}.type
                        val result = GsonHolder.gson.fromJson<ModelBaseList<SquareItem>>(response, type)
                        lastTimestamp = result.timestamp
                        AppConfig.squareTimestamp = lastTimestamp
                        nextPage = result.nextPage
                        val list = arrayListOf<SquareItem>()
                        result.list.forEach {
                            val flag = AppDatabase.db.comicsFlagDao().getByComicId(it.id)
                            if (flag == null) {
                                list.add(it)
                            } else {
                                //90天以后才可重新出现
                                if (System.currentTimeMillis() - flag.squareDeleteTime > 90 * 24 * 3600000L) {
                                    flag.squareDeleteTime = 0L
                                    AppDatabase.db.comicsFlagDao().saveSquareDeleteTime(flag)
                                    list.add(it)
                                }
                            }
                        }
                        // Unlike loadData, an empty last page is posted as is, with no restart
                        // from 0; retries share the same ten-attempt cap through loadCount.
                        if (list.isEmpty() && result.nextPage) {
                            loadCount++
                            if (loadCount < 10) {
                                loadMore()
                            } else {
                                loadCount = 0
                                data.postValue(ListState(false, loadMode = 0, data = list))
                            }
                        } else {
                            loadCount = 0
                            data.postValue(ListState(false, loadMode = if (result.nextPage) 1 else 0, data = list))
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // Here the server's msg is passed through unchanged.
                    data.postValue(ListState(false, code = code, msg = msg, shouldCheckNetwork = shouldCheckNetwork))
                }
            }
            execute()
        }
    }

    /**
     * Each call posts once to preferences: the parsed list on success, an empty list on failure.
     */
    fun queryUserPreferences() {
        val api = "api/new/base/user/preferences"
        ApiRequest(api).apply {
            callback = object : ApiCallback() {
                override fun onSuccess(response: String) {
                    val type = object : TypeToken<ModelBaseList<LikeItem>>() {}.type
                    val result = GsonHolder.gson.fromJson<ModelBaseList<LikeItem>>(response, type)
                    preferences.postValue(result.list)
                }

                override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    preferences.postValue(arrayListOf())
                }
            }
            execute()
        }
    }

    fun uploadTagsSetting(jArr: JSONArray, isRefresh: Boolean, reset: Int = 0) {
        ApiRequest("api/new/base/tags/setting").apply {
            addParam("reset", reset)
            callback = object : ApiCallback(true) {
                override fun onSuccess(response: String) {
                    val type = object : TypeToken<ApiResponse>() {}.type
                    // A null parse result is replaced by a default ApiResponse, so its code
                    // decides the outcome.
                    val result = GsonHolder.gson.fromJson<ApiResponse?>(response, type) ?: ApiResponse()
                    // On code 1000, tagsSynced is set before loadData runs again, so that call
                    // skips the upload branch and requests the list from cursor 0; any other code
                    // posts the refresh error with shouldCheckNetwork false and leaves tagsSynced
                    // as it was.
                    if (result.code == 1000) {
                        AppConfig.tagsSynced = true
                        AppConfig.squareTimestamp = 0
                        lastTimestamp = 0
                        loadData(isRefresh)
                    } else {
                        data.postValue(ListState(true, code = result.code,
                            msg = getAppContext().getString(R.string.square_refresh_error),
                            shouldCheckNetwork = false))
                    }
                }

                override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // Clearing tagsSynced makes the next loadData try the upload again.
                    AppConfig.tagsSynced = false
                    data.postValue(ListState(true, code = code,
                        msg = getAppContext().getString(R.string.square_refresh_error),
                        shouldCheckNetwork = shouldCheckNetwork))
                }
            }
            // Sends the request with the tags as JSON body
            addArrayParam("contents", jArr)
            execute()
        }
    }
}
