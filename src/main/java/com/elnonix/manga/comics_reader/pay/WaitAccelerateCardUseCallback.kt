/*
 * Turns the server reply to using a wait-accelerate card into calls on the dialog that owns the
 * callback, always on the main thread. success parses the JSON on Dispatchers.Default and then
 * routes by code. A code of 1000 means the card was applied, codes 1224 to 1226 mark it invalid,
 * and any other code is sent on to failure.
 */
package com.elnonix.manga.comics_reader.pay

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

internal class WaitAccelerateCardUseCallback(
    private val dialog: WaitAccelerateCardUseDialog
) : ApiResultCode() {

    override suspend fun failure(
        code: Int,
        msg: String,
        throwable: Boolean
    ) {
        withContext(Dispatchers.Main) {
            dialog.onUseCardFailed(msg)
        }
    }

    override suspend fun success(json: String) {
        val result = withContext(Dispatchers.Default) {
            Gson().fromJson(json, WaitAccelerateCardUseDialog.ModelUseResult::class.java)
        }
        when (result.code) {
            1000 -> {
                withContext(Dispatchers.Main) {
                    dialog.useCardSuccess()
                }
            }
            1224,
            1225,
            1226 -> {
                withContext(Dispatchers.Main) {
                    dialog.onUseCardInvalid()
                }
            }
            else -> {
                // An unrecognised code reaches onUseCardFailed through failure, and a null server
                // message becomes an empty string.
                failure(result.code, result.msg ?: "", false)
            }
        }
    }
}
