package com.elnonix.manga.explore.featured

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.ModelBookBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.BaseModel
import unnamed.ComicHistory

/**
 * The Discover feed ("For you" page): the plate order from api/new/find/discover/init, then the
 * plates themselves from api/new/find/discover/plate, seven at a time, turned into the rows that
 * FeaturedAdapter shows (FeaturedTemplateMapper). Some plates are filled here: the recent reads
 * from the local history (plate 10), the rankings (plate 13, with FeaturedVMEx), the new-user tag
 * books (plate 16) and "guess you like" (plates of server data type 3, loaded after the page).
 */
class FeaturedViewModel : BaseListViewModel() {

    /**
     * The page settings of the init answer that the Discover screen uses: its channel tabs, the
     * Premium banner and whether the gender switch is offered. enableSwitchGender is false when
     * the field is absent.
     */
    @JsonClass(generateAdapter = true)
    data class ModelFeaturedInit(
        val tabs: List<ModelPageTab>?,
        val premiumPage: ModelPremiumPage?,
        val enableSwitchGender: Boolean = false
    )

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
     * The JSON adapter reads bookId from the "mangaId" name.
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

    /** The ids of the page's plates, in the order the server wants them shown. */
    val items = ArrayList<Int>()

    /** How many plate ids have been requested so far; a page asks for the next seven. */
    var offset = 0

    /** The JSON of the last page's rows, sent with the next page request. */
    private val content = StringBuilder()

    /** The book the page is built around (the server's main book), or null. */
    var mainBook: ModelBookBase? = null

    val vmEx = FeaturedVMEx()

    /** The page settings of the last refresh. */
    val initLiveData = MutableLiveData<ModelFeaturedInit>()

    /** Each page of rows: a refresh (firstPage) or a further page. */
    val listLiveData = MutableLiveData<BaseListModel<ModelTemplate>>()

    /** The "guess you like" books, for the rows of server data type 3. */
    val guessLikeLiveData = MutableLiveData<List<ModelTemplateDetail>>()

    /** The last new-user tag books that were loaded. */
    val newTagDetail = MutableLiveData<ModelNewTagDetail>()

    /** The books of the recent-reads plate, built from the reading history. */
    val historyList = MutableLiveData<ArrayList<ModelTemplateDetail>>()

    /** The book read last, which names the "because you read" plates and seeds guess-you-like. */
    var lastRead: ComicHistory? = null
        private set

    /** The next-page cursor of guess-you-like; 0 asks for the first page. */
    var guessLikeTimestamp = 0L

    private var loadJob: Job? = null
    private var refreshJob: Job? = null

    /**
     * Reloads the whole page: the recent reads, the plate order, then the first page of plates.
     * A failure reaches [listLiveData] as a first page with the server's code.
     */
    fun refresh() {
        refreshJob?.cancel()
        loadJob?.cancel()
        refreshJob = viewModelScope.launch {
            loadRecentHistory()
            HttpApiBuilder("api/new/find/discover/init").apply {
                params["groupIds"] = ArrayList<String>()
                params["pageType"] = 0
                params["pageId"] = 0
                params["isPageTabs"] = true
                params["isConspicuousArea"] = true
                callback = object : ApiResultCode() {
                    override suspend fun success(result: String) {
                        val model = withContext(Dispatchers.Default) { fromJson<ModelPlate>(result) }
                        // A refresh replaces the whole plate order and starts paging again from
                        // the first plate.
                        items.clear()
                        items.addAll(model.plateSortList ?: emptyList())
                        offset = 0
                        content.setLength(0)
                        guessLikeTimestamp = 0L
                        mainBook = model.mainBook
                        // The originals page (content links 53 and 57) shows this channel.
                        model.original?.originalPageId?.let { AppSettings.foryouChannelId = it }
                        // The page settings are published before the list, on every successful
                        // refresh.
                        initLiveData.postValue(
                            ModelFeaturedInit(model.pageTabs, model.premiumPage, model.enableSwitchGender)
                        )
                        // An empty plate order is reported as its own (empty) first page.
                        if (items.isEmpty()) {
                            listLiveData.postValue(BaseListModel(true, 0))
                        } else {
                            loadPage()
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        listLiveData.postValue(
                            BaseListModel(firstPage = true, code = code, errorMsg = msg,
                                shouldCheckNetWork = shouldCheckNetwork)
                        )
                    }
                }
            }.post()
        }
    }

    /**
     * Loads the next page of plates; does nothing while a page is loading or when every plate has
     * been asked for.
     */
    fun loadMore() {
        if (loadJob?.isActive == true || refreshJob?.isActive == true) return
        if (offset >= items.size) {
            listLiveData.postValue(BaseListModel(false, 0))
            return
        }
        loadJob = viewModelScope.launch { loadPage() }
    }

    private suspend fun loadPage() {
        // Read before the request because offset changes only on success.
        val isFirstPage = offset == 0
        // The next page of up to 7 plate ids; the last page can be short.
        val curPid = items.drop(offset).take(PAGE_SIZE)
        HttpApiBuilder("api/new/find/discover/plate").apply {
            params["plateIdList"] = ArrayList(curPid)
            params["content"] = content.toString()
            params["groupIds"] = ArrayList<Int>()
            callback = object : ApiResultCode() {
                override suspend fun success(result: String) {
                    val featuredList = withContext(Dispatchers.Default) { fromJson<List<ModelTemplate>>(result) }
                    val partList = viewModelScope.async(Dispatchers.Default) {
                        FeaturedTemplateMapper.processTemplates(
                            featuredList,
                            lastRead?.name,
                            AppContext.get(),
                            historyList.value,
                            isFirstPage,
                            System.currentTimeMillis() / DAY_MILLIS
                        )
                    }
                    // The rankings and the tag books load alongside the mapping, only when their
                    // plates are on this page.
                    val ranking = if (curPid.contains(DiscoveryPlateType.RANKING.plateId)) {
                        viewModelScope.async { vmEx.getRankingData() }
                    } else null
                    val tags = if (curPid.contains(DiscoveryPlateType.NEW_TAGS.plateId)) {
                        viewModelScope.async { loadNewTags(0) }
                    } else null
                    val parts = partList.await()
                    ranking?.await()?.let { fillRankings(parts, it) }
                    tags?.await()?.let { fillNewTags(parts, it) }
                    // Replaces the previous content, so the next request sends only this page's
                    // rows.
                    content.setLength(0)
                    content.append(GsonUtil.toJson(parts))
                    // Offset advances only after a successful answer, so a failed request retries
                    // the same window.
                    offset += PAGE_SIZE
                    listLiveData.postValue(
                        BaseListModel(isFirstPage, if (offset < items.size) 1 else 0, list = parts)
                    )
                    if (parts.any { it.serverDataType == 3 }) {
                        loadGuessLike()
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // A failed page keeps the load-more row in its failed state (3), so a tap
                    // tries the same page again.
                    listLiveData.postValue(
                        BaseListModel(isFirstPage, 3, code = code, errorMsg = msg,
                            shouldCheckNetWork = shouldCheckNetwork)
                    )
                }
            }
        }.post()
    }

    /**
     * Builds the recent-reads plate from the reading history: unfinished books, at most 10,
     * newest first. Progress is integer percent: chapter 3 of 12 gives 25; index 0 shows 1 so the
     * bar is never fully empty.
     */
    suspend fun loadRecentHistory() {
        val history = try {
            withContext(Dispatchers.IO) {
                val language = if (AppSettings.language < 0) 0 else AppSettings.language
                AppDatabase.historyDao().getRecentHistory(language)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            emptyList()
        }
        lastRead = history.firstOrNull()
        val list = ArrayList<ModelTemplateDetail>()
        for (item in history) {
            // The history query gives only unfinished books with a chapter read.
            if (!viewModelScope.isActive) return
            list.add(
                ModelTemplateDetail(
                    picture = item.cover.ifBlank { item.pic },
                    type = 1,
                    linkContent = item.comicId,
                    linkVal = item.comicId,
                    name = item.name,
                    mainTitle = item.name,
                    category = item.category.toMutableList(),
                    chapterInfo = item.lastReadChapter,
                    isWaitFree = item.isWaitFree
                )
            )
            // The plate holds at most 10 books.
            if (list.size >= 10) break
        }
        // An empty list is still posted so observers clear an old plate.
        historyList.postValue(list)
    }

    /**
     * The rankings (plate 13): each ranking becomes one card of the plate, its books the card's
     * ranked list. Without rank rows from the server the longest ranking sets them.
     */
    private fun fillRankings(
        parts: List<ModelTemplate>,
        data: ModelBaseNonPagedList<FeaturedVMEx.ModelRanking>
    ) {
        val plate = parts.find { it.plateId == DiscoveryPlateType.RANKING.plateId } ?: return
        val rankings = data.takeIf { it.code == 1000 }?.list ?: return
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
        val longest = rankings.maxOfOrNull { it.list?.size ?: 0 } ?: 0
        if ((plate.ranksNumber?.rows ?: 0) <= 0) {
            plate.ranksNumber = ModelRanksNumber(rows = longest, cols = plate.ranksNumber?.cols ?: 1)
        }
    }

    /** The new-user tag books (plate 16): the books of the first chosen tag. */
    private fun fillNewTags(parts: List<ModelTemplate>, data: ModelNewTagDetail) {
        val plate = parts.find { it.plateId == DiscoveryPlateType.NEW_TAGS.plateId } ?: return
        val detail = data.takeIf { it.code == 1000 } ?: return
        if (plate.displayElementMaps == null) plate.displayElementMaps = BOOK_NAME_LINE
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
    suspend fun loadNewTags(tagId: Int): ModelNewTagDetail {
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

    /**
     * "Guess you like", seeded by the book read last (or the page's main book): one page of
     * books, without those already in the reading history.
     */
    fun loadGuessLike() {
        viewModelScope.launch {
            val seed = lastRead?.comicId?.takeIf { it.isNotBlank() } ?: mainBook?.mangaId.orEmpty()
            HttpApiBuilder("api/new/find/discover/more").apply {
                params["plateId"] = GUESS_LIKE_PLATE
                params["mangaId"] = seed
                params["timestamp"] = guessLikeTimestamp
                params["dataType"] = 1
                params["groupIds"] = ArrayList<Int>()
                callback = object : ApiResultCode() {
                    override suspend fun success(result: String) {
                        val response = withContext(Dispatchers.Default) {
                            fromJson<ModelBaseList<ModelTemplateDetail>>(result)
                        }
                        val readIds = try {
                            val language = if (AppSettings.language < 0) 0 else AppSettings.language
                            AppDatabase.historyDao().getHistory(language).map { it.comicId }.toSet()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            emptySet()
                        }
                        // Books already read (by id in the link value) are left out.
                        val books = response.list.filter { it.linkVal == null || it.linkVal !in readIds }
                        // timestamp is the next-page cursor; 0 restarts paging.
                        guessLikeTimestamp = if (response.nextPage) response.timestamp else 0L
                        guessLikeLiveData.postValue(books)
                    }
                }
            }.post()
        }
    }

    companion object {
        /** The "guess you like" plate, whose books api/new/find/discover/more gives. */
        const val GUESS_LIKE_PLATE = 12

        /** Plates asked for per page. */
        const val PAGE_SIZE = 7

        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

        /** One line under the cover: the book's name. */
        private val BOOK_NAME_LINE = mapOf(1 to ModelDisplayElements("mainTitle", 1, 1))
    }
}
