/*
 * Turns the premium ad info response into a billing product list. The JSON is parsed on a
 * background dispatcher and billing is started on the main thread with those products. Success and
 * failure are both posted to purchaseStatus for observers.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.BillingClient
import com.elnonix.manga.payment.premium.model.ModelPremiumAdInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

class PremiumAdCallback(
    private val hideSubscription: Boolean,
    private val viewModel: PaymentVM
) : ApiResultCode() {
    override suspend fun success(data: String) {
        val result = withContext(Dispatchers.Default) {
            data.fromJson<ModelPremiumAdInfo>()
        }
        // The order here is the order billing receives: the monthly subscription comes first when
        // shown, then the gift item, which is always added. With hideSubscription true, the list
        // holds just one INAPP entry.
        val ids = ArrayList<PaymentVM.ModelPaymentProduct>()
        if (!hideSubscription) {
            ids.add(
                PaymentVM.ModelPaymentProduct(
                    BillingClient.ProductType.SUBS,
                    result.premiumMonthGoodsId
                )
            )
        }
        ids.add(
            PaymentVM.ModelPaymentProduct(
                BillingClient.ProductType.INAPP,
                result.giftId
            )
        )
        withContext(Dispatchers.Main) {
            viewModel.startBillingConnection(ids)
        }
        viewModel.purchaseStatus.postValue(result)
    }

    override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
        // A failure goes out on the same purchaseStatus stream as a success, as a fresh info
        // object that carries only code and msg.
        viewModel.purchaseStatus.postValue(ModelPremiumAdInfo().also {
            it.code = code
            it.msg = msg
        })
    }
}
