/*
 * Publishes book lists to the Engage service from a WorkManager coroutine worker. The requested
 * state arrives in the input data under SET_STATE_KEY, and doWork builds a list of ERecommend
 * values (a title and an Ebook list) for recommendations, featured or continuation. It builds them
 * from HTTP endpoints and local database tables on Dispatchers.IO. If the first list comes back
 * empty, the matching cluster type is deleted and status code 4 is reported. Otherwise the worker
 * checks that the service is available, and applyState publishes the clusters and chains a status
 * report of 0 onto each publish. enqueueWork schedules the worker as unique work.
 */
package com.elnonix.manga.engage

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.engage.common.datamodel.ClusterType
import com.google.android.engage.common.datamodel.ContinuationCluster
import com.google.android.engage.common.datamodel.FeaturedCluster
import com.google.android.engage.common.datamodel.RecommendationCluster
import com.google.android.engage.service.AppEngageException
import com.google.android.engage.service.AppEngagePublishClient
import com.google.android.engage.service.DeleteClustersRequest
import com.google.android.engage.service.PublishContinuationClusterRequest
import com.google.android.engage.service.PublishFeaturedClusterRequest
import com.google.android.engage.service.PublishRecommendationClustersRequest
import com.google.android.engage.service.PublishStatusRequest
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import unnamed.AppContext
import unnamed.AppSettings

/**
 * Each run is one publish request, and doWork returns its Result to WorkManager. Retries happen
 * only through Result.retry, which is chosen from the Engage error code.
 */
class EngageServiceWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {
    /**
     * Created once per worker instance and shared by doWork and applyState, so every delete,
     * publish and status call in one run goes through the same client.
     */
    val engageClient = AppEngagePublishClient(appContext)


    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0 and counts earlier runs of this request. Runs 0 to 3 do
        // work, and any retry after that fails at once.
        return if (runAttemptCount > 3) {
            Result.failure()
        } else {
            // coerceAtLeast(0) folds negative values into 0, so only a positive getLanguage2 value
            // takes this branch. That branch clears all three cluster types, reports code 3 and
            // succeeds without fetching anything.
            if (AppSettings.getLanguage2().coerceAtLeast(0) != 0) {
                engageClient.deleteClusters(DeleteClustersRequest.Builder()
                    .addClusterType(ClusterType.TYPE_FEATURED)
                    .addClusterType(ClusterType.TYPE_RECOMMENDATION)
                    .addClusterType(ClusterType.TYPE_CONTINUATION)
                    .build())
                reportPublishStatus(engageClient, 3)
                Result.success()
            } else {
                // When the input data has no state string, the elvis after this block returns
                // failure. Every path inside the block returns its own Result.
                inputData.getString(SET_STATE_KEY)?.let {
                    // Posts only listType to the endpoint; campaignId is never sent and is only
                    // stamped onto each parsed book. A response code of 1000 yields the parsed
                    // "list" field, and any other code yields an empty list. Any exception yields
                    // null, so callers can tell a failed request from an empty one.
                    suspend fun getEBookList(listType: Int, campaignId: Int): List<Ebook>? {
                        return try {
                            val apiModel = HttpApiBuilder("api/new/gp_engage/book_list")
                                .apply {
                                    params["type"] = listType
                                }
                                .postSynchronize()
                            if (apiModel.code == 1000) {
                                val result =
                                    JSONObject(apiModel.msg ?: "").optString("list").fromJson<List<Ebook>>()
                                // onEach returns the same list it walked, so the tagged books are
                                // the function's result.
                                result.onEach { item ->
                                    item.setCampaignId(campaignId)
                                }
                            } else {
                                emptyList()
                            }
                        } catch (e: Throwable) {
                            // Cancellation is rethrown so that WorkManager stopping the worker
                            // ends the coroutine instead of being logged and turned into a null
                            // list.
                            if (e is CancellationException) {
                                throw e
                            }
                            e.printStackTrace()
                            null
                        }
                    }
                    // Builds the third recommendation list from list type 3 under campaign 1005.
                    // It keeps only "comics" books whose mangaId appears in the read history,
                    // splits them by sex, and interleaves the two groups through
                    // mergeRecommendations. A null fetch stays null.
                    suspend fun getRecommends(): List<Ebook>? {
                        return try {
                            getEBookList(
                                listType = 3,
                                campaignId = 1005
                            )?.let {
                                // run returns its last expression, so the result is either this
                                // list or a truncated copy of it.
                                arrayListOf<Ebook>().run {
                                    if (it.isNotEmpty()) {
                                        // History rows are keyed by comicId, and the filter below
                                        // matches them against each book's mangaId.
                                        val readMap =
                                            AppDatabase.historyDao().getHistory(0)
                                                .associateBy { r ->
                                                    r.comicId
                                                }
                                        // partition puts books with sex == 2 into first, bound to
                                        // manList, and all others into second, bound to womanList.
                                        // getGender2() == 1 decides which group leads the merge.
                                        it.filter { item -> item.source == "comics" }
                                            .filter { item -> readMap.containsKey(item.mangaId) }
                                            .partition { item ->
                                                item.sex == 2
                                            }.also { list ->
                                                val manList = list.first
                                                val womanList = list.second
                                                addAll(
                                                    if (AppSettings.getGender2() == 1) {
                                                        mergeRecommendations(manList, womanList)
                                                    } else {
                                                        mergeRecommendations(womanList, manList)
                                                    }
                                                )
                                            }
                                    }
                                    // Fewer than six books gives an empty list. For example, five
                                    // matching books are cleared, so the third ERecommend carries
                                    // no books, in line with applyState publishing only clusters
                                    // of six or more.
                                    if (size < 6) {
                                        clear()
                                    }
                                    // subList is a view onto this list, and toList copies it. For
                                    // example, 30 books become their first 22.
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
                    // Order matters: the emptiness check after the when block looks only at the
                    // first entry.
                    val clusterList = arrayListOf<ERecommend>()
                    when (it) {
                        SET_RECOMMENDATIONS -> {
                            // The three fetches start concurrently inside withContext, which does
                            // not return until all of its child coroutines finish. Indices 0, 1
                            // and 2 follow the order of the add calls.
                            val deferred = arrayListOf<Deferred<List<Ebook>?>>()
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
                                    // A null fetch result stays null in the ERecommend; a non-null
                                    // one is copied into a new ArrayList.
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
                        // Featured always yields exactly one ERecommend with an empty title. A
                        // failed fetch becomes an empty list, which leads to the delete path
                        // below.
                        SET_FEATURED -> {
                            clusterList.add(ERecommend("", withContext(Dispatchers.IO) {
                                getEBookList(
                                    listType = 4,
                                    campaignId = 1002
                                ) ?: arrayListOf()
                            }))
                        }
                        // Builds the continue-reading list from the user's favourites. The six
                        // most recently read entries are keyed by mangaId, their details are
                        // fetched, and the first three "comics" books in the response are kept.
                        SET_CONTINUATION -> {
                            clusterList.add(ERecommend("", withContext(Dispatchers.IO) {
                                try {
                                    // associateBy keeps the last entry for a repeated mangaId and
                                    // preserves insertion order, so the keys stay in
                                    // most-recent-first order.
                                    AppDatabase.favoriteComicsDao().getFavorites(userId(), 0)
                                        .sortedByDescending { item -> item.readChapterTime }.take(6).associateBy { item ->
                                        item.mangaId
                                    }.let { map ->
                                        if (map.isEmpty()) {
                                            // This label returns from the withContext block only,
                                            // handing an empty list to the ERecommend; it does not
                                            // return from doWork.
                                            return@withContext arrayListOf()
                                        }
                                        val apiModel = HttpApiBuilder("api/new/find/discover/bookInfos")
                                            .apply {
                                                params["mangaIds"] = map.keys.toList()
                                                // Only these fields are requested for each book, and
                                                // the continuation entity is built from them
                                                // together with the local reading data.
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
                                                if (source == "comics") {
                                                    // bookId is taken from mangaId, with an empty string
                                                    // when mangaId is null.
                                                    ebook.bookId = mangaId ?: ""
                                                    ebook.markContinueBookType()
                                                    ebook.setCampaignId(1001)
                                                    // Reading progress and last read time come from the
                                                    // matching favourite. Books without a match keep
                                                    // whatever values they were parsed with.
                                                    if (map.containsKey(mangaId)) {
                                                        val chapter = map[mangaId]
                                                        ebook.setReadSpeed(chapter?.readSpeed ?: 0)
                                                        ebook.setLastReadChapterTime(
                                                            chapter?.readChapterTime ?: 0L)
                                                    }
                                                    finalList.add(ebook)
                                                }
                                            }
                                            // At most three books are kept, in response order,
                                            // from up to six requested ids.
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
                    // Only the first cluster is checked. For recommendations, an empty first list
                    // (e_recommend_1) aborts the whole publish even if the other two lists have
                    // books.
                    if (clusterList.isEmpty() || clusterList.first().list.isNullOrEmpty()) {
                        engageClient.isServiceAvailable().await()
                        if (it == SET_CONTINUATION || it == SET_FEATURED || it == SET_RECOMMENDATIONS) {
                            // Maps the state to its cluster type, so only the stale cluster of the
                            // requested kind is removed.
                            engageClient.deleteClusters(DeleteClustersRequest.Builder().addClusterType(when(it) {
                                SET_CONTINUATION -> ClusterType.TYPE_CONTINUATION
                                SET_FEATURED -> ClusterType.TYPE_FEATURED
                                else -> ClusterType.TYPE_RECOMMENDATION
                            }).build())
                        }
                        reportPublishStatus(engageClient, 4)
                        return Result.failure()
                    }
                    // Exceptions from applyState, including a failed publish that suspendCoroutine
                    // rethrows, land in the same catch block as availability failures.
                    return try {
                        val reportTask = engageClient.isServiceAvailable()
                        val reportResult = reportTask.await()
                        // Both conditions must hold: the task completed successfully and it
                        // reported true.
                        if (reportTask.isSuccessful && reportResult) {
                            applyState(it, clusterList)
                        } else {
                            Result.failure()
                        }
                    } catch (e: Exception) {
                        if (e is AppEngageException) {
                            // AppEngageException codes 3, 6 and 7 lead to retry, bounded by the
                            // attempt check at the top of doWork. Every other error fails.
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
     * Picks one Task per state and suspends until it completes. Each publish is chained through
     * onSuccessTask to a status report of 0, so the Task succeeds only when both the publish and
     * the report succeed. An unknown state returns failure without touching the client.
     */
    suspend fun applyState(state: String, clusterList: List<ERecommend>): Result {
        val task = when(state) {
            SET_RECOMMENDATIONS -> {
                // An empty clusterList deletes every recommendation cluster instead of publishing.
                if (clusterList.isEmpty()) {
                    engageClient.deleteClusters(DeleteClustersRequest.Builder()
                        .addClusterType(ClusterType.TYPE_RECOMMENDATION).build())
                } else {
                    engageClient.publishRecommendationClusters(PublishRecommendationClustersRequest.Builder().apply {
                        clusterList.forEach {
                            // only clusters holding at least six books are published
                            if ((it.list?.size ?: 0) >= 6) {
                                RecommendationCluster.Builder().apply {
                                    setTitle(it.title)
                                    // Recommendation entities are built with no last-read time and
                                    // no progress.
                                    it.list?.forEach { ebook -> addEntity(ebook.toEbookEntity(null, null)) }
                                }.also { cluster ->
                                    addRecommendationCluster(cluster.build())
                                }
                            }
                        }
                    }.build()).onSuccessTask { reportPublishStatus(engageClient, 0) }
                }
            }
            SET_FEATURED -> {
                // A missing first entry or a null or empty list deletes the featured cluster.
                if (clusterList.firstOrNull()?.list.isNullOrEmpty()) {
                    engageClient.deleteClusters(DeleteClustersRequest.Builder()
                        .addClusterType(ClusterType.TYPE_FEATURED).build())
                } else {
                    // do merge into single cluster
                    // Only the first cluster's books are used. The title is ignored here.
                    val cluster = FeaturedCluster.Builder().apply {
                        clusterList.first().list?.forEach { ebook -> addEntity(ebook.toEbookEntity(null, null)) }
                    }.build()
                    engageClient.publishFeaturedCluster(PublishFeaturedClusterRequest.Builder()
                        .setFeaturedCluster(cluster).build()).onSuccessTask { reportPublishStatus(engageClient, 0) }
                }
            }
            SET_CONTINUATION -> {
                if (clusterList.firstOrNull()?.list.isNullOrEmpty()) {
                    engageClient.deleteClusters(DeleteClustersRequest.Builder()
                        .addClusterType(ClusterType.TYPE_CONTINUATION).build())
                } else {
                    // do merge into single cluster
                    val cluster = ContinuationCluster.Builder().apply {
                        clusterList.first().list?.forEach { ebook ->
                            val progress = if (ebook.getReadSpeed() > 0 && ebook.lastPlusChapterCount > 0) {
                                max(
                                    1.0, ebook.getReadSpeed() * 100.0 / ebook.lastPlusChapterCount
                                ).coerceAtMost(100.0).toInt()
                            } else null
                            // A last read time of 0 or less is passed as null.
                            addEntity(ebook.toEbookEntity(
                                if (ebook.getLastReadChapterTime() > 0) ebook.getLastReadChapterTime() else null,
                                progress
                            ))
                        }
                    }.build()
                    engageClient.publishContinuationCluster(PublishContinuationClusterRequest.Builder()
                        .setContinuationCluster(cluster).build()).onSuccessTask { reportPublishStatus(engageClient, 0) }
                }
            }
            else -> return Result.failure()
        }
        // Turns the task's listeners into a suspending result: success maps to success and failure
        // is thrown to the caller.
        return suspendCoroutine { cont ->
            task.addOnSuccessListener {
                cont.resume(Result.success())
            }.addOnFailureListener {
                cont.resumeWithException(it)
            }
        }
    }

    companion object {
        /**
         * enqueueWork writes the state under this key and doWork reads it back.
         */
        private const val SET_STATE_KEY = "SET_STATE_KEY"
        private const val SET_RECOMMENDATIONS = "SET_RECOMMENDATIONS"
        private const val SET_FEATURED = "SET_FEATURED"
        private const val SET_CONTINUATION = "SET_CONTINUATION"
        /**
         * Upper bound on the recommendation list from getRecommends.
         */
        private const val MAX_CLUSTER_SIZE = 22

        /**
         * Takes the first three books of manList, then alternates one womanList book with one
         * manList book, then appends the rest of manList. womanList books left over after manList
         * runs out are dropped. For example, m0..m4 and w0..w3 give m0 m1 m2 w0 m3 w1 m4, and w2
         * and w3 are dropped. An empty manList gives an empty result.
         */
        fun mergeRecommendations(
            manList: List<Ebook>,
            womanList: List<Ebook>
        ): ArrayList<Ebook> {
            val manSize = manList.size
            val womanSize = womanList.size
            var index = 3
            var femaleIndex = 0
            val merged = arrayListOf<Ebook>().apply {
                addAll(manList.take(index))
            }
            // The size check runs before two books are added, so the result can reach 23 or 24
            // books. getRecommends truncates it to MAX_CLUSTER_SIZE afterwards.
            while (index < manSize && femaleIndex < womanSize && merged.size <= MAX_CLUSTER_SIZE) {
                merged.add(womanList[femaleIndex])
                merged.add(manList[index])
                index += 1
                femaleIndex += 1
            }
            // Appends what is left of manList once womanList is used up, under the same size
            // check.
            while (index < manSize && merged.size <= MAX_CLUSTER_SIZE) {
                merged.add(manList[index])
                index += 1
            }
            return merged
        }

        /**
         * Returns the status Task. doWork does not await it, while applyState chains it into the
         * publish Task.
         */
        fun reportPublishStatus(client: AppEngagePublishClient, reasonCode: Int) =
            client.updatePublishStatus(PublishStatusRequest.Builder().setStatusCode(reasonCode).build())

        /**
         * Queues this worker for one of Play's publish requests (EngageServiceBroadcastReceiver);
         * a newer request of the same kind replaces a pending one.
         */
        @JvmStatic
        fun enqueueWork(context: Context, workName: String, state: String) {
            // The state is the only input data, and doWork fails when it is missing or unknown.
            val work = OneTimeWorkRequest.Builder(EngageServiceWorker::class.java)
                .setInputData(workDataOf(SET_STATE_KEY to state))
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, work)
        }

        /** The signed-in user's id ("0" for a guest), whose favourites are the continue-reading list. */
        private fun userId(): String = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].getUserIdIfLoggedIn()
    }
}
