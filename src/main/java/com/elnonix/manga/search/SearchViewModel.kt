/*
 * Runs the search screens: each load method starts a coroutine on the IO dispatcher that posts to
 * one endpoint and hands the answer to a callback object built with this view model, and results
 * reach the UI through the LiveData fields. getGuess is the exception, as it suspends, parses the
 * answer itself and both posts and returns it. Search history lives in searchHistory, newest
 * first, mirrored to the database, and historyMutex serialises initView and updateSearchHistory.
 * The hot-tag lists feed takeNextBatch, which hands out tags seven at a time.
 */
package com.elnonix.manga.search

import android.net.Uri
import android.text.SpannableString
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.ModelSearchDetail
import com.elnonix.manga.search.search_result.ModelExchangeBook
import com.elnonix.manga.util.highlightKeyword
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.BaseModel
import unnamed.ResultInfo
import unnamed.SearchHistory

/**
 * 搜索 viewModel
 **/
class SearchViewModel : BaseListViewModel() {
    // The typed keyword, trimmed; the suggestions page follows it.
    val searchHomeLiveData = MutableLiveData<String?>()
    /**
     * Indices here line up with searchSafeKeywords, which updateSearchHistory relies on to find a
     * duplicate.
     */
    val searchHistory = ArrayList<SearchHistory>()
    /**
     * A coroutine Mutex suspends waiters instead of blocking, so holding it across the IO switches
     * on the main dispatcher does not freeze the UI thread.
     */
    private val historyMutex = Mutex()
    /**
     * Refill source: takeNextBatch appends all of it to pendingList whenever fewer than seven
     * pending entries remain.
     */
    val fallbackList = ArrayList<ModelSearchHomeHot>()
    val pendingList = ArrayList<ModelSearchHomeHot>()
    /**
     * takeNextBatch clears and returns this same instance each call, so a caller holding the
     * previous batch sees it replaced.
     */
    val batchList = ArrayList<ModelSearchHomeHot>()
    val extraList = ArrayList<ModelSearchHomeHot>()

    /**
     * search cancels the job held here before starting a new one; searchMore overwrites it without
     * cancelling.
     */
    var searchJob: Job? = null
    // The suggestions for the typed keyword (RecommendCallback).
    val searchResultLiveData = MutableLiveData<BaseListModel<ModelSearchRecommendItem>?>()
    val guessLiveData = MutableLiveData<ModelGuess?>()
    /**
     * Paging cursor sent as the "timestamp" parameter; search resets it to "0" and searchMore
     * sends whatever value it holds.
     */
    var timestamp = "0"
    // The answer to a book code (LoadBookCodeCallback).
    val searchMoreLiveData = MutableLiveData<ModelExchangeBook?>()

    /**
     * Held so loadRecommend can cancel the request for the previous keyword, leaving only the
     * latest running.
     */
    var recommendJob: Job? = null
    // The search home (SearchHomeCallback): a ResultInfo whose payload is a ModelSearchHome.
    val recommendLiveData = MutableLiveData<ResultInfo?>()
    /**
     * Starts at 200, the same value ModelSearchHome.requestFrequency takes when the JSON omits it.
     */
    var requestFrequency = 200L

    // The first page of a search (SearchCallback) and each further page (SearchMoreCallback): a
    // ResultInfo whose payload is a ModelSearch.
    val exchangeBookLiveData = MutableLiveData<ResultInfo?>()
    val errorLiveData = MutableLiveData<ResultInfo?>()

	/**
	 * Moshi generates the adapter; the default is used only when the key is absent, and hotSearch
	 * is a var so it can be replaced after parsing.
	 */
	@JsonClass(generateAdapter = true)
	data class ModelSearchHome(
		val requestFrequency: Long = 200L,
		val maybe: List<ModelSearchHomeBookItem>?,
		var hotSearch: List<ModelSearchHomeHot>?,
		val listTitle: String?,
		val rankingList: List<ModelSearchHomeRank>?,
		val hotCategories: List<ModelSearchHomeCategory>?,
		val special: List<ModelSearchHomeSpecial>?
	) : BaseModel()

	/**
	 * A data class, so equality is by value; takeNextBatch's removeAll depends on that.
	 */
	@JsonClass(generateAdapter = true)
	data class ModelSearchHomeHot(
		val type: Int,
		val tagName: String?,
		val tagId: Long = 0,
		val mangaId: String?,
		val mangaName: String?
	) : BaseModel()

	/**
	 * mangaId has no default and is non-null, so an item without it fails to parse; the numeric
	 * fields fall back to 0.
	 */
	@JsonClass(generateAdapter = true)
    data class ModelSearchHomeBookItem(
        val mangaId: String,
        val name: String?,
        val img: String?,
        val likeCount: Long = 0L,
        val category: List<String>?,
        val traitInfo: String? = null,
        val rankHotNumber: Long = 0L,
        val publishTime: Long = 0L,
        val topNum: Int = 0
    ) : BaseModel()

	@JsonClass(generateAdapter = true)
	data class ModelSearchHomeRank(
		val listName: String?,
		val cover: String?,
		val list: List<ModelSearchHomeBookItem>?
	) : BaseModel()

	@JsonClass(generateAdapter = true)
	data class ModelSearchHomeSpecial(
		val specialName: String?,
		val list: List<ModelSearchHomeBookItem>?
	) : BaseModel()

	@JsonClass(generateAdapter = true)
	data class ModelSearchHomeCategory(
		val name: String,
		val cover: String?
	) : BaseModel()

    /**
     * shouldChangeHot is passed through to SearchHomeCallback unchanged.
     */
    fun loadSearchHome(shouldChangeHot: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/book/user/searchPage").apply {
                callback = SearchHomeCallback(this@SearchViewModel, shouldChangeHot)
                post()
            }
        }
    }

    /**
     * 按 3/6/9 条截取列表，不足 3 条时返回空列表
     */
    fun limitList(list: List<ModelSearchDetail>?): List<ModelSearchDetail>? {
        // Rounds the count down to a multiple of three and caps it at nine. For example, 7 items
        // give 6, 12 give 9, and 2 or null give an empty list.
        return when (list?.size ?: 0) {
            in 0..2 -> emptyList()
            in 3..5 -> {
                list?.take(3)
            }

            in 6..8 -> {
                list?.take(6)
            }

            9 -> {
                list
            }

            else -> list?.take(9)
        }
    }

    /**
     * Mutates the given items in place, storing spannable name and author strings with the keyword
     * highlighted.
     */
    fun highlightKeyword(keyword: String, list: List<ModelSearchDetail>) {
        if (list.isNotEmpty()) {
            list.forEach {
                it.nameSS = it.name.toString().highlightKeyword(keyword)
                it.authorNameSS = it.authorName.toString().highlightKeyword(keyword)
            }
        }
    }

	/**
	 * nameSS has no default, so a parsed item always carries the value read for it.
	 */
	@JsonClass(generateAdapter = true)
	data class ModelSearchRecommendItem(
		val type: Int = 0,
		val name: String? = "",
		val nameSS: SpannableString?,
		val tagId: Long = 0,
		val mangaId: String? = ""
	) : BaseModel()

    fun loadRecommend(keyword: String) {
        recommendJob?.cancel()
        recommendJob = viewModelScope.launch(Dispatchers.IO) {
            // 编码失败时使用原关键字
            val encodedKeyword = try {
                Uri.encode(keyword)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                null
            } ?: keyword
            HttpApiBuilder("api/new/book/user/searchProcess").apply {
                params["name"] = encodedKeyword
                // The callback gets the raw keyword, not the encoded one.
                callback = RecommendCallback(this@SearchViewModel, keyword)
                post()
            }
        }
    }

    /**
     * type is skipped by Moshi; getGuess sets it after building the object.
     */
    @JsonClass(generateAdapter = true)
    data class ModelGuess(
        val list: List<ModelGuessInfo>? = ArrayList(),
        @field:Json(ignore = true)
        var type: Int = 0
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelGuessInfo(
        val bookId: String,
        val cover: String?,
        val name: String?
    ) : BaseModel()

    suspend fun getGuess(type: Int): ModelGuess {
        val apiModel = HttpApiBuilder("api/new/book/user/search/recommend").apply {
            params["type"] = type
        }.postSynchronize()

        /**
         * If the body is empty or the code is not 1000, an empty ModelGuess carrying that code and
         * message is used. Otherwise msg is parsed as the JSON body.
         */
        val data = if (apiModel.msg.isNullOrEmpty() || apiModel.code != 1000) {
            ModelGuess().apply {
                this.code = apiModel.code
                this.msg = apiModel.msg
            }
        } else {
            fromJson<ModelGuess>(apiModel.msg ?: "")
        }
        data.type = type
        /**
         * postValue is used because this runs on whatever coroutine called getGuess.
         */
        guessLiveData.postValue(data)
        return data
    }

    /**
     * Unlike search, this keeps the current timestamp, so the request continues from the stored
     * cursor.
     */
    fun searchMore(keyword: String) {
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // 编码失败时使用原关键字
            val encodedKeyword = try {
                Uri.encode(keyword)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                null
            } ?: keyword
            HttpApiBuilder("api/new/book/user/searchV4").apply {
                params["name"] = encodedKeyword
                params["timestamp"] = timestamp
                callback = SearchMoreCallback(this@SearchViewModel, keyword)
                post()
            }
        }
    }

    // 从待展示列表中取出最多 7 条，剩余不足 7 条时用备用列表补充
    fun takeNextBatch(): ArrayList<ModelSearchHomeHot> {
        // Example: with 10 pending, 7 go to the batch, 3 remain, and fallbackList is appended.
        // With 5 pending, all 5 go and the pending list becomes the fallback list.
        synchronized(pendingList) {
            batchList.clear()
            if (pendingList.size <= 7) {
                batchList.addAll(pendingList)
                pendingList.clear()
            } else {
                val extraItem = pendingList.subList(0, 7)
                batchList.addAll(extraItem)
                // Removes every pending entry equal to one of the seven, including equal entries
                // beyond the first seven.
                pendingList.removeAll(extraItem.toSet())
            }
            if (pendingList.size < 7) {
                pendingList.addAll(fallbackList)
            }
            return batchList
        }
    }

    private fun searchSafeKeywords(): List<String> {
        return searchHistory.map { it.keyword }
    }

    fun loadBookCode(keyword: String) {
        viewModelScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/exchangecode/search").apply {
                // The code is sent as typed, without URL encoding.
                params["code"] = keyword
                callback = LoadBookCodeCallback(this@SearchViewModel, keyword)
                post()
            }
        }
    }

    fun search(keyword: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // 编码失败时使用原关键字
            val encodedKeyword = try {
                Uri.encode(keyword)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                null
            } ?: keyword
            // Reset inside the coroutine, just before the first-page request is built.
            timestamp = "0"
            HttpApiBuilder("api/new/book/user/searchV4").apply {
                params["name"] = encodedKeyword
                params["timestamp"] = timestamp
                callback = SearchCallback(this@SearchViewModel, keyword)
                post()
            }
        }
    }

    // 初始化搜索历史
    fun initView() {
        // The database query runs on IO while the list is filled on main; the same searchHistory
        // instance is posted, not a copy.
        viewModelScope.launch(Dispatchers.Main) {
            historyMutex.withLock {
                searchHistory.clear()
                AppDatabase.searchHistoryDao().apply {
                    // A negative language index is treated as 0, the same rule updateSearchHistory
                    // uses.
                    val languageIndex = if (AppSettings.languageIndex < 0) 0 else AppSettings.languageIndex
                    searchHistory.addAll(withContext(Dispatchers.IO) { queryByTime(languageIndex) })
                }
                listData.postValue(BaseListModel(list = searchHistory))
            }
        }
    }

    // 清除搜索历史
    fun clearSearchHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            // Deletes the stored rows only; searchHistory in memory is left as it is.
            AppDatabase.searchHistoryDao().delAll()
        }
    }

    // 更新搜索历史
    fun updateSearchHistory(searchInput: String) {
        viewModelScope.launch(Dispatchers.Main) {
            historyMutex.withLock {
            val safeKeywords = searchSafeKeywords()
            // Matching uses the trimmed input against the stored keywords as they are.
            val duplicateIndex = safeKeywords.indexOf(searchInput.trim())
            // A repeated keyword is deleted here and re-added at the front. Otherwise, when 8 or
            // more entries exist, the last (oldest) one is evicted. A ninth new keyword therefore
            // keeps the list at 8.
            if (duplicateIndex >= 0 && searchHistory.isNotEmpty()) {
                // Returning from launch inside withLock still releases the mutex, because withLock
                // unlocks in a finally block.
                val historyItem = searchHistory.getOrNull(duplicateIndex) ?: return@launch
                withContext(Dispatchers.IO) { AppDatabase.searchHistoryDao().del(historyItem) }
                searchHistory.remove(historyItem)
            } else if (searchHistory.size >= 8) {
                val historyItem = searchHistory.lastOrNull() ?: return@launch
                withContext(Dispatchers.IO) { AppDatabase.searchHistoryDao().del(historyItem) }
                searchHistory.remove(historyItem)
            }
            val keyword = searchInput.trim()
            val languageIndex = if (AppSettings.languageIndex < 0) 0 else AppSettings.languageIndex
            val now = SearchHistory(
                keyword = keyword,
                langIndex = languageIndex
            )
            // The row id returned by the insert is stored on the item so a later del can target
            // it.
            now.id = withContext(Dispatchers.IO) { AppDatabase.searchHistoryDao().add(now) }
            searchHistory.add(0, now)
            listData.postValue(BaseListModel(false, list = searchHistory))
            }
        }
    }
}
