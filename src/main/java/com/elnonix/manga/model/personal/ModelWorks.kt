/*
 * Work summary made of four nullable strings with no defaults, so its adapter calls the
 * constructor directly.
 */
package com.elnonix.manga.model.personal

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelWorks(
    val mangaId: String?,
    val cover: String?,
    val name: String?,
    val lastCpName: String?,
) : BaseModel()
