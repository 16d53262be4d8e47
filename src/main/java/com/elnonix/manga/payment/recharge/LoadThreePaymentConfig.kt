/*
 * Fetches the third-party payment configuration for this device and optional product, stores it on
 * the presenter and decides whether that payment route is usable. The response is parsed on the IO
 * dispatcher and assigned to the presenter before the loaded hook runs. Availability is then
 * computed, and the UI is updated on the main thread. On failure, only the loading indicator is
 * hidden.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import com.elnonix.manga.payment.RechargePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppPrefs
import unnamed.PaymentGate

class LoadThreePaymentConfig(
    private val presenter: RechargePresenter,
    private val productId: String?
) {
    suspend fun run() {
        val adid = presenter.getAdId()
        APIBuilder("api/new/order/threepayment/config").apply {
                // Plain let, so idfa is sent on every request, unlike the ?.let calls below, which
                // leave out adid, deepLink or productId when they are null.
                DeviceInfoUtils.adid.let { idfa ->
                    params.put("idfa", idfa)
                }
                adid?.let { aid ->
                    params.put("adid", aid)
                }
                presenter.deepLink?.let { dl ->
                    params.put("deepLink", dl)
                }
                productId?.let { id ->
                    params.put("productId", id)
                }
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(response: String) {
                        // 转化实体
                        val threePayment =
                            withContext(Dispatchers.IO) {
                                // Parsing runs on IO so the response is not converted on the main
                                // thread.
                                parseThreePayment(response)
                            }
                        presenter.threePayment = threePayment
                        // threePayment is assigned first, so the loaded hook and the availability
                        // check read the new value.
                        presenter.onThreePaymentLoaded()
                        // 检查配置是否可用
                        val available = !presenter.threePayment?.sign.isNullOrBlank() &&
                            PaymentGate.isOpen() &&
                            AppPrefs.threePaymentSwitch &&
                            presenter.threePaymentEnabled
                        // All four conditions must hold; a blank sign keeps the route unavailable
                        // even with the gate, switch and flag all on.
                        withContext(Dispatchers.Main) {
                            updateThreePaymentState(presenter, available)
                        }
                    }

                    override suspend fun failure(
                        code: Int,
                        msg: String,
                        isLocal: Boolean
                    ) {
                        withContext(Dispatchers.Main) {
                            // The previous threePayment stays in place, and
                            // updateThreePaymentState is not called.
                            presenter.view()?.hideLoading()
                        }
                    }
                }
            }.getWithQuery()
    }
}
