/*
 * Stand-in for the publish client of Google Play's Engage SDK (com.google.android.engage:
 * engage-core), which no registry serves: the members the app calls, under the SDK's names.
 * Play's Engage service is not on this machine, so isServiceAvailable answers false and nothing
 * is published; only a test's own call sets [serviceAvailable]. What the app hands over is kept
 * in [published], [deleted] and [statuses].
 */
package com.google.android.engage.service

import android.content.Context
import com.google.android.engage.common.datamodel.ContinuationCluster
import com.google.android.engage.common.datamodel.FeaturedCluster
import com.google.android.engage.common.datamodel.RecommendationCluster
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The context is not kept or used here, unlike the SDK, whose client talks to Play's Engage
 * service on the device.
 */
class AppEngagePublishClient(context: Context) {

    /**
     * This answers the static flag, false unless a test sets it, rather than asking the device
     * whether the Engage service is present.
     */
    fun isServiceAvailable(): Task<Boolean> = Tasks.forResult(serviceAvailable)

    fun publishRecommendationClusters(request: PublishRecommendationClustersRequest): Task<Void> = take(request)

    fun publishFeaturedCluster(request: PublishFeaturedClusterRequest): Task<Void> = take(request)

    fun publishContinuationCluster(request: PublishContinuationClusterRequest): Task<Void> = take(request)

    fun deleteClusters(request: DeleteClustersRequest): Task<Void> {
        deleted.addAll(request.clusterTypes)
        return Tasks.forResult(null)
    }

    fun updatePublishStatus(request: PublishStatusRequest): Task<Void> {
        statuses.add(request.statusCode)
        return Tasks.forResult(null)
    }

    /**
     * Publish requests are only recorded in published and nothing is sent; with the flag false
     * each publish call fails with AppEngageException(1).
     */
    private fun take(request: Any): Task<Void> {
        if (!serviceAvailable) return Tasks.forException(AppEngageException(1))
        published.add(request)
        return Tasks.forResult(null)
    }

    companion object {
        @JvmStatic @Volatile var serviceAvailable = false
        @JvmField val published = CopyOnWriteArrayList<Any>()
        @JvmField val deleted = CopyOnWriteArrayList<Int>()
        @JvmField val statuses = CopyOnWriteArrayList<Int>()
    }
}

class AppEngageException(val errorCode: Int) : Exception("Engage error $errorCode")

class DeleteClustersRequest private constructor(val clusterTypes: List<Int>) {
    class Builder {
        private val types = ArrayList<Int>()
        fun addClusterType(type: Int) = apply { types.add(type) }
        fun build() = DeleteClustersRequest(types)
    }
}

class PublishStatusRequest private constructor(val statusCode: Int) {
    class Builder {
        private var code = 0
        fun setStatusCode(code: Int) = apply { this.code = code }
        fun build() = PublishStatusRequest(code)
    }
}

class PublishRecommendationClustersRequest private constructor(val recommendationClusters: List<RecommendationCluster>) {
    class Builder {
        private val clusters = ArrayList<RecommendationCluster>()
        fun addRecommendationCluster(cluster: RecommendationCluster) = apply { clusters.add(cluster) }
        fun build() = PublishRecommendationClustersRequest(clusters)
    }
}

class PublishFeaturedClusterRequest private constructor(val featuredCluster: FeaturedCluster?) {
    class Builder {
        private var cluster: FeaturedCluster? = null
        fun setFeaturedCluster(cluster: FeaturedCluster) = apply { this.cluster = cluster }
        fun build() = PublishFeaturedClusterRequest(cluster)
    }
}

class PublishContinuationClusterRequest private constructor(val continuationCluster: ContinuationCluster?) {
    class Builder {
        private var cluster: ContinuationCluster? = null
        fun setContinuationCluster(cluster: ContinuationCluster) = apply { this.cluster = cluster }
        fun build() = PublishContinuationClusterRequest(cluster)
    }
}
