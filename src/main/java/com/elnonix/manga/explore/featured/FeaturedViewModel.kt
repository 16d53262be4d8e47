/*
 * Builds the Discover feed's plate list page by page and keeps its side lists (recently read,
 * guess-you-like, rankings, new-user tags) in LiveData. refreshAll first reads the last-read book.
 * Then refreshFirst resets paging and asks api/new/find/discover/init for the plate order.
 * loadMore then posts the plate ids seven at a time to api/new/find/discover/plate, sends the
 * previous page's parts back as content, and merges in ranking and tag data fetched alongside.
 * Once every plate has been requested, loadMore pages through the collected books twenty at a time
 * instead. Work runs in viewModelScope coroutines held in job fields, which later calls cancel or
 * check before starting again.
 */
package com.elnonix.manga.explore.featured

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.ModelBookBase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.BaseModel
import unnamed.ComicHistory
import unnamed.ServerPrefs

class FeaturedViewModel : BaseListViewModel() {
    /**
     * Plate ids in the order the init response sorts them; loadMore walks through them by offset,
     * seven per page.
     */
    private val plateIds = ArrayList<Int>()
    /**
     * Index of the next plate id to request; a success adds 7 even when fewer ids were left, so it
     * can pass plateIds.size.
     */
    private var offset = 0
    /**
     * JSON of the last page's parts, sent as the content parameter of the next plate request and
     * emptied on refresh.
     */
    private val content = StringBuilder()
    private var featuredVmEx: FeaturedVMEx? = FeaturedVMEx()

    /**
     * Two modes share loadMoreJob: while plate ids remain it requests up to seven plates, and
     * afterwards it hands out the books list in slices of 20. A call while loadMoreJob is active
     * is ignored.
     */
    fun loadMore() {
        // 加载更多: once every plate was asked for, the further pages are the loaded books.
        if (offset >= plateIds.size) {
            // Every collected book has already been handed out, so it posts a non-first result
            // with state 0 and no list.
            if (loadIndex >= books.size) {
                val tr = BaseListModel<ModelTemplateDetail?>(false, 0)
                listData.postValue(tr)
                return
            }
            if (loadMoreJob?.isActive == true) {
                return
            }
            loadMoreJob = viewModelScope.launch(Dispatchers.IO) {
                // Example: with 45 books and loadIndex 40 the slice is 40 until 45 and loadIndex
                // becomes 45, so the next call posts the end state.
                val loadSize = min(loadIndex + 20, books.size)
                // toList copies the subList view, so books growing while getBookInfo runs does not
                // invalidate the slice.
                val nextList = books.subList(loadIndex, loadSize).toList()
                loadIndex = loadSize
                getBookInfo(false, nextList)
            }
            return
        }
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            // Read before the request, because offset only moves on success; it is used as the
            // result's first-page flag and as getPartList's refresh argument.
            val isFirstPage = offset == 0
            // next page of up to 7 plate ids
            val curPid = ArrayList<Int>().apply {
                // Example: with 10 plate ids and offset 7 the loop covers indices 7 to 13, of
                // which only 7, 8 and 9 exist, so three ids are sent.
                for (index in offset until offset + 7) {
                    if (index < plateIds.size) add(plateIds[index])
                }
            }
            // Ranking (13) and new-user tag (16) data are fetched in parallel with the plate
            // request, and only when this page holds those plates; success awaits both.
            val ranking = if (curPid.contains(13)) async { featuredVmEx?.getRankingData() } else null
            val tag = if (curPid.contains(16)) async { getNewTagsData() } else null
            HttpApiBuilder("api/new/find/discover/plate").apply {
                params["plateIdList"] = curPid
                params["content"] = content.toString()
                params["groupIds"] = ArrayList<Int>()
                callback = object : ApiResultCode() {
                    override suspend fun success(response: String) {
                        val featuredList = withContext(Dispatchers.Default) { fromJson<List<ModelTemplate>>(response) }
                        // The mapping starts before the awaits, so it overlaps with the ranking
                        // and tag requests that may still be running.
                        val mPartDeferred = async { getPartList(featuredList, isFirstPage) }
                        val rankingData = ranking?.await()
                        val tagData = tag?.await()
                        val partList = mPartDeferred.await()
                        rankingData?.let { fillRankings(partList, it) }
                        tagData?.let { fillNewTags(partList, it) }
                        content.setLength(0)
                        content.append(GsonUtil.toJson(partList))
                        // Offset advances only here, so a failed page is requested again with the
                        // same ids.
                        offset += 7
                        // State 1 means more plates follow and 0 that the plates are done.
                        // Example: with 10 ids the first page leaves offset 7 and gives 1, the
                        // second leaves 14 and gives 0, and the next loadMore turns to the book
                        // slices.
                        listData.postValue(BaseListModel(isFirstPage, if (offset < plateIds.size) 1 else 0, list = partList))
                        // parts of server data type 3 ask for the guess-you-like books
                        if (partList.any { it.serverDataType == 3 }) viewModelScope.launch { getGuessLike(0) }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        // A failed page keeps the load-more row in its failed state (3), so a tap
                        // tries the same page again.
                        listData.postValue(BaseListModel<ModelTemplate>(isFirstPage, 3, code = code, errorMsg = msg,
                            shouldCheckNetWork = shouldCheckNetwork))
                    }
                }
            }.post()
        }
    }

    /**
     * Built from the init response at each refresh; the default false applies when the JSON has no
     * enableSwitchGender field.
     */
    @JsonClass(generateAdapter = true)
    data class ModelFeaturedInit(
        val tabs: List<ModelPageTab>?,
        val premiumPage: ModelPremiumPage?,
        val enableSwitchGender: Boolean = false
    )

    private val pageBookList = arrayListOf<Any>()
    private val likeBookIdList = arrayListOf<Any>()
    private var likeDts = 0L
    private var likePage = 0
    private val templateList = arrayListOf<Any>()
    private var initData: Any? = null
    /**
     * Private and only ever set to false, so refreshFirst reads the history this way on the first
     * refresh of an instance only.
     */
    private var historyCacheOutOfTime = true
    private var historyBookInfoMap: Any? = null

    /** The page settings of the last refresh (channel tabs, Premium banner, gender switch). */
    val initLiveData = MutableLiveData<ModelFeaturedInit>()

    /**
     * Recently read books for the history plate, at most ten as built by the history pass.
     */
    val historyList = MutableLiveData<ArrayList<ModelTemplateDetail>>()
    /**
     * Fresher free-read flags keyed by comic id; where an entry exists it wins over the flags
     * stored in the history row.
     */
    val recentBookInfoMap = ConcurrentHashMap<String, ModelRecentComicsInfo>()
    private var getHistoryJob: Job? = null

    /**
     * Resets paging and asks for the plate order, then starts the first page. It returns at once,
     * because the work runs in pendingJob, which refreshAll cancels.
     */
    fun refreshFirst() {
        pendingJob = viewModelScope.launch(Dispatchers.IO) {
            pageBookList.clear()
            likeBookIdList.clear()
            likeDts = 0L
            likePage = 0
            templateList.clear()
            initData = null

            if (historyCacheOutOfTime) {
                historyCacheOutOfTime = false
                historyBookInfoMap = null
                // The history load runs in its own job, so the init request below does not wait
                // for the history plate.
                getBookInfoAsync(AppDatabase.historyDao().getRecentHistory(language()))
            }

            HttpApiBuilder("api/new/find/discover/init").apply {
                addParam("groupIds", arrayListOf<String>())
                addParam("pageType", 0)
                addParam("pageId", 0)
                addParam("isPageTabs", true)
                addParam("isConspicuousArea", true)
                callback = object : ApiResultCode() {
                    override suspend fun success(result: String) {
                        val model = withContext(Dispatchers.Default) { fromJson<ModelPlate>(result) }
                        // A refresh replaces the whole plate order and pages again from the first
                        // plate.
                        plateIds.clear()
                        plateIds.addAll(model.plateSortList ?: emptyList())
                        offset = 0
                        content.setLength(0)
                        // The main book seeds the guess-you-like request when no last-read book is
                        // known, and its name goes to the template mapping.
                        book = model.mainBook
                        // The originals page (content links 53 and 57) shows this channel.
                        model.original?.originalPageId?.let { AppSettings.foryouChannelId = it }
                        initLiveData.postValue(ModelFeaturedInit(model.pageTabs, model.premiumPage, model.enableSwitchGender))
                        // An empty plate list is reported as its own list result.
                        if (plateIds.isEmpty()) listData.postValue(BaseListModel<ModelTemplate>(true, 0)) else loadMore()
                    }

                    // A failed init request reports a first-page error; plateIds, offset and
                    // content keep their old values.
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        listData.postValue(BaseListModel<ModelTemplate>(firstPage = true, code = code, errorMsg = msg,
                            shouldCheckNetWork = shouldCheckNetwork))
                    }
                }
            }.post()
        }
    }

    /**
     * Only one history load runs through here, and a new one cancels the last. The plate build it
     * reaches is a separate viewModelScope coroutine, which that cancel does not stop.
     */
    private fun getBookInfoAsync(history: List<ComicHistory>) {
        getHistoryJob?.cancel()
        getHistoryJob = viewModelScope.launch(Dispatchers.IO) {
            loadRecentBookInfo(false, history)
        }
    }

    private suspend fun loadRecentBookInfo(isRefresh: Boolean, history: List<ComicHistory>) {
        updateRecentHistoryPlate(history)
    }

    /**
     * Rebuilds the recent plate from the database; an empty history leaves the current plate and
     * recentBookInfoMap untouched.
     */
    fun refreshRecentDailyFree() {
        refreshRecentDailyFreeJob?.cancel()
        refreshRecentDailyFreeJob = viewModelScope.launch(Dispatchers.IO) {
            val history = AppDatabase.historyDao().getRecentHistory(language())
            if (history.isNotEmpty()) {
                // Cleared first, so each row takes its free-read flags from the history row unless
                // an entry is put back meanwhile.
                recentBookInfoMap.clear()
                loadRecentBookInfo(true, history)
            }
        }
    }

    /**
     * Turns history rows into cards for the recent plate. It launches and returns at once, so
     * callers cannot await the result; the isActive check lets a cancelled scope stop it between
     * rows.
     */
    fun updateRecentHistoryPlate(history: List<ComicHistory>) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList<ModelTemplateDetail>()
            for (item in history) {
                if (!isActive) {
                    return@launch
                }
                // books already read up to the last chapter are left out of the plate
                if (item.updateState == 1 && item.chapterIndex >= item.lastChapterCount) {
                    continue
                }
                // linkVal and linkContent pack "comicId,chapterId,chapterIndex"; the comic id is
                // later taken back out with substringBefore(",").
                list.add(
                    ModelTemplateDetail(
                        picture = item.cover.ifBlank { item.pic },
                        type = 1,
                        linkVal = "${item.comicId},${item.chapterId},${item.chapterIndex}",
                        linkContent = "${item.comicId},${item.chapterId},${item.chapterIndex}",
                        name = item.name,
                        mainTitle = item.name,
                        subTitle = null,
                        chapterInfo = item.lastReadChapter,
                        isWaitFree = recentBookInfoMap[item.comicId]?.isWaitFree ?: item.isWaitFree,
                        dailyFreeNum = recentBookInfoMap[item.comicId]?.dailyFreeNum ?: item.dailyFreeNum,
                        isActivated = recentBookInfoMap[item.comicId]?.isActivated ?: item.isActivated
                    )
                )
                // Stops at ten cards, so history rows past the tenth kept book are not read.
                if (list.size >= 10) {
                    break
                }
            }
            if (list.isEmpty()) {
                postRecentHistory(ArrayList())
                return@launch
            }
            // Six to ten cards are posted as they are. One to five go through loadRecentRecommend,
            // which here posts them unchanged; for example, 3 cards pass the first book's comic id
            // and the same 3 cards.
            if (list.size > 5) {
                postRecentHistory(ArrayList(list.take(10)))
                return@launch
            }
            loadRecentRecommend(list.firstOrNull()?.linkVal?.substringBefore(",") ?: "", list)
        }
    }

    /**
     * Posts the history plate and makes the same list the content of plate 10.
     */
    fun postRecentHistory(list: ArrayList<ModelTemplateDetail>) {
        historyList.postValue(list)
        // The recent-read plate (10) of the next page is built from this list.
        updateContentList(list)
    }

    private suspend fun loadRecentRecommend(mangaId: String, list: ArrayList<ModelTemplateDetail>) {
        postRecentHistory(list)
    }

    /**
     * The books of one new-user tag and the tag ids the user chose.
     */
    @JsonClass(generateAdapter = true)
    data class ModelNewTagDetail(
        val tags: List<Int>? = null,
        val list: List<ModelNewTag>? = null,
        val items: List<Any>? = null
    ) : APIModel()

    /**
     * One book of a tag; the JSON field mangaId is read into bookId.
     */
    @JsonClass(generateAdapter = true)
    data class ModelNewTag(
        val cover: String = "",
        val name: String = "",
        @Json(name = "mangaId")
        val bookId: String = "",
        val type: Int = 0,
        val linkVal: String? = null
    ) : BaseModel(0)

    /**
     * Books collected for the load-more slices after the plates run out; only
     * updateRecentHistoryPlate adds to it, comparing by identity.
     */
    private val books = arrayListOf<ModelTemplateDetail>()
    private var bookInfoJob: Job? = null
    /**
     * Start of the next 20-book slice in books.
     */
    private var loadIndex = 0
    /**
     * Last-read book (mangaId, encoded name, adjusted timestamp), filled by loadLastReadContent
     * and read by the recent and guess-you-like requests.
     */
    val lastReadJson = JSONObject()
    val booksLive = MutableLiveData<ArrayList<ModelTemplateDetail>>()
    /**
     * Books already looked up, keyed by linkVal; getBookInfo skips these unless showSimpleTemplate
     * is set.
     */
    val bookMap = mutableMapOf<String, Any?>()

    private var vmEx: FeaturedVMEx? = null

    private val templatesLive = MutableLiveData<List<ModelTemplate>>()
    private var contentList: ArrayList<ModelTemplateDetail>? = null
    var book: ModelBookBase? = null
    private var templates: List<ModelTemplate>? = null
    private var lastReadTime = 0L
    /**
     * Volatile because getPartList writes it from coroutines on different dispatchers.
     */
    @Volatile
    private var premiumFlag: Boolean? = null
    private val requestMap = ConcurrentHashMap<String, Any?>()
    /**
     * Counts getBookInfo calls, so an older call can see that a newer one has started.
     */
    private val requestCounter = AtomicLong()
    private var lastLoadTime = 0L
    private var guessLikePage = 0
    private var dataLoaded = false

    /**
     * History books other than the last-read one; getRecentRecommend fills them once and reuses
     * them while the list is not empty.
     */
    private val recentBooks = arrayListOf<ModelSimpleBookDetail>()

    private val cachedList = ArrayList<ModelTemplateDetail>()

    private val cachedList2 = ArrayList<ModelTemplateDetail>()

    /** The last new-user tag books that were loaded. */
    val newTagDetail = MutableLiveData<ModelNewTagDetail>()

    /** The "guess you like" books, for the rows of server data type 3. */
    val guessLikeLiveData = MutableLiveData<List<ModelTemplateDetail>>()

    /**
     * Maps the raw plate templates into the parts the list shows, using the main book's name, the
     * current recent list and lastReadTime, then refreshes premiumFlag. Example: a primary
     * variation of 23 gives 23 % 10 == 3, so the flag is true; 24 gives false.
     */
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
        premiumFlag = BaseApp.get().getPrimaryVariation() % 10 == 3
        return result
    }

    /**
     * Copies the last-read history row into lastReadJson. Nothing is removed here, so without such
     * a row the earlier values stay.
     */
    private suspend fun loadLastReadContent() {
        AppDatabase.historyDao().getLastRead(language())?.let { comicHistory ->
            lastReadJson.put("mangaId", comicHistory.comicId)
            lastReadJson.put("name", Uri.encode(comicHistory.name))
            // The stored read time plus ServerPrefs.serverDiffTime.
            lastReadJson.put("timestamp", comicHistory.lastReadChapterTime + ServerPrefs.serverDiffTime)
        }
    }

    /**
     * Appends history books to the recent list and hands it to updateContentList. If books are
     * already loaded they are used at once. If no load is running, one is started and the method
     * returns without waiting. If a load is running, it waits for it, then uses the result, or the
     * first ten entries of list when nothing was found.
     */
    private suspend fun getRecentRecommend(mangaId: String, list: ArrayList<ModelTemplateDetail>) {
        if (recentBooks.isNotEmpty()) {
            withContext(Dispatchers.Default) {
                updateContentList(buildRecentTemplates(list))
            }
            return
        }
        val job = recentRecommendJob
        if (job == null || !job.isActive) {
            recentRecommendJob = viewModelScope.launch(Dispatchers.IO) {
                recentBooks.clear()
                // The book passed as mangaId is left out of the suggestions.
                recentBooks.addAll(AppDatabase.historyDao().getRecentHistory(language())
                    .filter { it.comicId != mangaId }.map { ModelSimpleBookDetail(it.comicId, it.cover.ifBlank { it.pic }, it.name) })
                updateContentList(buildRecentTemplates(list))
            }
            return
        }
        // 等待正在进行的历史记录加载完成
        job.join()
        if (recentBooks.isEmpty()) {
            updateContentList(ArrayList(list.take(10)))
            return
        }
        withContext(Dispatchers.Default) {
            updateContentList(buildRecentTemplates(list))
        }
    }

    /**
     * The list passed in is changed: the built cards are appended to it before the first ten are
     * copied out. Example: 8 cards and 7 unmatched history books give 5 built cards and 13
     * entries, so the result is the 8 cards plus the first 2 built.
     */
    private fun buildRecentTemplates(
        contentList: MutableList<ModelTemplateDetail>
    ): ArrayList<ModelTemplateDetail> {
        // Skips history books whose name matches a description exactly or whose id appears inside
        // a link.
        val filtered = recentBooks.filter { book ->
            // 过滤已存在推荐池中的作品
            contentList.none { template ->
                template.bookDescription == book.name ||
                    template.linkContent?.contains(book.bookId) == true
            }
        }
        // 取历史记录前5条追加到列表末尾，最终保留前10条
        val built = filtered.take(5).map {
            ModelTemplateDetail(
                it.cover, 1, null, it.bookId, it.bookId, it.name, name = it.name,
                bookDescription = it.name
            )
        }
        contentList.addAll(built)
        return ArrayList(contentList.take(10))
    }

    /**
     * 获取"可能喜欢"数据
     */
    private suspend fun getGuessLike(categoryId: Int, page: Int = 0) {
        // Runs on IO; only category 0 sends a request, and any other id just records the page.
        withContext(Dispatchers.IO) {
            guessLikePage = page
            if (categoryId == 0) {
                // Written (the Discover feed's guess-you-like rows, README): the books of plate 12,
                // seeded by the book read last, else the page's main book.
                HttpApiBuilder("api/new/find/discover/more").apply {
                    params["plateId"] = GUESS_LIKE_PLATE
                    // Seeded by the last-read book, else the main book, else an empty id.
                    params["mangaId"] = lastReadJson.optString("mangaId").ifBlank { book?.mangaId.orEmpty() }
                    // likeDts goes back to 0 at each refreshFirst.
                    params["timestamp"] = likeDts
                    params["dataType"] = 1
                    params["groupIds"] = ArrayList<Int>()
                    callback = object : ApiResultCode() {
                        override suspend fun success(result: String) {
                            guessLikeLiveData.postValue(fromJson<ModelBaseList<ModelTemplateDetail>>(result).list)
                        }
                    }
                }.post()
                // Also looks up the first 20 collected books, all of them, since
                // showSimpleTemplate is true.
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
        // With nothing to look up, the list still goes to updateRecentHistoryPlate, which adds
        // nothing for an empty list.
        if (!showSimpleTemplate && list.size <= 0) {
            updateRecentHistoryPlate(list)
            return
        }
        val bookList = ArrayList<ModelTemplateDetail>()
        withContext(Dispatchers.Default) {
            // showSimpleTemplate keeps every book; otherwise books whose linkVal is already in
            // bookMap drop out.
            list.filterTo(bookList) { showSimpleTemplate || !bookMap.containsKey(it.linkVal) }
        }
        if (bookList.isEmpty()) {
            if (list.size <= 0) {
                return
            }
            // Every book is already known, but the list is still merged into books.
            updateRecentHistoryPlate(list)
            return
        }
        // Example: calls A and B take ids 1 and 2; if B counted before A reaches the check, A's
        // result is dropped and only B records its books.
        val requestId = requestCounter.incrementAndGet()
        withContext(Dispatchers.IO) {
            // 只处理最新一次请求的结果
            if (requestId != requestCounter.get()) {
                return@withContext
            }
            // A null linkVal is stored under the empty key.
            bookList.forEach { bookMap[it.linkVal.orEmpty()] = it }
            updateRecentHistoryPlate(list)
        }
    }

    /**
     * Swaps in the recent list, points plate 10 of templates at it, and posts it only when the
     * previous list is not equal to it.
     */
    fun updateContentList(content: ArrayList<ModelTemplateDetail>) {
        val last = contentList
        contentList = content
        templates?.find {
            it.plateId == 10
        }?.detailList = contentList
        // == is list equality, so a new list with equal entries posts nothing.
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
        // Every tracked load of the previous round is stopped first, so only this round's work
        // goes on.
        refreshRecentDailyFreeJob?.cancel()
        pendingJob?.cancel()
        refreshAllJob?.cancel()
        loadMoreJob?.cancel()
        this@FeaturedViewModel.showLoading = !showLoading
        refreshAllJob = viewModelScope.launch(Dispatchers.IO) {
            // Runs before the requests below, which read lastReadJson for the book to leave out
            // and to seed guess-you-like.
            loadLastReadContent()
            // refreshFirst only launches pendingJob, so the plate request runs alongside the next
            // steps rather than before them.
            refreshFirst()
            templatesLive.postValue(getPartList(templates.orEmpty(), showLoading))
            // A copy is passed because buildRecentTemplates appends to the list it gets.
            getRecentRecommend(lastReadJson.optString("mangaId"), ArrayList(contentList.orEmpty()))
            getGuessLike(0)
        }
    }

    private var refreshRecentDailyFreeJob: Job? = null

    /**
     * Adds the books of list that are not yet in books, compared by identity; when any are new, a
     * running loadMoreJob is cancelled.
     */
    suspend fun updateRecentHistoryPlate(list: List<ModelTemplateDetail>) {
        withContext(Dispatchers.Default) {
            val added = list.filter { item -> books.none { it === item } }
            if (added.isNotEmpty()) {
                books.addAll(added)
                loadMoreJob?.cancel()
            }
        }
    }

    /**
     * The rankings (plate 13): each ranking becomes one card of the plate, its books the card's
     * ranked list. Without rank rows from the server the longest ranking sets them.
     */
    private fun fillRankings(
        parts: List<ModelTemplate>,
        data: ModelBaseNonPagedList<FeaturedVMEx.ModelRanking>
    ) {
        // Without a ranking plate on this page, or without a response code of 1000, the parts stay
        // as mapped.
        val plate = parts.find { it.plateId == DiscoveryPlateType.RANKING.plateId } ?: return
        val rankings = data.takeIf { it.code == 1000 }?.list ?: return
        // Only the first book of each ranking gets topNum 1; the rest get 0.
        plate.detailList = rankings.map { ranking ->
            ModelTemplateDetail(
                type = ranking.type,
                name = ranking.name,
                mainTitle = ranking.name,
                detailList = ranking.list.orEmpty().mapIndexed { index, book ->
                    ModelTemplateDetail(
                        picture = book.cover,
                        type = 1,
                        linkVal = book.bookId,
                        linkContent = book.bookId,
                        name = book.name,
                        mainTitle = book.name,
                        subTitle = book.categoryStr,
                        chapterInfo = book.lastCpNameInfo
                    ).apply { topNum = if (index == 0) 1 else 0 }
                }.toMutableList()
            )
        }.toMutableList()
        // The app builds these cards, so they show the book name as their line.
        if (plate.displayElementMaps == null) plate.displayElementMaps = BOOK_NAME_LINE
        // Example: rankings of 5, 8 and 3 books with no rows from the server give 8 rows; cols
        // keeps the server value or defaults to 1.
        val longest = rankings.maxOfOrNull { it.list?.size ?: 0 } ?: 0
        if ((plate.ranksNumber?.rows ?: 0) <= 0) {
            plate.ranksNumber = ModelRanksNumber(rows = longest, cols = plate.ranksNumber?.cols ?: 1)
        }
    }

    /** The new-user tag books (plate 16): the books of the first chosen tag. */
    private fun fillNewTags(parts: List<ModelTemplate>, data: ModelNewTagDetail) {
        val plate = parts.find { it.plateId == DiscoveryPlateType.NEW_TAGS.plateId } ?: return
        // Only a detail with code 1000 fills the plate.
        val detail = data.takeIf { it.code == 1000 } ?: return
        if (plate.displayElementMaps == null) plate.displayElementMaps = BOOK_NAME_LINE
        // A null book list gives an empty plate rather than leaving the old books.
        plate.detailList = detail.list.orEmpty().map {
            ModelTemplateDetail(
                picture = it.cover,
                type = 1,
                linkVal = it.bookId,
                linkContent = it.bookId,
                name = it.name,
                mainTitle = it.name
            )
        }.toMutableList()
    }

    /**
     * The books of one new-user tag (0: the first tag the user chose), with the chosen tag ids.
     */
    suspend fun getNewTagsData(tagId: Int = 0): ModelNewTagDetail {
        // Starts empty, so if neither callback sets it, the empty detail is the one posted and
        // returned.
        var detail = ModelNewTagDetail()
        HttpApiBuilder("api/new/newuser/tags/booklist").apply {
            params["tagId"] = tagId
            callback = object : ApiResultCode() {
                override suspend fun success(result: String) {
                    detail = withContext(Dispatchers.Default) { fromJson<ModelNewTagDetail>(result) }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // A failure gives an empty detail carrying the code, so observers see it.
                    detail = ModelNewTagDetail().apply {
                        this.code = code
                        this.msg = msg
                    }
                }
            }
        }.post()
        // post() returns once the callback has run.
        newTagDetail.postValue(detail)
        return detail
    }

    /** The reading language of the history queries (a negative setting reads as 0). */
    private fun language() = if (AppSettings.language < 0) 0 else AppSettings.language

    companion object {
        /** The "guess you like" plate, whose books api/new/find/discover/more gives. */
        const val GUESS_LIKE_PLATE = 12

        /** One line under the cover: the book's name. */
        private val BOOK_NAME_LINE = mapOf(1 to ModelDisplayElements("mainTitle", 1, 1))
    }
}
