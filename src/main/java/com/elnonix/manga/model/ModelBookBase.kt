/*
 * Holds a book's id, cover and name, each possibly null.
 */
package com.elnonix.manga.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModelBookBase(val mangaId: String?, val cover: String?, val name: String?) : BaseModel()
