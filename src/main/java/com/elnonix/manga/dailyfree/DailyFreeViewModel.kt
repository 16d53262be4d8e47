package com.elnonix.manga.dailyfree

import android.content.Context
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.lifecycle.viewModelScope
import unnamed.DailyFreeCache
import unnamed.ImageResources
import kotlinx.coroutines.Dispatchers
import unnamed.PremiumStringRes
import unnamed.TimestampedBuffer
import androidx.lifecycle.MutableLiveData

class DailyFreeViewModel : TimestampedBuffer() {
    val items = r63()

    var page = 1
    var hasMore = true
    var isLoading = false

    /**
     * Runs in this view model's scope; the callback resumes cont, and cancelling the caller
     * cancels the job.
     */
    suspend fun getContinueApi(): Any? = suspendCancellableCoroutine { cont ->
        val job = CoroutineScopes.scopeOf(this).launch(IoDispatcherHolder.dispatcher) {
            fetchContinueJob(cont)
        }
        cont.invokeOnCancellation { job.cancel() }
    }

    suspend fun getWaterfallApi(isFirst: Boolean): Any? = suspendCancellableCoroutine { cont ->
        val job = CoroutineScopes.scopeOf(this).launch(IoDispatcherHolder.dispatcher) {
            // Passes this view model so the callback can advance page and hasMore.
            fetchWaterfallJob(isFirst, this@DailyFreeViewModel, cont)
        }
        cont.invokeOnCancellation { job.cancel() }
    }

    /** Puts the cached books that [DailyFreeCache] returns for the ids of [books] in front of them. */
    fun mergeRecentBooks(books: List<ModelDailyFreeBook>): List<ModelDailyFreeBook> {
        val recent = DailyFreeCache.recentBooks
        // Size is read under the list's own lock; an empty cache returns books unchanged without
        // building the id set.
        val recentCount = synchronized(recent) { recent.size }
        if (recentCount == 0) return books
        val ids = books.mapTo(HashSet(books.size)) { it.mangaId }
        val mergedRecent = DailyFreeCache.removeBooks(ids)
        // If no cached book matches, the original list is returned as is.
        if (mergedRecent.isEmpty()) return books
        // Cached books come first, and the list is sized to fit both: 2 cached plus 10 books gives
        // 12.
        return ArrayList<ModelDailyFreeBook>(books.size + mergedRecent.size).apply {
            addAll(mergedRecent)
            addAll(books)
        }
    }

    companion object {
        /**
         * The title is read from context each time, so it follows that context's resources.
         */
        fun buildContinueSection(context: Context, books: MutableList<ModelDailyFreeBook>): ModelDailyFreeSection {
            return ModelDailyFreeSection(
                sectionType = 2,
                title = context.getString(PremiumStringRes.daily_free_section_continue),
                style = 1,
                contentList = books,
                bgRes = ImageResources.bg_daily_free_gradient_continue,
                blockArtRes = ImageResources.img_free_bg_y
            )
        }
    }
}
