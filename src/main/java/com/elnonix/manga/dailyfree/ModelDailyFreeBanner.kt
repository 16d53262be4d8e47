package com.elnonix.manga.dailyfree

import unnamed.BaseModel
import unnamed.JsonGenerate

@JsonGenerate(
    generateAdapter = true
)
/**
 * Every field has a default, so missing JSON keys give empty or false values.
 */
data class ModelDailyFreeBanner(
    val mangaId: String = "",
    val cover: String = "",
    var isActivated: Boolean = false
) : BaseModel(0)
