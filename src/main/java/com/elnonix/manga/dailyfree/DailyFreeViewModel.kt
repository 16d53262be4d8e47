/*
 * Builds the daily-free page's rows and pages through its waterfall. getHomeApi, getContinueApi
 * and getWaterfallApi each suspend on suspendCancellableCoroutine and launch the request on
 * viewModelScope, and one of the callbacks resumes them with an ApiResult; cancelling the waiter
 * cancels the launched job. refreshData fills items from the home and the first waterfall page,
 * loadMoreWaterfall appends further pages, and refreshContinueSection replaces only the continue
 * row. Each of these three changes items inside synchronized(items), then posts a copy to tabsData
 * and a footer mode to booksData.
 */
package com.elnonix.manga.dailyfree

import android.content.Context
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.HttpApiBuilder
import unnamed.ApiResult
import unnamed.AppContext
import unnamed.DailyFreeCache
import unnamed.DrawableResourceIds as ImageResources
import kotlinx.coroutines.Dispatchers
import unnamed.PremiumStringRes
import unnamed.TimestampedBuffer
import androidx.lifecycle.MutableLiveData

class DailyFreeViewModel : TimestampedBuffer() {
    /** The page's rows: banner, continue, top 9, promo, new books, then the waterfall's header and books. */
    val items = ArrayList<ModelDailyFreeSection>()

    /** The rows as loaded (a copy of [items]); the page puts them in its adapter. */
    val tabsData = MutableLiveData<List<ModelDailyFreeSection>>()

    /** The list footer's load mode after each load (BaseMoreAdapter's 0 none, 1 more, 3 failed). */
    val booksData = MutableLiveData<Int>()

    /**
     * page is the next page to request; DailyFreeWaterfallCallback advances it and sets hasMore
     * after each successful page, and a first load resets it to 1.
     */
    var page = 1
    var hasMore = true
    var isLoading = false

    suspend fun getContinueApi(): Any? = suspendCancellableCoroutine { cont ->
        val job = viewModelScope.launch(Dispatchers.IO) {
            fetchContinueJob(cont)
        }
        // Without this, a cancelled caller would leave the request job running in viewModelScope.
        cont.invokeOnCancellation { job.cancel() }
    }

    suspend fun getWaterfallApi(isFirst: Boolean): Any? = suspendCancellableCoroutine { cont ->
        val job = viewModelScope.launch(Dispatchers.IO) {
            fetchWaterfallJob(isFirst, this@DailyFreeViewModel, cont)
        }
        cont.invokeOnCancellation { job.cancel() }
    }

    companion object {
    /** Puts the cached books that [DailyFreeCache] returns for the ids of [books] in front of them. */
    fun mergeRecentBooks(books: List<ModelDailyFreeBook>): List<ModelDailyFreeBook> {
        val recent = DailyFreeCache.recentBooks
        // The size is read under the list's own lock; when the cache is empty, books is returned
        // as it is and DailyFreeCache is not asked to remove anything.
        val recentCount = synchronized(recent) { recent.size }
        if (recentCount == 0) return books
        val ids = books.mapTo(HashSet(books.size)) { it.mangaId }
        @Suppress("UNCHECKED_CAST")
        val mergedRecent = DailyFreeCache.removeBooksAndList(ids) as List<ModelDailyFreeBook>
        // An empty result returns the original list; otherwise a new list holds the returned books
        // first, e.g. 2 returned plus 5 given gives 7 rows with those 2 at the top.
        if (mergedRecent.isEmpty()) return books
        return ArrayList<ModelDailyFreeBook>(books.size + mergedRecent.size).apply {
            addAll(mergedRecent)
            addAll(books)
        }
    }

        /**
         * Section type 2 is the continue row; refreshContinueSection finds and replaces the row by
         * that type.
         */
        fun buildContinueSection(context: Context, books: MutableList<ModelDailyFreeBook>): ModelDailyFreeSection {
            return ModelDailyFreeSection(
                sectionType = 2,
                title = context.getString(PremiumStringRes.daily_free_section_continue),
                moreAction = 1,
                books = books,
                bgRes = ImageResources.bg_daily_free_gradient_continue,
                titleBgRes = ImageResources.img_free_bg_y
            )
        }
    }

    /** The continue list (api/new/dailyfree/continue), answered through [DailyFreeContinueCallback]. */
    suspend fun fetchContinueJob(cont: CancellableContinuation<Any?>) {
        HttpApiBuilder("api/new/dailyfree/continue").apply {
            callback = DailyFreeContinueCallback(cont)
        }.post()
    }

    /** A waterfall page (api/new/dailyfree/waterfall); the first one asks for page 1. */
    suspend fun fetchWaterfallJob(isFirst: Boolean, viewModel: DailyFreeViewModel, cont: CancellableContinuation<Any?>) {
        // Only the first load resets the page; later calls use the page that the waterfall
        // callback left behind.
        if (isFirst) viewModel.page = 1
        HttpApiBuilder("api/new/dailyfree/waterfall").apply {
            params["page"] = viewModel.page
            callback = DailyFreeWaterfallCallback(cont, viewModel)
        }.post()
    }

    suspend fun getHomeApi(): Any? = suspendCancellableCoroutine { cont ->
        val job = viewModelScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/dailyfree/home").apply {
                callback = DailyFreeHomeCallback(cont)
            }.post()
        }
        cont.invokeOnCancellation { job.cancel() }
    }

    /**
     * Loads the home and the waterfall's first page and hands the rows over; a section with no
     * books is left out.
     */
    fun refreshData() {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContext.get()
            val rows = ArrayList<ModelDailyFreeSection>()
            ((getHomeApi() as ApiResult).model as? ModelDailyFreeHome)?.run {
                if (banner.isNotEmpty()) rows += ModelDailyFreeSection(sectionType = 1, banners = banner)
                val continueBooks = mergeRecentBooks(continueRead)
                if (continueBooks.isNotEmpty()) rows += buildContinueSection(context, continueBooks.toMutableList())
                if (top9.isNotEmpty()) rows += ModelDailyFreeSection(sectionType = 3, books = top9,
                    title = context.getString(PremiumStringRes.daily_free_section_top9),
                    bgRes = ImageResources.bg_daily_free_gradient_top9)
                rows += ModelDailyFreeSection(sectionType = 4)
                if (newBooks.isNotEmpty()) rows += ModelDailyFreeSection(sectionType = 5, books = newBooks, moreAction = 2,
                    title = context.getString(PremiumStringRes.daily_free_section_new_books))
            }
            // The home and waterfall calls run one after the other in this coroutine, so the
            // waterfall's first page is requested only after the home has answered.
            val waterfall = (getWaterfallApi(true) as ApiResult).model as? ModelDailyFreeWaterfall
            if (waterfall != null && waterfall.list.isNotEmpty()) {
                rows += ModelDailyFreeSection(sectionType = 6, title = context.getString(PremiumStringRes.daily_free_section_recommend))
                // Each waterfall book becomes its own type 7 row, placed after a single type 6
                // header.
                waterfall.list.mapTo(rows) { ModelDailyFreeSection(sectionType = 7, books = listOf(it)) }
            }
            // Rows are built outside the lock and swapped in all at once, and tabsData gets a
            // copy, so later changes to items do not reach the posted list.
            synchronized(items) {
                items.clear()
                items.addAll(rows)
                tabsData.postValue(ArrayList(items))
            }
            // A failed waterfall shows the failed footer even when the home rows loaded; otherwise
            // hasMore, as the callback set it, picks the mode.
            booksData.postValue(if (waterfall == null) BaseMoreAdapter.LOAD_MODE_FAILED else BaseMoreAdapter.getLoadMode(hasMore))
        }
    }

    /** Appends the waterfall's next page; a failed page leaves the footer waiting for a tap. */
    fun loadMoreWaterfall() {
        viewModelScope.launch(Dispatchers.IO) {
            val waterfall = (getWaterfallApi(false) as ApiResult).model as? ModelDailyFreeWaterfall
            synchronized(items) {
                // On failure nothing is appended, but the unchanged rows are still posted again.
                waterfall?.list?.mapTo(items) { ModelDailyFreeSection(sectionType = 7, books = listOf(it)) }
                tabsData.postValue(ArrayList(items))
            }
            booksData.postValue(if (waterfall == null) BaseMoreAdapter.LOAD_MODE_FAILED else BaseMoreAdapter.getLoadMode(hasMore))
        }
    }

    /** Puts the continue list as it is now in the continue row (an empty list drops the row). */
    fun refreshContinueSection() {
        viewModelScope.launch(Dispatchers.IO) {
            // The continue reply is parsed as a waterfall; a failed call returns here and leaves
            // the rows as they are.
            val waterfall = (getContinueApi() as ApiResult).model as? ModelDailyFreeWaterfall ?: return@launch
            val books = mergeRecentBooks(waterfall.list)
            synchronized(items) {
                val index = items.indexOfFirst { it.sectionType == 2 }
                if (books.isEmpty()) {
                    if (index >= 0) items.removeAt(index)
                } else if (index >= 0) {
                    items[index] = buildContinueSection(AppContext.get(), books.toMutableList())
                } else {
                    // It goes below the banner, where the home puts it.
                    items.add(if (items.firstOrNull()?.sectionType == 1) 1 else 0, buildContinueSection(AppContext.get(), books.toMutableList()))
                }
                tabsData.postValue(ArrayList(items))
            }
            // The footer is posted again from hasMore, since this refresh does not touch the
            // waterfall.
            booksData.postValue(BaseMoreAdapter.getLoadMode(hasMore))
        }
    }
}
