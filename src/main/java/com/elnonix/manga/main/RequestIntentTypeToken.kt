package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.ModelPushContent
import com.elnonix.manga.libbase.model.MoshiTypeReference

// Moshi 式 TypeReference 子类声明：标记一个 Kotlin 泛型类型，保留在类的父类型元数据里，
// 供 parsePushContent 通过反射拾取并交给 Moshi 的 adapter 使用。
/**
 * Moshi type token for `ModelPushContent`.
 * The target `Type` is recovered from its `ParameterizedType` superclass in [parsePushContent].
 */
class RequestIntentTypeToken : MoshiTypeReference<ModelPushContent>()
