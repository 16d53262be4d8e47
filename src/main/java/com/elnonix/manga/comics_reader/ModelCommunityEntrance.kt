/*
 * Holds a show flag, a nullable id, a name, and join and post counts as nullable Longs.
 */
package com.elnonix.manga.comics_reader

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelCommunityEntrance(
    var show: Boolean,
    var id: Long?,
    var name: String? = "",
    var joinCount: Long? = 0,
    var postCount: Long? = 0,
): BaseModel()
