/*
 * Sends one automatic-payment request for a chapter of the current novel, with every parameter
 * passed through AESUtil.encrypt. The reply is handed to an AutoPayCallback for the same model and
 * item.
 */
package com.elnonix.manga.novel

import com.garrorel.AESUtil
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.CoroutineScope
import reader.ChapterItem

internal class AutoPayTask(
    private val model: NovelReaderViewModel,
    private val item: ChapterItem
) {
    suspend fun run(scope: CoroutineScope) {
        APIBuilder("api/novel/book/chapter/pay")
            .apply {
                // A parameter whose encryption returns null is left out of params instead of being
                // sent empty.
                AESUtil.encrypt(model.novelId.toString())?.let { params["novelId"] = it }
                AESUtil.encrypt(item.index.toString())?.let { params["index"] = it }
                AESUtil.encrypt(item.detail?.getId().toString())?.let { params["chapterId"] = it }
                AESUtil.encrypt("0")?.let { params["price"] = it }
                AESUtil.encrypt("0")?.let { params["type"] = it }
                AESUtil.encrypt("true")?.let { params["isAutoPay"] = it }
                callBack = AutoPayCallback(model, item)
            }.execute()
    }
}
