/*
 * Decodes a JSON string into ModelPushContent with GsonUtil's Moshi adapter, called through
 * operator invoke.
 */
package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelPushContent

internal class PushContentParserA(private val json: String) {

    internal operator fun invoke(): ModelPushContent {
        return GsonUtil.getMoshi().adapter(ModelPushContent::class.java).fromJson(json)!!
    }
}
