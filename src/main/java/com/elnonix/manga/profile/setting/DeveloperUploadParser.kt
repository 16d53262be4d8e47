/*
 * Decodes a response body into APIModel with the shared Moshi adapter; a null decode result throws
 * NullPointerException.
 */
package com.elnonix.manga.profile.setting

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil

internal fun parseUploadResponse(data: String): APIModel {
    val adapter = GsonUtil.getMoshi().adapter(APIModel::class.java)
    return adapter.fromJson(data)!!
}
