/*
 * Holds one book's ids, image fields, name, category, tag text and an optional tag list; every
 * field has a default, so a partial JSON object still builds one.
 */
package com.elnonix.manga.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelBookBase2(val bookId: String = "",
                          val mangaId: String = "",
                          val cover: String = "",
                          val img: String = "",
                          val name: String = "",
                          val categoryStr: String = "",
                          val tag: String = "",
                          val tags: List<String>? = null,
                          val traitInfoStr: String = "",
                          val pic: String = ""): BaseModel() {
}
