/*
 * Search result with id, name and join count; isCreate is a local-only flag, excluded from JSON
 * and set by markCreate.
 */
package com.elnonix.manga.community.model.post

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelTopicSearchResult(
    val id: Long,
    val name: String,
    val joinCount: Long,
    @Json(ignore = true)
    var isCreate: Boolean = false
) : BaseModel() {

    fun markCreate() {
        isCreate = true
    }
}
