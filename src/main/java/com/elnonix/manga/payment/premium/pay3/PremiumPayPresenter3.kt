package com.elnonix.manga.payment.premium.pay3

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.BaseModel2
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.payment.premium.model.ModelPremiumSync
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ToastUtils

class PremiumPayPresenter3 {

    suspend fun accountAuthorize(purchase: Purchase, subsToken: String) {
        notifyAccountAuthorized()
    }

    private suspend fun notifyAccountAuthorized() = withContext(Dispatchers.Main) {
        (view as? PremiumPayView)?.onAccountAuthorized()
    }

    private suspend fun showFailure(msg: String) = withContext(Dispatchers.Main) {
        (view as? PremiumPayView)?.dismissLoading()
        ToastUtils.show(msg)
    }

    private suspend fun showFailureAfterSync(msg: String) = withContext(Dispatchers.Main) {
        (view as? PremiumPayView)?.dismissLoading()
        ToastUtils.show(msg)
    }

    private suspend fun showLoginInvalidAfterSync() = withContext(Dispatchers.Main) {
        (view as? PremiumPayView)?.dismissLoading()
        (view as? PremiumPayView)?.showLoginInvalid()
    }

    private class SyncTypeToken : BaseModel2<ModelPremiumSync>()

    // Reads the model type from the token, falling back to ModelPremiumSync
    private fun parseSync(json: String): ModelPremiumSync {
        val type = SyncTypeToken::class.java.genericSuperclass
            .let { (it as? ParameterizedType)?.actualTypeArguments?.firstOrNull() }
            ?: ModelPremiumSync::class.java as Type
        return GsonUtil.getGson().adapter<ModelPremiumSync>(type).fromJson(json)!!
    }

    private inner class AccountAuthorizeCallback(
        private val purchase: Purchase
    ) : HttpRequest.ResponseCallback() {

        override suspend fun onFailure(code: Int, msg: String, isNetError: Boolean) {
            showFailure(msg)
        }

        override suspend fun loginInvalid() {
            super.loginInvalid()
            withContext(Dispatchers.Main) {
                (view as? PremiumPayView)?.showLoginInvalid()
            }
        }

        override suspend fun onSuccess(json: String) {
            val sub = JSONObject(json)
            val subsToken: String = sub.getString("id")
            accountAuthorize(purchase, subsToken)
        }
    }
}
