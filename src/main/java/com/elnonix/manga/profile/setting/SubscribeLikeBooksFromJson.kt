/*
 * Decodes a JSON string into an APIModel with GsonUtil's Moshi instance, taking the target type
 * from SubscribeLikeBooksTypeRef's generic supertype and falling back to APIModel.
 */
package com.elnonix.manga.profile.setting

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import java.lang.reflect.ParameterizedType

internal fun subscribeLikeBooksFromJson(
    json: String
): APIModel {
    val jsonAdapter = GsonUtil.getMoshiWithoutUnderscore().adapter<APIModel>(
        (SubscribeLikeBooksTypeRef().javaClass.genericSuperclass as ParameterizedType?)
            ?.actualTypeArguments
            ?.firstOrNull()
            ?: APIModel::class.java
    )
    // Throws if the JSON is the literal null.
    return jsonAdapter.fromJson(json)!!
}
