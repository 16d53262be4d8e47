/*
 * Profile response pairing a nullable user with a works list that defaults to an empty list when
 * absent.
 */
package com.elnonix.manga.model.personal

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelPersonalUser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPersonal(
    val user: ModelPersonalUser?,
    val works: List<ModelWorks> = mutableListOf(),
) : APIModel()
