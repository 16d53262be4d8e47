package com.dalvano.api.mall.home

import unnamed.BaseModel
import unnamed.JsonGenerate

/**
 * Both fields have defaults, so the constructor can be called without any arguments.
 */
@JsonGenerate(generateAdapter = true)
data class ModelPlate(
    val plateId: Int = 0,
    val plateName: String = ""
) : BaseModel(0)
