/*
 * Handles the server's reply to a premium sync made for a RechargeGuideToPremiumPresenter. The
 * failure and login-invalid callbacks hide the progress indicator on the main thread, then show
 * the error or tell the view. On success the JSON is parsed into ModelPremiumSync. Code 1000
 * updates the shared UserViewModel, then on the main thread the state field picks one view
 * reaction and NewDeviceViewModel gets a fresh State. Any purchaseInfo then leads to a
 * premium-changed event, event logs and an AppsFlyer subscribe event.
 */
package com.elnonix.manga.payment

import androidx.lifecycle.ViewModelProvider

import com.appsflyer.AppsFlyerLib
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.util.NumberHelper
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumSync
import com.elnonix.manga.util.EventLogHelp

import json.JsonHelper

import event.AppEventBus
import events.PremiumChangedEvent

import com.elnonix.manga.util.EventTracker

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountAuthorizeCallback(private val presenter: RechargeGuideToPremiumPresenter) :
    HttpRequest.HttpRequestCallback() {

    /**
     * View work runs on the main thread. The safe cast makes it a no-op when the presenter has no
     * view or a view of another type.
     */
    override suspend fun failure(statusCode: Int, error: String, errorBody: Boolean) {
        withContext(Dispatchers.Main) {
            (presenter.getView() as? RechargeGuideToPremiumView)?.hideProgress()
            ToastHelper.show(error)
        }
    }

    override suspend fun loginInvalid() {
        withContext(Dispatchers.Main) {
            (presenter.getView() as? RechargeGuideToPremiumView)?.hideProgress()
            (presenter.getView() as? RechargeGuideToPremiumView)?.onLoginInvalid()
        }
    }

    override suspend fun success(json: String) {
        // Resolve the generic type argument of the token, falling back to the raw class
        val genericSuperclass = object : JsonHelper.TypeToken<ModelPremiumSync>() {}.javaClass.genericSuperclass
        // If the token has no generic superclass, the raw ModelPremiumSync class is used, so Gson
        // still gets a concrete target type.
        val tokenType: Type = genericSuperclass?.let {
            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
        } ?: ModelPremiumSync::class.java
        val modelPurchaseOrder =
            JsonHelper.gson.fromJson<ModelPremiumSync>(json, tokenType)
        // Account and premium fields are written only for code 1000. Other codes leave
        // UserViewModel untouched and fall through to the msg toast below.
        if (modelPurchaseOrder.code == 1000) {
            val userViewModel = ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            ).get(UserViewModel::class.java)
            userViewModel.updatePremium(
                modelPurchaseOrder.type,
                modelPurchaseOrder.premiumInfo,
                modelPurchaseOrder.expireTime
            )
            userViewModel.updateAccount(modelPurchaseOrder.accountInfo)
        }
        withContext(Dispatchers.Main) {
            (presenter.getView() as? RechargeGuideToPremiumView)?.hideProgress()
            if (modelPurchaseOrder.code == 1000) {
                // States 2 to 5 each get their own reaction. Any other state shows the server's
                // desc text through showSyncResult.
                when (modelPurchaseOrder.state) {
                    2 -> {
                        // Only state 2 clears latestPurchase, so every other state keeps the
                        // stored purchase on the presenter.
                        presenter.latestPurchase = null
                    }
                    3 -> {
                        (presenter.getView() as? RechargeGuideToPremiumView)?.onSyncConflict()
                    }
                    4 -> {
                        ToastHelper.show(R.string.login_phone_other_devices_tips)
                    }
                    5 -> {
                        (presenter.getView() as? RechargeGuideToPremiumView)?.onSyncRejected()
                    }
                    else -> {
                        (presenter.getView() as? RechargeGuideToPremiumView)?.showSyncResult(modelPurchaseOrder.desc)
                    }
                }
                val newViewModel = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                ).get(NewDeviceViewModel::class.java)
                // Runs after every code-1000 reply, whatever the state branch, passing a new
                // default State to state.i.
                newViewModel.state.i(NewDeviceViewModel.State())
            } else {
                // A failed code with a null msg shows nothing beyond hiding the progress
                // indicator.
                modelPurchaseOrder.msg?.let {
                    ToastHelper.show(it)
                }
            }
        }
        // Runs after the main-thread block, in the caller's context and for any code, because it
        // checks only that purchaseInfo is present.
        modelPurchaseOrder.purchaseInfo?.let {
            (presenter.getView() as? RechargeGuideToPremiumView)?.activity?.let { act ->
                AppEventBus.post(PremiumChangedEvent())

                // A missing price is logged as 0f, so a null price gives p370 from
                // NumberHelper.formatPrice(0f).
                val purchasePrice = it.price ?: 0f

                val p78 = "p78=${it.productId}"
                val p80 = "p80=${it.name}"
                val p370 = "p370=${NumberHelper.formatPrice(purchasePrice)}"
                val p469 = "p469=${0}"
                // Joins the fields with "|||", giving
                // "p78=<productId>|||p80=<name>|||p370=<price>|||p469=0".
                val recommendInfo = "$p78|||$p80|||$p370|||$p469"
                EventTracker.track(EventLog(2, "2.68.19", act.mdl, recommendPageF = act.mdlId, recommendScrInfo = recommendInfo))
                val recommendInfoOld = "p78=${it.productId}|||p80=${it.name}|||p370=${NumberHelper.formatPrice(it.price ?: 0f)}|||p469=0"
                EventTracker.track(EventLog(2, "2.15.46", act.mdl, recommendPageF = act.mdlId, recommendScrInfo = recommendInfoOld))
                EventLogHelp.logPurchase("订阅Premium", act.mdl, act.mdlId, purchasePrice)
            }

            // Sent even when the view or its activity is gone, unlike the logs above. A null name
            // or productId becomes an empty string.
            val af = HashMap<String, Any>()
            af["af_revenue"] = it.price ?: 0f
            af["af_content_type"] = it.name ?: ""
            af["af_content_id"] = it.productId ?: ""
            af["af_currency"] = "USD"
            AppsFlyerLib.getInstance()
                .logEvent(BaseApp.getInstance(), "af_subscribe", af)
        }
    }
}
