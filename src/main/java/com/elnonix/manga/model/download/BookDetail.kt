package com.elnonix.manga.model.download

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * All parameters have defaults, so a record can be built from JSON lacking any field.
 * downloadState defaults to -1, not 0.
 */
@JsonClass(generateAdapter = true)
data class BookDetail constructor(
    val createTime: Long = 0,//记录创建时间
    var mangaId: String? = "",//漫画ID
    var name: String? = "",//漫画名称
    var cover: String? = "",//virtual封面
    var pic: String? = "",//横版封面
    var author: String? = "",//作者
    var categoryList: List<String>? = null,//分类列表
    var number: Int = 0,//全局章节数量
    var successNumber: Int = 0,//成功章节数量
    var storage: Long = 0,//占用空间大小
    var downloadState: Int = -1,//下载状态
    var language: Int = 0,//语言
) : BaseModel(0)
