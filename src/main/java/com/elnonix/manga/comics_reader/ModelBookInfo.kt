package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so each JSON key may be absent.
 */
@JsonClass(generateAdapter = true)
data class ModelBookInfo(
    val name: String = "",
    val category: List<String>? = null,
    val description: String = "",
    val copyright: String = "",
) : APIModel()
