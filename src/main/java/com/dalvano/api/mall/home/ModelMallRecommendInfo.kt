/*
 * Adds a nullable cover on top of what ModelFcm holds.
 */
package com.dalvano.api.mall.home

import com.elnonix.manga.libbase.model.ModelFcm

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelMallRecommendInfo(
    val cover: String?
) : ModelFcm()
