package com.elnonix.manga.engage

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.android.engage.service.AppEngageException
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.b
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import unnamed.ActionHandler
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BundleRequest
import unnamed.BundledMessage
import unnamed.CallbackAdapter
import unnamed.ChapterComparator
import unnamed.ContinuationPublishedTask
import unnamed.EngageClient
import unnamed.EngageService
import unnamed.EntityHolder
import unnamed.FeaturedPublishedTask
import unnamed.GreenCouponClickListener
import unnamed.PublishStatusRequest
import unnamed.RecommendationsPublishedTask
import unnamed.StateRequest
import unnamed.TimeSourceProvider
import unnamed.TitledCluster
import unnamed.TypedDispatcher

class EngageServiceWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {
    val engageClient = EngageClient(appContext)


    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so the worker runs at most four times (attempts 0 to 3).
        // After that it fails without fetching or publishing.
        return if (runAttemptCount > 3) {
            Result.failure()
        } else {
            // Negative values are coerced to 0 and take the fetch path. Any positive value skips
            // fetching: all three positions go to uploadClusters and status 3 is reported.
            if (AppSettings.getLanguage2().coerceAtLeast(0) != 0) {
                engageClient.uploadClusters(GreenCouponClickListener(ActionHandler(13).apply {
                    setPosition(2)
                    setPosition(1)
                    setPosition(3)
                }))
                reportPublishStatus(engageClient, 3)
                Result.success()
            } else {
                // A missing state key falls through to the trailing elvis and fails without retry.
                inputData.getString(SET_STATE_KEY)?.let {
                    suspend fun getEBookList(listType: Int, campaignId: Int): List<Ebook>? {
                        return try {
                            // Returns null when the request throws and an empty list when the
                            // response code is not 1000. Callers keep the two apart only through
                            // nullability.
                            val apiModel = HttpApiBuilder("api/new/gp_engage/book_list")
                                .apply {
                                    params["type"] = listType
                                }
                                .postSynchronize()
                            if (apiModel.code == 1000) {
                                val result =
                                    JSONObject(apiModel.msg ?: "").optString("list").fromJson<List<Ebook>>()
                                // Every item in the list gets the same campaignId, so each
                                // cluster's books carry the id of the list they came from.
                                result.onEach { item ->
                                    item.campaignId = campaignId
                                }
                            } else {
                                emptyList()
                            }
                        } catch (e: Throwable) {
                            // Cancellation is rethrown so that stopping the worker is not
                            // swallowed by the catch-all below.
                            if (e is CancellationException) {
                                throw e
                            }
                            e.printStackTrace()
                            null
                        }
                    }
                    suspend fun getRecommends(): List<Ebook>? {
                        return try {
                            getEBookList(
                                listType = 3,
                                campaignId = 1005
                            )?.let {
                                arrayListOf<Ebook>().run {
                                    if (it.isNotEmpty()) {
                                        // Keyed by mangaId. Recommendations are kept only for
                                        // comics that already have a read record.
                                        val readMap =
                                            AppDatabase.comicRecordDao().fetchWithDefaultCount()
                                                .associateBy { r ->
                                                    r.mangaId
                                                }
                                        it.filter { item -> item.source == "comics" }
                                            .filter { item -> readMap.containsKey(item.mangaId) }
                                            .partition { item ->
                                                item.sex == 2
                                            }.also { list ->
                                                val manList = list.first
                                                val womanList = list.second
                                                // When getGender2() is 1, items with sex 2 lead the
                                                // merge; otherwise the other items lead.
                                                addAll(
                                                    if (AppSettings.getGender2() == 1) {
                                                        mergeRecommendations(manList, womanList)
                                                    } else {
                                                        mergeRecommendations(womanList, manList)
                                                    }
                                                )
                                            }
                                    }
                                    // Lists under six items are emptied, matching applyState,
                                    // which publishes only clusters holding at least six books.
                                    if (size < 6) {
                                        clear()
                                    }
                                    // Caps the result at MAX_CLUSTER_SIZE. mergeRecommendations
                                    // checks the size before adding, so its output can exceed the
                                    // cap.
                                    if (size > MAX_CLUSTER_SIZE) {
                                        subList(
                                            0,
                                            MAX_CLUSTER_SIZE,
                                        ).toList()
                                    } else {
                                        this
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            if (e is CancellationException) {
                                throw e
                            }
                            e.printStackTrace()
                            null
                        }
                    }
                    val clusterList = arrayListOf<ERecommend>()
                    when (it) {
                        SET_RECOMMENDATIONS -> {
                            val deferred = arrayListOf<Deferred<List<Ebook>?>>()
                            // The three lists are fetched concurrently on IO. They are awaited in
                            // a fixed order, so the clusters stay in order 1, 2, 3 whatever
                            // finishes first. A null result becomes a cluster with a null list.
                            clusterList.addAll(withContext(Dispatchers.IO) {
                                deferred.add(async {
                                    getEBookList(
                                        listType = 1,
                                        campaignId = 1003
                                    )
                                })
                                deferred.add(async {
                                    getEBookList(
                                        listType = 2,
                                        campaignId = 1004
                                    )
                                })
                                deferred.add(async { getRecommends() })
                                arrayListOf<ERecommend>().apply {
                                    add(
                                        ERecommend(
                                            AppContext.get().getString(R.string.e_recommend_1),
                                            deferred[0].await()?.let { e ->
                                                ArrayList<Ebook>(e)
                                            }
                                        )
                                    )
                                    add(
                                        ERecommend(
                                            AppContext.get().getString(R.string.e_recommend_2),
                                            deferred[1].await()?.let { e ->
                                                ArrayList(e)
                                            }
                                        )
                                    )
                                    add(
                                        ERecommend(
                                            AppContext.get().getString(R.string.e_recommend_3),
                                            deferred[2].await()?.let { e ->
                                                ArrayList(e)
                                            }
                                        )
                                    )
                                }
                            })
                        }
                        SET_FEATURED -> {
                            clusterList.add(ERecommend("", withContext(Dispatchers.IO) {
                                getEBookList(
                                    listType = 4,
                                    campaignId = 1002
                                ) ?: arrayListOf()
                            }))
                        }
                        SET_CONTINUATION -> {
                            clusterList.add(ERecommend("", withContext(Dispatchers.IO) {
                                try {
                                    // At most six favorites are considered. If two share a
                                    // mangaId, associateBy keeps the later one.
                                    AppDatabase.favoriteComicsDao().fetchWithUserIdAndCount().sortedWith(
                                        ChapterComparator(17)
                                    ).take(6).associateBy { item ->
                                        item.mangaId
                                    }.let { map ->
                                        if (map.isEmpty()) {
                                            // With no favorites, no request is made and the
                                            // cluster is empty.
                                            return@withContext arrayListOf()
                                        }
                                        val apiModel = HttpApiBuilder("api/new/find/discover/bookInfos")
                                            .apply {
                                                params["mangaIds"] = map.keys.toList()
                                                params["field"] = listOf(
                                                    "name",
                                                    "author",
                                                    "source",
                                                    "description",
                                                    "lastPlusChapterCount",
                                                    "category",
                                                    "squarePic",
                                                    "landscapePic",
                                                    "portraitPic",
                                                )
                                                params["groupIds"] = arrayListOf<String>()
                                            }
                                            .postSynchronize()
                                        if (apiModel.code == 1000) {
                                            val finalList = arrayListOf<Ebook>()
                                            val result = JSONObject(apiModel.msg ?: "").optString("list")
                                                .fromJson<List<Ebook>>()
                                            result.forEach { ebook ->
                                                val source = ebook.source
                                                val mangaId = ebook.mangaId
                                                // Only comics are kept. Each gets its bookId from
                                                // mangaId, campaignId 1001, and the local read speed
                                                // and read time when the favorite is in the map.
                                                if (source == "comics") {
                                                    ebook.bookId = mangaId ?: ""
                                                    ebook.markContinueBookType()
                                                    ebook.campaignId = 1001
                                                    if (map.containsKey(mangaId)) {
                                                        val chapter = map[mangaId]
                                                        ebook.readSpeed = chapter?.readSpeed ?: 0
                                                        ebook.lastReadChapterTime =
                                                            chapter?.readChapterTime ?: 0L
                                                    }
                                                    finalList.add(ebook)
                                                }
                                            }
                                            // Keeps at most three books, in the order the server
                                            // returned them.
                                            finalList.take(3)
                                        } else {
                                            arrayListOf()
                                        }
                                    }
                                } catch (e: Throwable) {
                                    if (e is CancellationException) {
                                        throw e
                                    }
                                    e.printStackTrace()
                                    arrayListOf()
                                }
                            }))
                        }
                        else -> return Result.failure()
                    }
                    // Only the first cluster decides this. For recommendations, an empty first
                    // list fails the run even when the other two have books. Pending reports are
                    // still sent, this state's position goes to uploadClusters, and status 4 is
                    // reported.
                    if (clusterList.isEmpty() || clusterList.first().list.isNullOrEmpty()) {
                        engageClient.sendPendingReports().await()
                        if (it == SET_CONTINUATION || it == SET_FEATURED || it == SET_RECOMMENDATIONS) {
                            engageClient.uploadClusters(GreenCouponClickListener(ActionHandler(13).apply {
                                setPosition(when(it) {
                                    SET_CONTINUATION -> 3
                                    SET_FEATURED -> 2
                                    else -> 1
                                })
                            }))
                        }
                        reportPublishStatus(engageClient, 4)
                        return Result.failure()
                    }
                    // Publishing runs only when the pending-report task succeeded and returned
                    // true.
                    return try {
                        val reportTask = engageClient.sendPendingReports()
                        val reportResult = reportTask.await()
                        if (reportTask.isSuccessful && reportResult) {
                            applyState(it, clusterList)
                        } else {
                            Result.failure()
                        }
                    } catch (e: Exception) {
                        if (e is AppEngageException) {
                            // Error codes 3, 6 and 7 are retried, bounded by the attempt check at
                            // the top of doWork. Other Engage errors and all other exceptions
                            // fail.
                            if (e.errorCode == 3
                                || e.errorCode == 6
                                || e.errorCode == 7
                            ) {
                                // do retry
                                Result.retry()
                            } else {
                                Result.failure()
                            }
                        } else {
                            Result.failure()
                        }
                    }
                } ?: return Result.failure()
            }
        }
    }

    /**
     * Publishes the clusters for the given state, or sends that state's position to uploadClusters
     * when there is nothing to publish. Unknown states fail.
     */
    suspend fun applyState(state: String, clusterList: List<ERecommend>): Result {
        val task = when(state) {
            SET_RECOMMENDATIONS -> {
                if (clusterList.isEmpty()) {
                    engageClient.uploadClusters(GreenCouponClickListener(ActionHandler(13).apply {
                        setPosition(1)
                    }))
                } else {
                    (engageClient.service as EngageService).publishClusters(StateRequest(CallbackAdapter(26).apply {
                        // Each qualifying cluster becomes one titled cluster with its books added
                        // in list order. Clusters with a null list or fewer than six books are
                        // skipped.
                        clusterList.forEach {
                            // only clusters holding at least six books are published
                            if ((it.list?.size ?: 0) >= 6) {
                                TitledCluster(15).apply {
                                    title = it.title
                                    it.list?.forEach { ebook ->
                                        val builder = TimeSourceProvider.buildEbookItem(ebook, null, null)
                                        ((target as EntityHolder).entities as ImmutableList.Builder<Any>).add(builder)
                                    }
                                }.also { cluster ->
                                    (target as ImmutableList.Builder<Any>).add(BundleRequest(cluster))
                                }
                            }
                        }
                    }), Bundle()).onSuccessTask(b.a(), RecommendationsPublishedTask(21))
                }
            }
            SET_FEATURED -> {
                if (clusterList.firstOrNull()?.list.isNullOrEmpty()) {
                    engageClient.uploadClusters(GreenCouponClickListener(ActionHandler(13).apply {
                        setPosition(2)
                    }))
                } else {
                    (engageClient.service as EngageService).publishClusters(StateRequest(CallbackAdapter(26).apply {
                        // do merge into single cluster
                        val cluster = CallbackAdapter(12).apply {
                            // Only the first cluster's books are used. The title is ignored here.
                            clusterList.first().list?.forEach { ebook ->
                                val builder = TimeSourceProvider.buildEbookItem(ebook, null, null)
                                ((target as EntityHolder).entities as ImmutableList.Builder<Any>).add(builder)
                            }
                        }
                        (target as ImmutableList.Builder<Any>).add(BundledMessage(cluster))
                    }), Bundle()).onSuccessTask(b.a(), FeaturedPublishedTask(17))
                }
            }
            SET_CONTINUATION -> {
                if (clusterList.firstOrNull()?.list.isNullOrEmpty()) {
                    engageClient.uploadClusters(GreenCouponClickListener(ActionHandler(13).apply {
                        setPosition(3)
                    }))
                } else {
                    (engageClient.service as EngageService).publishClusters(StateRequest(CallbackAdapter(26).apply {
                        // do merge into single cluster
                        val cluster = GreenCouponClickListener(8).apply {
                            clusterList.first().list?.forEach { ebook ->
                                val progress = if (ebook.readSpeed > 0) {
                                    max(
                                        1.0, ebook.readSpeed * 100.0 / ebook.lastPlusChapterCount
                                    ).toInt()
                                } else null
                                // A read time of 0 or less is passed as null rather than as a
                                // timestamp.
                                val builder = TimeSourceProvider.buildEbookItem(ebook,
                                    if (ebook.lastReadChapterTime > 0) ebook.lastReadChapterTime else null,
                                    progress
                                )
                                ((target as EntityHolder).entities as ImmutableList.Builder<Any>).add(builder)
                            }
                        }
                        (target as ImmutableList.Builder<Any>).add(BundledMessage(cluster))
                    }), Bundle()).onSuccessTask(b.a(), ContinuationPublishedTask(15))
                }
            }
            else -> return Result.failure()
        }
        // Turns the task's listeners into a suspending result: success maps to success and failure
        // to failure.
        return suspendCoroutine { cont ->
            task.addOnSuccessListener {
                cont.resume(Result.success())
            }.addOnFailureListener {
                cont.resume(Result.failure())
            }
        }
    }

    companion object {
        private const val SET_STATE_KEY = "SET_STATE_KEY"
        private const val SET_RECOMMENDATIONS = "SET_RECOMMENDATIONS"
        private const val SET_FEATURED = "SET_FEATURED"
        private const val SET_CONTINUATION = "SET_CONTINUATION"
        private const val MAX_CLUSTER_SIZE = 22

        /**
         * Takes the first three items of manList, then alternates one from womanList and one from
         * manList. When manList runs out, the remaining womanList items are dropped. Example: with
         * 5 and 4 items, the result is m0 m1 m2 w0 m3 w1 m4, seven items.
         */
        fun mergeRecommendations(
            manList: List<Ebook>,
            womanList: List<Ebook>
        ): ArrayList<Ebook> {
            val manSize = manList.size
            val womanSize = womanList.size
            var index = 3
            var femaleIndex = 0
            val l = arrayListOf<Ebook>().apply {
                addAll(manList.take(index))
            }
            // The size check runs before each pair is added, so the list can pass MAX_CLUSTER_SIZE
            // by up to two items.
            while (index < manSize && femaleIndex < womanSize && l.size <= MAX_CLUSTER_SIZE) {
                l.add(womanList[femaleIndex])
                l.add(manList[index])
                index += 1
                femaleIndex += 1
            }
            // Leftover manList items are appended once womanList is exhausted.
            while (index < manSize && l.size <= MAX_CLUSTER_SIZE) {
                l.add(manList[index])
                index += 1
            }
            return l
        }

        /**
         * The returned task is not awaited, so a failed status report does not change the worker's
         * result.
         */
        fun reportPublishStatus(client: EngageClient, reasonCode: Int) {
            val service = client.service as EngageService
            service.publishStatus(PublishStatusRequest(service, service.newBundle().apply {
                putInt("publish_status_code", reasonCode)
            }, 0)).onSuccessTask(b.a(), TypedDispatcher(16))
        }
    }
}
