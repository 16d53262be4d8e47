package com.elnonix.manga.comics_reader.adapter

import unnamed.BaseModel
import unnamed.vb2

/**
 * ModelRelatedJsonAdapter maps this; an absent "type" stays 0.
 */
@vb2(generateAdapter = true)
data class ModelRelated(
    val type: Int? = 0,
    val list: List<ModelRelatedItem>?
) : BaseModel(0)
