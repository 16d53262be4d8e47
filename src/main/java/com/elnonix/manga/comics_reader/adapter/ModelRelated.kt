/*
 * Holds an integer type code, default 0, and an optional list of related items.
 */
package com.elnonix.manga.comics_reader.adapter

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelRelated(
    val type: Int? = 0,
    val list: List<ModelRelatedItem>?
) : BaseModel(0)
