package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelPushContent
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// 解析下发的 PushContent JSON：
// 从 RequestIntentTypeToken 的泛型实参拿到目标类型，再用 Moshi adapter 反序列化为 ModelPushContent。
/** Parse a PushContent JSON string into a ModelPushContent via Moshi, using the concrete
 *  `Type` recovered from [RequestIntentTypeToken]'s generic superclass. */
internal fun parsePushContent(json: String): ModelPushContent {
    // The type argument comes from RequestIntentTypeToken's superclass, with the bare
    // ModelPushContent class as the fallback if none is found.
    val type: Type = (RequestIntentTypeToken().javaClass.genericSuperclass as ParameterizedType?)
        ?.actualTypeArguments?.firstOrNull() ?: ModelPushContent::class.java
    // The non-null assertion throws when the JSON is the literal null.
    return GsonUtil.getMoshi().adapter<ModelPushContent>(type).fromJson(json)!!
}
