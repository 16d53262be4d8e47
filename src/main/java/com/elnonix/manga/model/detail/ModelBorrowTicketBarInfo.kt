/*
 * Carries payCps, time and type, each defaulting to zero when absent.
 */
package com.elnonix.manga.model.detail

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModelBorrowTicketBarInfo(
    val payCps: Int = 0,
    val time: Long = 0L,
    val type: Int = 0
): BaseModel(0)
