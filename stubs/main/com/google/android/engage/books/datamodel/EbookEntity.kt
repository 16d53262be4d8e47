/*
 * Stand-in for the e-book entity of Google Play's Engage SDK (not served), under the SDK's
 * builder names: a plain holder of what the app puts in it.
 */
package com.google.android.engage.books.datamodel

import android.net.Uri
import com.google.android.engage.common.datamodel.Entity
import com.google.android.engage.common.datamodel.Image

class EbookEntity private constructor(
    val name: String,
    val posterImages: List<Image>,
    val authors: List<String>,
    val actionLinkUri: Uri?,
    val description: String?,
    val genres: List<String>,
    val continueBookType: Int,
    val lastEngagementTimeMillis: Long?,
    val progressPercentComplete: Int?,
) : Entity() {
    class Builder {
        private var name = ""
        private val images = ArrayList<Image>()
        private val authors = ArrayList<String>()
        private var actionLinkUri: Uri? = null
        private var description: String? = null
        private val genres = ArrayList<String>()
        private var continueBookType = 0
        private var lastEngagementTime: Long? = null
        private var progress: Int? = null
        fun setName(name: String) = apply { this.name = name }
        fun addPosterImage(image: Image) = apply { images.add(image) }
        fun addAuthor(author: String) = apply { authors.add(author) }
        fun setActionLinkUri(uri: Uri) = apply { actionLinkUri = uri }
        fun setDescription(description: String) = apply { this.description = description }
        fun addGenre(genre: String) = apply { genres.add(genre) }
        fun setContinueBookType(type: Int) = apply { continueBookType = type }
        fun setLastEngagementTimeMillis(time: Long) = apply { lastEngagementTime = time }
        fun setProgressPercentComplete(progress: Int) = apply { this.progress = progress }
        fun build() = EbookEntity(name, images, authors, actionLinkUri, description, genres, continueBookType,
            lastEngagementTime, progress)
    }
}
