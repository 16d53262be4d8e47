package com.elnonix.manga.payment

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.Purchase
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BasePresenter
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import com.elnonix.manga.libbase.util.NumberUtil
import unnamed.ToastUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumSync
import com.elnonix.manga.util.EventLogHelp
import com.elnonix.manga.libbase.model.GsonUtil
import event.AppEventBus
import event.PremiumSubscribedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap
import unnamed.AppContext
import com.beldelio.eventlog.SideWalkLog

/**
 * Presenter that sends a finished Play Billing purchase to the server and reports the resulting
 * premium state back to the view.
 */
class RechargeDiscountPremiumAPremiumPresenter(
    view: PremiumPurchaseView,
) : BasePresenter<PremiumPurchaseView>(view) {

    private var payMode = 0

    fun pay() {
        payFailed()
    }

    private fun payFailed() {
        getView()?.hideProgress()

        ToastUtil.show(R.string.pay_failed_server)
        getView()?.onPurchaseFailed()
    }

    private fun payFailedSecond() {
        getView()?.hideProgress()

        ToastUtil.show(R.string.pay_failed_server)
        getView()?.onPurchaseFailed()
    }

    fun accountAuthorize(
        purchase: Purchase,
        id: String,
    ) {
        // Network and parsing run on IO; every view call switches to Main.
        scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getView()?.showProgress()
            }
            // Order id: account identifier first, then the developer payload, then the given id
            var orderId = purchase.a()?.c
            if (orderId.isNullOrBlank()) {
                if (purchase.developerPayload.isNotBlank()) {
                    orderId =
                        GsonUtil.fromJson<ModelPurchaseOrder>(purchase.developerPayload).getOrderId()
                }
            }
            // The passed id is the last local source; when no source gives an id, the server is
            // asked for one.
            if (orderId.isNullOrBlank()) orderId = id
            if (orderId.isNullOrBlank()) {
                // The callback calls accountAuthorize again with the returned id. That id is
                // non-empty, so the second pass always takes the subscribe branch, and the
                // exchange ends after one lookup.
                APIBuilder("api/new/plus/getId").apply {
                    addParam(purchase.d()[0], "id")
                    addParam(purchase.c(), "transactionId")
                    addParam(false, "isSub")
                }.run {
                    callback = GetIdCallback(this@RechargeDiscountPremiumAPremiumPresenter, purchase)
                    execute()
                }
            } else {
                APIBuilder("api/new/plus/subscribe").apply {
                    addParam(orderId, "id")
                    addParam(purchase.d()[0], "subscriptionId")
                    addParam(purchase.c(), "transactionId")
                    addParam(purchase.f(), "purchaseToken")
                }.run {
                    callback = object : HttpRequest.HttpRequestCallback() {
                        override suspend fun failure(
                            code: Int,
                            msg: String,
                            flag: Boolean,
                        ) {
                            withContext(Dispatchers.Main) {
                                failureHandler(msg)
                            }
                        }

                        // The base handling runs first, then the progress indicator is hidden on
                        // Main so the screen does not stay blocked.
                        override suspend fun loginInvalid() {
                            super.loginInvalid()
                            withContext(Dispatchers.Main) {
                                loginInvalidHandler()
                            }
                        }

                        override suspend fun success(msg: String) {
                            // Runs on the request's context; successHandler switches to Main only
                            // for view updates.
                            successHandler(msg)
                        }
                    }
                    execute()
                }
            }
        }
    }

    inner class GetIdCallback constructor(
        private val presenter: RechargeDiscountPremiumAPremiumPresenter,
        private val purchase: Purchase,
    ) : HttpRequest.HttpRequestCallback() {
        override suspend fun failure(
            code: Int,
            msg: String,
            flag: Boolean,
        ) {
            withContext(Dispatchers.Main) {
                presenter.payFailedSecond()
            }
        }

        override suspend fun success(msg: String) {
            val id = when (val obj = GsonUtil.fromJson<ModelPurchaseOrder>(msg)) {
                is ModelPurchaseOrder -> obj.getOrderId()
                else -> null
            }
            // An empty id fails here instead of calling accountAuthorize, which would otherwise
            // request an id again.
            if (id.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    payFailedSecond()
                }
            } else {
                accountAuthorize(purchase, id)
            }
        }
    }

    private fun failureHandler(msg: String) {
        getView()?.hideProgress()
        ToastUtil.show(msg)
    }

    private fun loginInvalidHandler() {
        getView()?.hideProgress()
    }

    private suspend fun successHandler(msg: String) {
        val model = GsonUtil.fromJson<ModelPremiumSync>(msg)
        // Only code 1000 updates the stored premium state and benefits; the view gets the sync
        // result whatever the code.
        if (model.getCode() == 1000) {
            // The view model comes from the app-wide store, so every screen holding UserViewModel
            // sees the new premium state.
            val userViewModel = ViewModelProvider(
                AppContext.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
            )[UserViewModel::class.java]
            userViewModel.updatePremium(
                model.getType(), model.getState(), model.getExpireTime()
            )
            userViewModel.updateBenefits(model.getBenefits())
        }
        withContext(Dispatchers.Main) {
            successDetails(model)
        }

        // Analytics are sent only when the response carries a product.
        model.getProduct()?.let { sku ->
            val activity = getView()?.getActivity()
            // The event-log reports need the activity's source module, so they are skipped without
            // a view; AppsFlyer below is still sent.
            activity?.let {
                AppEventBus.post(PremiumSubscribedEvent())
                SideWalkLog.logEvent(
                    EventLog(
                        2, "2.68.19", it.sourceModule, it.sourceModuleId,
                        extra = "p469=$payMode|||p78=${sku.getProductId()}|||p80=${sku.getName()}|||p370=${
                            NumberUtil.formatPrice(
                                sku.getPrice()?.toFloat() ?: 0f
                            )
                        }"
                    )
                )

                SideWalkLog.logEvent(
                    EventLog(
                        2, "2.15.46", it.sourceModule, it.sourceModuleId,
                        extra = "p469=$payMode|||p78=${sku.getProductId()}|||p80=${sku.getName()}|||p370=${
                            NumberUtil.formatPrice(
                                sku.getPrice()?.toFloat() ?: 0f
                            )
                        }"
                    )
                )

                EventLogHelp.report("订阅Premium", it.sourceModule, it.sourceModuleId, sku.getPrice()?.toFloat() ?: 0f)
            }
            HashMap<String, Any>().apply {
                put(AFInAppEventParameterName.REVENUE, sku.getPrice()?.toFloat() ?: 0f)
                put(AFInAppEventParameterName.CONTENT_TYPE, sku.getName() ?: "")
                put(AFInAppEventParameterName.CONTENT_ID, sku.getProductId() ?: "")
                // Revenue is always reported in USD, whatever the product's price currency.
                put(AFInAppEventParameterName.CURRENCY, "USD")
            }.run {
                AppsFlyerLib.getInstance().logEvent(
                    BaseApp.inst(), AFInAppEventType.SUBSCRIBE, this
                )
            }
        }
    }

    private fun successDetails(sync: ModelPremiumSync) {
            // Progress is hidden before the view handles the synced result.
            getView()?.let { purchaseView ->
                purchaseView.hideProgress()
                purchaseView.onPremiumSynced(sync)
            }
    }

    class ModelSkuDetail {
        private var id: String? = null

        fun getId() = id
    }
}
