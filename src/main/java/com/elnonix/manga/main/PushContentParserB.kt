/*
 * Decodes JSON into ModelPushContent like PushContentParserA, but invoke is not an operator.
 */
package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelPushContent

internal class PushContentParserB(private val json: String) {

    internal fun invoke(): ModelPushContent {
        return GsonUtil.getMoshi().adapter(ModelPushContent::class.java).fromJson(json)!!
    }
}
