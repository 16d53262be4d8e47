package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.APIModel
import unnamed.JsonGenerate

/**
 * Every property has a default, so each JSON key may be absent.
 */
@JsonGenerate(generateAdapter = true)
data class ModelBookInfo(
    val name: String = "",
    val category: List<String>? = null,
    val description: String = "",
    val copyright: String = "",
) : APIModel()
