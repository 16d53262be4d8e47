/*
 * Holds a benefits detail item. isCollected and tip have declared defaults that its JSON adapter
 * falls back to when their keys are absent.
 */
package com.dalvano.api.mall.benefits

import unnamed.BaseModel
import com.squareup.moshi.JsonClass as JsonGenerate

@JsonGenerate(generateAdapter = true)
data class ModelSpecialDetail(
    val goodsCategory: Int,
    val goodsTitle: String,
    val activityId: String,
    var isCollected: Boolean = false,
    val total: Int,
    val number: Int,
    var stocks: Int,
    val userType: Int,
    val tip: String? = "",
) : BaseModel(0)
