/*
 * Holds a state flag plus title and content strings, all defaulted, as an APIModel.
 */
package com.elnonix.manga.libbase.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelServicesException(
    val state: Boolean = false,
    val title: String = "",
    val content: String = ""
) : APIModel()
