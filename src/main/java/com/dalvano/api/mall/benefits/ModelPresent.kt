package com.dalvano.api.mall.benefits

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * total, stocks and number become 0 when the response omits them. cover may be null.
 */
@JsonClass(generateAdapter = true)
class ModelPresent(
    val activityId: String, // 活动ID
    val mangaId: String, // 书籍ID
    val bookName: String, // 书籍名称
    val cover: String?, // 书籍封面
    var isCollected: Boolean, // 是否收藏过本书
    val total: Int = 0, // 可领取总次数
    var stocks: Int = 0, // 领取后剩余可领取次数
    val userType: Int, // 用户可领取类型
    val number: Int = 0,    // 领取数量
) : BaseModel(0)
