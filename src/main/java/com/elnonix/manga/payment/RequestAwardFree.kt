/*
 * Posts the award claim with num as a parameter, and AwardRequestCallback, given the same num,
 * handles the reply.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.http.APIBuilder

suspend fun requestAwardFree(num: Int, presenter: RechargeDiscountPresenterA) {
    val builder = APIBuilder("api/new/order/prize/receive")
    builder.addParam(num, "num")
    builder.callback = AwardRequestCallback(num, presenter)
    builder.execute()
}
