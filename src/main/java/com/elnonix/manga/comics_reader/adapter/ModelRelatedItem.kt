/*
 * A serializable related entry with a name, categories, cover, link content and an integer type
 * that defaults to 0.
 */
package com.elnonix.manga.comics_reader.adapter

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ModelRelatedItem(
    var name: String?,
    var category: List<String>?,
    var type: Int = 0,
    var cover: String?,
    var linkContent: String?
) : BaseModel(0), Serializable
