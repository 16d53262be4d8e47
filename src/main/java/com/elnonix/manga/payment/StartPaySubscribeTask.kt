/*
 * Reports a subscription start to AppsFlyer and Firebase, then asks the server for an order id for
 * the chosen product and passes the outcome to the presenter. The analytics events are sent before
 * the request starts, so they are logged even when the request fails. Each listener callback
 * switches to the main dispatcher before calling the presenter. On success the order id is stored
 * on the presenter before onPurchasesSuccess runs, so that callback can read it.
 */
package com.elnonix.manga.payment

import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class StartPaySubscribeTask(
    private val sku: ModelPurchaseBase,
    private val presenter: RechargeGuideToPremiumPresenter
) {

    suspend fun run() {
        // start subscribe
        run {
            // appsflyer
            val properties = HashMap<String, Any>()
            properties["af_content_id"] = sku.productDetails()?.c ?: ""
            properties["af_content_type"] = sku.productDetails()?.e ?: ""
            // Missing price data reports 0 revenue and USD currency. Double division keeps the
            // fraction, e.g. 4990000 gives 4.99.
            properties["af_subscribe_revenue"] = (sku.productDetails()?.h?.get(0)
                ?.b?.a?.get(0)?.b ?: 0L) / 1000000.0
            properties["af_subscribe_currency"] = sku.productDetails()?.h?.get(0)
                ?.b?.a?.get(0)?.c ?: "USD"
            AppsFlyerLib.getInstance().logEvent(
                BaseApp.inst(),
                "af_start_subscribe",
                properties
            )

            // firebase
            val bundle = Bundle()
            bundle.putString("content_id", sku.productDetails()?.c ?: "")
            bundle.putString("content_type", sku.productDetails()?.e ?: "")
            // This is the same revenue as the AppsFlyer event, divided as a Float here, so 4990000
            // again gives 4.99.
            bundle.putFloat(
                "subscribe_revenue",
                (sku.productDetails()?.h?.get(0)?.b?.a?.get(0)?.b ?: 0L) / 1000000f
            )
            bundle.putString(
                "subscribe_currency",
                sku.productDetails()?.h?.get(0)?.b?.a?.get(0)?.c ?: "USD"
            )
            FirebaseAnalytics.getInstance(BaseApp.inst())
                .a(bundle, "start_subscribe")
        }
        val builder = APIBuilder("api/new/plus/getId")
        // The product's skuId is sent as the "id" parameter.
        builder.addParam(sku.skuId(), "id")
        builder.addParam(false, "isSub")
        builder.listener = object : HttpRequest.ResponseListener() {
            override suspend fun failure(code: Int, msg: String, isCancel: Boolean) {
                withContext(Dispatchers.Main) {
                    presenter.onPurchaseFailed(msg)
                }
            }

            override suspend fun loginInvalid() {
                withContext(Dispatchers.Main) {
                    // An invalid login does not report a failure; it sends the presenter to query
                    // the exception order instead.
                    presenter.queryExceptionOrder()
                }
            }

            override suspend fun success(data: String) {
                val dataJson = JSONObject(data)
                // JSONObject and getString throw if the body is not JSON or has no "id", and then
                // onPurchasesSuccess is not reached.
                presenter.orderId = dataJson.getString("id")
                withContext(Dispatchers.Main) {
                    presenter.onPurchasesSuccess(sku)
                }
            }
        }
        // The listener is assigned first, so the callbacks are in place when execute runs the
        // request.
        builder.execute()
    }
}
