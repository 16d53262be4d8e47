package com.elnonix.manga.explore.featured

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.ComicHistory
import unnamed.JsonGenerate

class FeaturedViewModel : ViewModel() {

    /**
     * enableSwitchGender is false when the field is absent.
     */
    @JsonGenerate(generateAdapter = true)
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
    private var historyCacheOutOfTime = true
    private var historyBookInfoMap: Any? = null

    val historyList = MutableLiveData<ArrayList<ModelTemplateDetail>>()
    val recentBookInfoMap = ConcurrentHashMap<String, ModelRecentComicsInfo>()
    private var getHistoryJob: Job? = null

    fun refreshFirst() {
        viewModelScope.launch(Dispatchers.IO) {
            pageBookList.clear()
            likeBookIdList.clear()
            likeDts = 0L
            likePage = 0
            templateList.clear()
            initData = null

            // The flag is cleared before loading and nothing in this class sets it back to true,
            // so only the first refresh reloads the history plate.
            if (historyCacheOutOfTime) {
                historyCacheOutOfTime = false
                historyBookInfoMap = null
                getBookInfoAsync(AppDatabase.historyDao().getRecentHistory())
            }

            HttpApiBuilder("api/new/find/discover/init")
                .addParam("groupIds", arrayListOf<String>())
                .addParam("pageType", 0)
                .addParam("pageId", 0)
                .addParam("isPageTabs", true)
                .addParam("isConspicuousArea", true)
                .onSuccess { _, _ ->

                }
                .request()
        }
    }

    private fun getBookInfoAsync(history: List<ComicHistory>) {
        // Cancels any earlier history load before starting a new one, so only the newest request
        // keeps running.
        getHistoryJob?.cancel()
        getHistoryJob = viewModelScope.launch(Dispatchers.IO) {
            loadRecentBookInfo(false, history)
        }
    }

    private suspend fun loadRecentBookInfo(isRefresh: Boolean, history: List<ComicHistory>) {
        updateRecentHistoryPlate(history)
    }

    fun refreshRecentDailyFree() {
        viewModelScope.launch(Dispatchers.IO) {
            val history = AppDatabase.historyDao().getRecentHistory()
            if (history.isNotEmpty()) {
                // Clearing first means the plate uses each history row's own freeType and
                // isDailyFree until fresh entries arrive. An empty history leaves the map
                // untouched.
                recentBookInfoMap.clear()
                loadRecentBookInfo(true, history)
            }
        }
    }

    fun updateRecentHistoryPlate(history: List<ComicHistory>) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList<ModelTemplateDetail>()
            for (item in history) {
                // Stops building the plate once this coroutine is cancelled, for example when the
                // ViewModel is cleared.
                if (!isActive) {
                    return@launch
                }
                // books already read up to the last chapter are left out of the plate
                if (item.type == 0 && item.isCompleted && item.chapterIndex >= item.chapterCount ||
                    item.type == 1 && item.chapterIndex >= item.chapterCount
                ) {
                    continue
                }
                // Progress is integer percent: chapter 3 of 12 gives 25. Index 0 shows 1 so the
                // bar is never fully empty.
                list.add(
                    ModelTemplateDetail(
                        cover = item.cover,
                        type = 1,
                        linkVal = "${item.bookId},${item.chapterId},${item.chapterIndex}",
                        linkContent = "${item.bookId},${item.chapterId},${item.chapterIndex}",
                        name = item.name,
                        subTitle = null,
                        tags = null,
                        author = null,
                        chapterName = item.chapterName,
                        label = "",
                        labelColor = null,
                        chapterCount = "/ ${item.chapterCount}",
                        progress = if (item.chapterIndex > 0) item.chapterIndex * 100 / item.chapterCount else 1,
                        mangaId = item.bookId,
                        isFavorite = item.isFavorite,
                        freeType = recentBookInfoMap[item.bookId]?.freeType ?: item.freeType,
                        isDailyFree = recentBookInfoMap[item.bookId]?.isDailyFree ?: item.isDailyFree
                    )
                )
                // The plate holds at most 10 books, so the loop stops there.
                if (list.size >= 10) {
                    break
                }
            }
            // An empty list is still posted so observers clear an old plate.
            if (list.isEmpty()) {
                postRecentHistory(ArrayList())
                return@launch
            }
            // More than 5 books are shown as they are. Five or fewer go through
            // loadRecentRecommend, which here posts the same list.
            if (list.size > 5) {
                postRecentHistory(ArrayList(list.take(10)))
                return@launch
            }
            loadRecentRecommend(list.firstOrNull()?.mangaId ?: "", list)
        }
    }

    fun postRecentHistory(list: ArrayList<ModelTemplateDetail>) {
        // postValue is used because callers run on Dispatchers.IO. Observers receive the value on
        // the main thread, and when posts come quickly only the latest one is delivered.
        historyList.postValue(list)
    }

    private suspend fun loadRecentRecommend(mangaId: String, list: ArrayList<ModelTemplateDetail>) {
        postRecentHistory(list)
    }

    @JsonGenerate(generateAdapter = true)
    data class ModelNewTagDetail(
        val tags: List<Int>? = null,
        val list: List<ModelNewTag>? = null,
        val items: List<Any>? = null
    ) : APIModel()

    /**
     * The JSON adapter reads bookId from the "mangaId" name.
     */
    @JsonGenerate(generateAdapter = true)
    data class ModelNewTag(
        override val cover: String = "",
        override val name: String = "",
        override val bookId: String = "",
        val type: Int = 0,
        val linkVal: String? = null
    ) : BaseDialogModel()
}
