/*
 * Holds the mall home response: a required coin account and plate list, plus optional carousel,
 * recommend, daily welfare and welfare entries.
 */
package com.dalvano.api.mall.home

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelCoin

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelMallRecommend(
    val account: ModelCoin,
    val carousel: List<ModelMallRecommendInfo>?,
    val recommend: ModelMallRecommendInfo?,
    val dailyWelfare: ModelMallRecommendInfo?,
    val welfare: ModelWelfare?,
    val plateList: MutableList<ModelPlate>
) : APIModel()
