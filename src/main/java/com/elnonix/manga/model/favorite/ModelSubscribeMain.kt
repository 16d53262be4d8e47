/*
 * Wraps the subscription list, which defaults to a new empty mutable list.
 */
package com.elnonix.manga.model.favorite

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSubscribeMain(
    val list: MutableList<ModelSubscribe> = mutableListOf()
) : BaseModel()
