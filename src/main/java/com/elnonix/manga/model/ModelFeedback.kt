/*
 * Holds a feedback entry: an integer type, an optional Feedback detail and a date string.
 */
package com.elnonix.manga.model

import com.elnonix.manga.Feedback
import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFeedback(
        val type: Int = 0,
        var detail: Feedback? = null,
        var date: String? = ""
) : BaseModel()
