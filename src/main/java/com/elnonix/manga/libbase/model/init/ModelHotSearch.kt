/*
 * Holds one hot-search entry whose name, link content and manga id may be null, while sex is a
 * required Int.
 */
package com.elnonix.manga.libbase.model.init

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelHotSearch(
    val name: String?,
    val linkContent: String?,
    val mangaId: String?,
    val sex: Int
) : BaseModel() {

    constructor(sex: Int, name: String?, linkContent: String?, mangaId: String?) : this(
        name, linkContent, mangaId, sex
    )
}
