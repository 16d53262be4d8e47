/*
 * Turns the plus list response into presenter updates. The JSON is parsed on the IO dispatcher,
 * and the user's coins and subscription state go to the app-scoped UserViewModel. Each presenter
 * loadData call is switched onto the Main dispatcher. An empty list stops processing early, and
 * products are stored before loadDataProducts is called.
 */
package com.elnonix.manga.payment.plus

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

/**
 * Handles the response of the plus subscription list request.
 */
class SubscriptionLoadDataCallback (
    private val presenter: SubscriptionPresenter,
) : HttpRequest.ResponseCallback() {

    override suspend fun onError(code: Int, msg: String, isShow: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.loadDataFailure(code, msg, isShow)
        }
    }

    /**
     * The base relogin handling runs before the presenter is told that the login is invalid.
     */
    override suspend fun onRelogin() {
        super.onRelogin()
        withContext(Dispatchers.Main) {
            presenter.loadDataLoginInvalid()
        }
    }

    override suspend fun onSuccess(result: String) {
        val model = withContext(Dispatchers.IO) {
            result.fromJson<SubscriptionPresenter.ModelSubscriptionList>()
        }
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].apply {
            // This runs before the empty check, so user state is updated even when the list is
            // empty.
            model.user?.let {
                updateCoins(it.type, it.coins, it.expireTime)
                updateSubscriptionState(it.subscriptionState)
            }
        }
        if (model.list.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                presenter.loadDataEmpty()
            }
            return
        }
        // Each description line gets a trailing newline, so ["Ad-free", "Early access"] becomes
        // "Ad-free\nEarly access\n", and null contents leave it empty.
        val contentsSb = StringBuilder()
        model.contents?.description?.let {
            it.forEach { desc ->
                contentsSb.append(desc).append("\n")
            }
        }
        model.user?.let {
            withContext(Dispatchers.Main) {
                presenter.loadDataCoinUpdate(it, model, contentsSb)
            }
        }
        presenter.products =
            model.list?.let { presenter.querySkuDetails(it) } ?: ArrayList()
        withContext(Dispatchers.Main) {
            presenter.loadDataProducts()
        }
    }
}
