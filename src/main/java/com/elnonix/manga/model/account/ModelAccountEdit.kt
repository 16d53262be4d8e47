/*
 * Data class with a boolean flag that defaults to false, plus a nullable token and ModelReceived,
 * built on APIModel.
 */
package com.elnonix.manga.model.account

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.model.task.ModelReceived
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelAccountEdit(
    val nickNameUnique: Boolean = false,
    val token: String?,
    val isAutoReceived: ModelReceived?,
) : APIModel()
