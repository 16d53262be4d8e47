package com.elnonix.manga.explore.featured

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelTags
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.ModelBookBase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.BaseModel
import unnamed.ServerPrefs

class FeaturedViewModel : BaseListViewModel() {

    private val books = arrayListOf<ModelTemplateDetail>()
    private var bookInfoJob: Job? = null
    private var loadIndex = 0
    val lastReadJson = JSONObject()
    val booksLive = MutableLiveData<ArrayList<ModelTemplateDetail>>()
    val bookMap = mutableMapOf<String, Any?>()

    private var vmEx: FeaturedVMEx? = null

    private val templatesLive = MutableLiveData<List<ModelTemplate>>()
    private var contentList: ArrayList<ModelTemplateDetail>? = null
    private var book: ModelBookBase? = null
    private var templates: List<ModelTemplate>? = null
    private var lastReadTime = 0L
    @Volatile
    private var premiumFlag: Boolean? = null
    private val requestMap = ConcurrentHashMap<String, Any?>()
    private val requestCounter = AtomicLong()
    private var lastLoadTime = 0L
    private var guessLikePage = 0
    private var dataLoaded = false

    private val recentBooks = arrayListOf<ModelSimpleBookDetail>()

    private val dailyFreeLive = MutableLiveData<ArrayList<ModelTemplateDetail>>()

    private val cachedList = ArrayList<ModelTemplateDetail>()

    private val cachedList2 = ArrayList<ModelTemplateDetail>()

    private suspend fun getPartList(
        templates: List<ModelTemplate>,
        refresh: Boolean
    ): List<ModelTemplate> {
        val result = FeaturedTemplateMapper.processTemplates(
            templates,
            book?.name,
            AppContext.get(),
            contentList,
            refresh,
            lastReadTime
        )
        // True only when the test id leaves remainder 3. For example, 13 gives true and 27 gives
        // false, and negative ids never match.
        premiumFlag = BaseApp.get().abTestId() % 10 == 3
        return result
    }

    private suspend fun loadLastReadContent() {
        AppDatabase.historyDao.queryLastRead()?.let { comicHistory ->
            lastReadJson.put("mangaId", comicHistory.mangaId)
            lastReadJson.put("name", Uri.encode(comicHistory.name))
            // Adds the server clock offset to the local read time.
            lastReadJson.put("timestamp", comicHistory.readTime + ServerPrefs.serverDiffTime)
        }
    }

    private suspend fun getRecentRecommend(mangaId: String, list: ArrayList<ModelTemplateDetail>) {
        if (recentBooks.isNotEmpty()) {
            withContext(Dispatchers.Default) {
                updateContentList(buildRecentTemplates(list))
            }
            return
        }
        val job = recentRecommendJob
        // Starts a query only if none is running. This path returns without waiting for the query
        // to finish.
        if (job == null || !job.isActive) {
            recentRecommendJob = viewModelScope.launch(Dispatchers.IO) {
                recentBooks.clear()
                recentBooks.addAll(AppDatabase.historyDao.queryRecentBooks(mangaId))
                updateContentList(buildRecentTemplates(list))
            }
            return
        }
        // 等待正在进行的历史记录加载完成
        job.join()
        // If the awaited load found no history, the first 10 items are shown without any recent
        // entries.
        if (recentBooks.isEmpty()) {
            updateContentList(ArrayList(list.take(10)))
            return
        }
        withContext(Dispatchers.Default) {
            updateContentList(buildRecentTemplates(list))
        }
    }

    private fun buildRecentTemplates(
        contentList: MutableList<ModelTemplateDetail>
    ): ArrayList<ModelTemplateDetail> {
        // Skips history books whose name matches a description exactly or appears inside a link.
        val filtered = recentBooks.filter { book ->
            // 过滤已存在推荐池中的作品
            contentList.none { template ->
                template.bookDescription == book.bookName ||
                    template.linkContent?.contains(book.bookName) == true
            }
        }
        // 取历史记录前5条追加到列表末尾，最终保留前10条
        val built = filtered.take(5).mapIndexed { index, it ->
            ModelTemplateDetail(
                it.id, 1, null, it.bookName, it.bookName, it.cover, null, null, null, "", "", null,
                index = contentList.size + index + 1,
                bookDescription = it.bookName,
                isMore = false
            )
        }
        // Appends to the caller's list in place. With 7 + 5 = 12 items, only the first 10 are
        // returned.
        contentList.addAll(built)
        return ArrayList(contentList.take(10))
    }

    /**
     * 获取"可能喜欢"数据
     */
    private suspend fun getGuessLike(categoryId: Int, page: Int = 0) {
        withContext(Dispatchers.IO) {
            guessLikePage = page
            // Only category 0 fetches, and it uses at most the first 20 books.
            if (categoryId == 0) {
                getBookInfo(true, books.take(20))
            }
        }
    }

    /**
     * 获取书籍详细信息
     */
    suspend fun getBookInfo(
        showSimpleTemplate: Boolean,
        list: List<ModelTemplateDetail>
    ) {
        if (!showSimpleTemplate && list.size <= 0) {
            updateRecentHistoryPlate(list)
            return
        }
        val bookList = ArrayList<ModelTemplateDetail>()
        withContext(Dispatchers.Default) {
            // In simple mode every item is fetched again; otherwise items already in bookMap are
            // skipped.
            list.filterTo(bookList) { showSimpleTemplate || !bookMap.containsKey(it.bookId) }
        }
        if (bookList.isEmpty()) {
            if (list.size <= 0) {
                return
            }
            updateRecentHistoryPlate(list)
            return
        }
        // Each call takes a new id, and only the call still holding the latest id writes to
        // bookMap. An older, overlapping call returns without updating anything.
        val requestId = requestCounter.incrementAndGet()
        withContext(Dispatchers.IO) {
            // 只处理最新一次请求的结果
            if (requestId != requestCounter.get()) {
                return@withContext
            }
            // Keyed by bookId, so for a duplicate id the last item wins.
            bookList.forEach { bookMap[it.bookId] = it }
            updateRecentHistoryPlate(list)
        }
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        if (loadIndex >= books.size) {
            val tr = BaseListModel<ModelTemplateDetail?>(false, 0)
            listData.postValue(tr)
            return
        }
        // Only one batch loads at a time, and further calls are ignored while it runs.
        if (loadMoreJob?.isActive == true) {
            return
        }
        loadMoreJob = viewModelScope.launch(Dispatchers.IO) {
            // Loads batches of up to 20. With loadIndex 40 and 55 books, this takes items 40 to 54
            // and sets loadIndex to 55, so the next call reports the end of the list.
            val loadSize = min(loadIndex + 20, books.size)
            // Copies the slice, because a subList view of an ArrayList fails once books is
            // structurally changed by a later addAll.
            val nextList = books.subList(loadIndex, loadSize).toList()
            loadIndex = loadSize
            getBookInfo(false, nextList)
        }
    }

    fun updateContentList(content: ArrayList<ModelTemplateDetail>) {
        val last = contentList
        contentList = content
        templates?.find {
            it.plateId == 10
        }?.detailList = contentList
        // ArrayList equality compares elements, so an equal list is still stored and attached to
        // the template but is not posted again.
        if (last == content) return
        contentLive.postValue(contentList)
    }

    val templateLiveData: LiveData<List<ModelTemplate>> = templatesLive

    val contentLive = MutableLiveData<ArrayList<ModelTemplateDetail>>()

    private var loadMoreJob: Job? = null

    private var recentRecommendJob: Job? = null

    private var pendingJob: Job? = null

    private var refreshAllJob: Job? = null

    /**
     * 是否显示加载界面
     */
    private var showLoading = false

    /**
     * 刷新概览数据
     */
    fun refreshAll(showLoading: Boolean) {
        // Cancels every running load first so that results from an earlier refresh cannot post
        // after this one.
        refreshRecentDailyFreeJob?.cancel()
        pendingJob?.cancel()
        refreshAllJob?.cancel()
        loadMoreJob?.cancel()
        this@FeaturedViewModel.showLoading = !showLoading
        refreshAllJob = viewModelScope.launch(Dispatchers.IO) {
            loadLastReadContent()
            templatesLive.postValue(getPartList(templates.orEmpty(), showLoading))
            getRecentRecommend(lastReadJson.optString("mangaId"), contentList ?: arrayListOf())
            getGuessLike(0)
        }
    }

    private var refreshRecentDailyFreeJob: Job? = null

    fun refreshRecentDailyFree() {
        // Only the latest daily-free query may post its result.
        refreshRecentDailyFreeJob?.cancel()
        refreshRecentDailyFreeJob = viewModelScope.launch(Dispatchers.IO) {
            dailyFreeLive.postValue(AppDatabase.historyDao.queryRecentDailyFree())
        }
    }

    suspend fun updateRecentHistoryPlate(list: List<ModelTemplateDetail>) {
        withContext(Dispatchers.Default) {
            books.addAll(list)
            loadMoreJob?.cancel()
        }
    }

    @JsonClass(generateAdapter = true)
    data class ModelFeaturedInit(
        val tabs: List<String>?,
        val premiumPage: ModelPremiumPage?,
        val enableSwitchGender: Boolean = true
    )

    @JsonClass(generateAdapter = true)
    data class ModelNewTag(
        val cover: String = "",
        val name: String = "",
        @Json(name = "mangaId")
        val bookId: String = "",
        @Json(ignore = true)
        var tagId: Int = 0,
        @Json(ignore = true)
        var tagName: String = ""
    ) : BaseModel(0)

    @JsonClass(generateAdapter = true)
    data class ModelNewTagDetail(
        val tags: List<Int>? = null,
        var list: List<ModelNewTag>? = null,
        @Json(ignore = true)
        var tagDetail: List<ModelTags>? = null
    ) : APIModel()

}
