package com.elnonix.manga.model.task

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.ModelCoin
import com.elnonix.manga.model.ModelBaseActivity
import unnamed.BaseModel

/**
 *
 * @param subscribe 订阅信息
 * @param isAutoReceived 自动领取
 * @param account 个人币信息
 * @param growthTaskSpace 任务广告空位
 * @param banner Tasks Activity 广告位
 */
@JsonClass(generateAdapter = true)
data class ModelTask(
    val subscribe: ModelSubscribeInfo?,
    val isAutoReceived: ModelCommonTask?,
    var list1: List<ModelCommonTask>?,
    var list2: List<ModelCommonTask>?,
    var premium: List<ModelCommonTask>?,
    val account: ModelCoin?,
    val growthTaskSpace: List<ModelTaskAd>?,
    val banner: ModelBaseActivity?
) : BaseModel()
