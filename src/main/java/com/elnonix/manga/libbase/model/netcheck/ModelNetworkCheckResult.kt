package com.elnonix.manga.libbase.model.netcheck

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * 网络检测结果数据模型
 */
@JsonClass(generateAdapter = true)
data class ModelNetworkCheckResult(
    // 网络类型
    var networkType: String,
    // 网络信号强度
    var signal: Int = 0,
    // elnonix ping 结果
    val pingElnonix: MutableList<ModelPing> = mutableListOf(),
    // google ping 结果
    val pingGoogle: MutableList<ModelPing> = mutableListOf(),
    // cloudflare 追踪信息
    val cloudflareTrace: ModelCloudFlareTrace = ModelCloudFlareTrace(),
    // 请求结果
    val requestResults: MutableList<ModelRequestResult> = mutableListOf(),
    // 检查时间戳
    var timestamp: Long = 0,
) : BaseModel(0)
