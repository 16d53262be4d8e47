/*
 * Passes the result of a chapter pay request to the popup on the main thread, carrying payType,
 * price and autoPay through to the popup's handlers.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.model.novel.ModelChapterPayResult
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PayRequestCallback(
    private val popup: NovelReaderPayPopup,
    private val payType: Int,
    private val price: Float,
    private val autoPay: Boolean
) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, message: String, isServer: Boolean) {
        // Failures are dropped once the popup is closed.
        if (!popup.isShowing) {
            return
        } else {
            withContext(Dispatchers.Main) {
                popup.payFailure(code, message, payType, price, autoPay)
            }
        }
    }

    override suspend fun success(result: String) {
        // Parsing happens before the switch to the main thread, and success is passed on even if
        // the popup is no longer showing.
        val data = JsonHelper.fromJson<ModelChapterPayResult>(result)
        withContext(Dispatchers.Main) {
            popup.paySuccess(data, payType, price, this@PayRequestCallback, autoPay)
        }
    }
}
