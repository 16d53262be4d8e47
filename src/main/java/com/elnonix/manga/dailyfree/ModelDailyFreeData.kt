/*
 * Holds the banner, continue-reading and section lists, each defaulting to empty, and extends
 * BaseModel(0).
 */
package com.elnonix.manga.dailyfree

import unnamed.BaseModel
import com.squareup.moshi.JsonClass as JsonGenerate

@JsonGenerate(generateAdapter = true)
data class ModelDailyFreeData(
    val banners: List<ModelDailyFreeBanner> = emptyList(),
    val continueReading: List<ModelDailyFreeBook> = emptyList(),
    val sections: List<ModelDailyFreeSection> = emptyList()
) : BaseModel(0)
