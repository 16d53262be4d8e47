/*
 * One book entry in the invite list; absent fields default to empty strings.
 */
package com.elnonix.manga.increase.invite

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelInviteBook(
    val name: String? = "",
    val img: String? = "",
    val bookId: String? = "",
) : BaseModel(0)
