/*
 * Describes one big activity's weekly claim limit, claimed count, start time and detail list;
 * counts missing from the JSON parse as 0.
 */
package com.dalvano.api.mall.benefits

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSpecialActivity(
    var index: Int = 0,
    val collectedEveryWeek: Int = 0,  // 每周可领次数
    var collected: Int = 0,
    val beginTime: Long,  // 开始时间
    val activity: List<ModelSpecialDetail>  // 活动列表信息
) : BaseModel(0)
