/*
 * Downloads the logged-in user's favorite comics from the server and replaces the local favorites
 * table for that user with them. Background work runs `sync` on the IO dispatcher, and its result
 * picks between success and retry. Before saving, each favorite takes reading progress from local
 * records when those are at least as new, and gets wait-free fields, a free-card expiry and an
 * exchange-code expiry. A `SubscribeEvent` is posted only after the table has been rewritten.
 */
package com.elnonix.manga.service

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.mine.subscribe.ModelFavoriteComics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ComicHistory
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent
import java.util.concurrent.CancellationException

class ComicsFavoriteSyncWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * A false result from `sync`, whether from a non-1000 code or a caught error, asks WorkManager
     * to retry rather than fail.
     */
    override suspend fun doWork(): Result {
        return if (withContext(Dispatchers.IO) { sync() }) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    private suspend fun CoroutineScope.sync(): Boolean {
        // The user id comes from the app-wide view model store, so this worker reads the same
        // `UserViewModel` instance as the UI.
        val userId =
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )
                .get(UserViewModel::class.java)
                .getUserIdIfLoggedIn()
        return try {
            val groupIds = mutableListOf<Long>()
            val api = HttpApiBuilder("api/new/user/favorite/list")
            api.params["type"] = 1
            // `groupIds` stays empty here, so the list request sends no group filter.
            api.params["groupIds"] = groupIds
            val result = api.postSynchronize()
            if (result.code == 1000) {
                // A null body parses as "{}" and a missing "list" field as "[]", so either gives
                // an empty list, and the table is still cleared for this user.
                val list = fromJson<List<ModelFavoriteComics>>(
                    JSONObject(result.msg ?: "{}")
                        .optString("list", "[]")
                )

                // The local favorite record wins over the local history record, and either one
                // wins only if its read time is at least the server's. For example, a local time
                // of 500 against a server time of 400 copies the local chapter, progress and time,
                // and a tie also keeps the local values.
                val jobWaitFree = async(Dispatchers.IO) {
                    list.forEach {
                        val findHistory =
                            AppDatabase.favoriteComicsDao().getFavorite(it.mangaId, userId)
                        if (findHistory != null) {
                            if (findHistory.readChapterTime >= it.readChapterTime) {
                                it.readSpeed = findHistory.readSpeed
                                it.chapterId = findHistory.chapterId
                                it.readCpNameInfo = findHistory.readCpNameInfo
                                it.readChapterTime = findHistory.readChapterTime
                            }
                        } else {
                            val vaHistory: ComicHistory? =
                                AppDatabase.historyDao().findByMangaId(it.mangaId)
                            if (vaHistory != null) {
                                if (vaHistory.lastReadChapterTime >= it.readChapterTime) {
                                    it.readSpeed = vaHistory.readSpeed
                                    it.chapterId = vaHistory.chapterId
                                    it.readCpNameInfo = vaHistory.lastReadChapterInfo
                                    it.readChapterTime = vaHistory.lastReadChapterTime
                                }
                            }
                        }
                        it.userId = userId
                        // A missing `waitFree` object gives false and zeros.
                        it.waitFreeState = it.waitFree?.state == true
                        it.waitFreeLeftTime = it.waitFree?.time ?: 0
                        it.waitFreeIntervalTime = it.waitFree?.diffTime ?: 0
                        it.waitFreeType = it.waitFree?.type ?: 0
                        // A negative language setting is stored as 0.
                        it.language = if (AppSettings.language >= 0) AppSettings.language else 0
                    }
                }

                // The ids are sent in batches of 20, so 45 favorites make three requests of 20, 20
                // and 5. A failed batch is logged and skipped, and that batch's items keep the
                // free-card expiry they were parsed with.
                val jobFree = async {
                    list.chunked(20).forEach { sub ->
                        val bookIds = JSONArray()
                        sub.forEach { array ->
                            bookIds.put(array.mangaId)
                        }
                        try {
                            val response =
                                HttpApiBuilder("api/new/discountcard/exclusive/bookids/detail")
                                    .postJsonArraySynchronize("bookIds", bookIds)
                            if (response.code == 1000) {
                                fromJson<ModelFavoriteFree>(response.msg ?: "{}").let {
                                    sub.forEach { array ->
                                        it.books[array.mangaId]?.let { exp ->
                                            array.freeCardExpTime = exp
                                        } ?: kotlin.run {
                                            // A book absent from the response gets 0, which the
                                            // expiry filter below treats as already expired.
                                            array.freeCardExpTime = 0
                                        }
                                    }
                                }
                            }
                        } catch (ce: CancellationException) {
                            // Cancellation is rethrown so that a stopped worker ends at once
                            // instead of logging and moving on to the next batch.
                            throw ce
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }

                // Both jobs must finish before the filter reads `freeCardExpTime`. `await` also
                // rethrows a failure of `jobFree`, while `join` does not rethrow.
                jobWaitFree.join()
                jobFree.await()

                // Only items without a live free card, meaning an expiry at or before now, go on
                // to the exchange-code lookup.
                list.filter { it.freeCardExpTime <= System.currentTimeMillis() }
                    .chunked(20).forEach { sub ->
                        val bookArray = JSONArray()
                        sub.forEach { array ->
                            bookArray.put(array.mangaId)
                        }
                        try {
                            val pointsResult =
                                HttpApiBuilder("api/new/exchangecode/bookids/detail")
                                    .postJsonArraySynchronize("bookIds", bookArray)
                            if (pointsResult.code == 1000) {
                                fromJson<ModelFavoriteFree>(pointsResult.msg ?: "{}").let {
                                    it.books.forEach { book ->
                                        val item =
                                            list.firstOrNull { item -> item.mangaId == book.key }
                                        // Each returned key updates the first favorite whose
                                        // `mangaId` equals it.
                                        item?.expTime = book.value
                                    }
                                }
                            }
                        } catch (ce: CancellationException) {
                            throw ce
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                withContext(Dispatchers.IO) {
                    // Old rows are deleted only after every network step has finished, and the
                    // insert then writes the merged list in their place.
                    AppDatabase.favoriteComicsDao().deleteAll(userId)
                    AppDatabase.favoriteComicsDao().insertAll(list)
                }
                DownloadEventBus.post(SubscribeEvent())
                true
            } else {
                false
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    // books maps a book id to its expiry time
    @JsonClass(generateAdapter = true)
    class ModelFavoriteFree(val books: Map<String, Long>) : APIModel()
}
