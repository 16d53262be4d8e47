/*
 * Stand-in for the cluster and image types of Google Play's Engage SDK (not served), under the
 * SDK's names and cluster-type numbers: plain holders of what the app puts in them.
 */
package com.google.android.engage.common.datamodel

import android.net.Uri

object ClusterType {
    const val TYPE_RECOMMENDATION = 1
    const val TYPE_FEATURED = 2
    const val TYPE_CONTINUATION = 3
}

open class Entity

class Image private constructor(val imageUri: Uri, val imageWidthInPixel: Int, val imageHeightInPixel: Int) {
    class Builder {
        private var uri: Uri = Uri.EMPTY
        private var width = 0
        private var height = 0
        fun setImageUri(uri: Uri) = apply { this.uri = uri }
        fun setImageWidthInPixel(width: Int) = apply { this.width = width }
        fun setImageHeightInPixel(height: Int) = apply { this.height = height }
        fun build() = Image(uri, width, height)
    }
}

class RecommendationCluster private constructor(val title: String, val entities: List<Entity>) {
    class Builder {
        private var title = ""
        private val entities = ArrayList<Entity>()
        fun setTitle(title: String) = apply { this.title = title }
        fun addEntity(entity: Entity) = apply { entities.add(entity) }
        fun build() = RecommendationCluster(title, entities)
    }
}

class FeaturedCluster private constructor(val entities: List<Entity>) {
    class Builder {
        private val entities = ArrayList<Entity>()
        fun addEntity(entity: Entity) = apply { entities.add(entity) }
        fun build() = FeaturedCluster(entities)
    }
}

class ContinuationCluster private constructor(val entities: List<Entity>) {
    class Builder {
        private val entities = ArrayList<Entity>()
        fun addEntity(entity: Entity) = apply { entities.add(entity) }
        fun build() = ContinuationCluster(entities)
    }
}
