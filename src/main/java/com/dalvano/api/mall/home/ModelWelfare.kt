/*
 * Holds one welfare goods entry parsed from JSON. Every property has a default, so absent keys
 * become empty strings or zero.
 */
package com.dalvano.api.mall.home

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelWelfare(
  val goodsId: String = "",
  val cover: String = "",
  val goodsTitle: String = "",
  val originalPrice: Float = 0f,
  val presentPrice: Float = 0f,
  val stocks: Int = 0,
  val surplusStock: Int = 0,
  val salesVolume: Int = 0,
  val spuId: String? = ""
): BaseModel(0)
