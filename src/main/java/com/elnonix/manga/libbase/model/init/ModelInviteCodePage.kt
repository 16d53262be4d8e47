package com.elnonix.manga.libbase.model.init

import unnamed.BaseModel
import unnamed.JsonGenerate

/**
 * An absent state2GiftGoods stays 0f.
 */
@JsonGenerate(generateAdapter = true)
data class ModelInviteCodePage(
    val state2GiftGoods: Float = 0f,
): BaseModel()
