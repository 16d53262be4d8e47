package com.elnonix.manga.libbase.new_device

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.ModelMangaBase
import unnamed.BaseModel

/**
 * A JSON null for a nullable property replaces its default. An absent key keeps the default.
 */
@JsonClass(generateAdapter = true)
data class ModelMainPopup(
    val show: Boolean = false, // 是否弹出 true / false
    val type: Int = 1, // 弹出形式
    val goodsId: String? = "", // 商品id
    val list: MutableList<ModelMangaBase>? = mutableListOf(),
    val expireTime: Long = 0L, // 弹窗有效期结束时间
    val button: String? = "", // 按钮文字
    val statusFromClass: String? = null,
    val banner: String? = "" // 入口图片 (the stores' gift entry image)
) : BaseModel(0)
