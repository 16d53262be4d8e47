package com.elnonix.manga.comics_reader.adapter

import unnamed.BaseModel
import unnamed.vb2

import java.io.Serializable

/**
 * Serializable; ModelRelatedItemJsonAdapter maps its five fields by JSON name.
 */
@vb2(generateAdapter = true)
data class ModelRelatedItem(
    var name: String?,
    var category: List<String>?,
    var type: Int = 0,
    var cover: String?,
    var linkContent: String?
) : BaseModel(0), Serializable
