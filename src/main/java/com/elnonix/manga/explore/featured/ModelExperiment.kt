/*
 * Holds an int id, defaulting to 0, and a nullable list of strings.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelExperiment(
    val id: Int = 0,
    val target: List<String>?
) : BaseModel(0)
