package com.dalvano.api.mall.home

import com.elnonix.manga.libbase.model.ModelFcm

import unnamed.JsonGenerate

/**
 * Only cover goes through the constructor; the adapter assigns linkContent and type afterwards.
 */
@JsonGenerate(generateAdapter = true)
data class ModelMallRecommendInfo(
    val cover: String?
) : ModelFcm()
