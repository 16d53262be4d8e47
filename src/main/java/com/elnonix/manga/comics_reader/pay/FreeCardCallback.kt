/*
 * Relays a free-privilege request's outcome to GoodsCardPayPresenter on the main dispatcher:
 * success calls applyFreeCard, and failure passes only the message to onFreeCardFailed, dropping
 * the code and skipToast.
 */
package com.elnonix.manga.comics_reader.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

/**
 * 使用免费特权 回调
 */
internal class FreeCardCallback(private val pay: GoodsCardPayPresenter) : ApiResultCode() {

    override suspend fun success(data: String) {
        withContext(Dispatchers.Main) {
            pay.applyFreeCard()
        }
    }

    override suspend fun failure(code: Int, msg: String, skipToast: Boolean) {
        withContext(Dispatchers.Main) {
            pay.onFreeCardFailed(msg)
        }
    }
}
