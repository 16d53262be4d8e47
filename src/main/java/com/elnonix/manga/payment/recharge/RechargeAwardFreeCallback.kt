/*
 * Handles the server reply to an award request: a failure passes the message to awardFreeFailure,
 * and a success parses the body as APIModel and hands it with awardId to handleAwardFree.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.fromJson

internal class RechargeAwardFreeCallback(val awardId: Int, val presenter: RechargeDiscountPresenter) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, errCode: Boolean) {
        withContext(IoDispatcher.context) {
            awardFreeFailure(presenter, msg)
        }
    }

    override suspend fun success(res: String) {
        // Parsing runs on AppDispatchers.dispatcher, and the parsed model is then handled on
        // IoDispatcher.context.
        val model = withContext(AppDispatchers.dispatcher) {
            res.fromJson<APIModel>()
        }
        withContext(IoDispatcher.context) {
            handleAwardFree(model, awardId, presenter)
        }
    }
}
