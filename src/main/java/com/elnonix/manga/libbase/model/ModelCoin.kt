package com.elnonix.manga.libbase.model

import unnamed.JsonGenerate
import unnamed.BaseModel

/**
 * These defaults fill in any key that is missing from the JSON when its adapter parses it.
 */
@JsonGenerate(generateAdapter = true)
open class ModelCoin (
    var goods: Float = 0f,
    var giftGoods: Float = 0f,
    var borrowTicketGoods: Int = 0
) : BaseModel(0)
