/*
 * Acts on a premium sync result for RechargeDiscountPremiumPresenter and its view. Loading is
 * hidden first. A code of 1000 picks a view callback by `type`, and then posts a
 * NewDeviceViewModel event. Any other code shows `msg` as a toast. Views are reached through
 * `getView()?`, so a missing view skips its callbacks.
 */
package com.elnonix.manga.payment.recharge

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStoreOwner
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.model.pay.ModelPremiumSync
import unnamed.ToastUtil
import viewmodel.androidViewModelFactory

/**
 * 处理高级会员同步结果
 */
class PremiumSyncResultHandler(
    private val presenter: RechargeDiscountPremiumPresenter,
    private val result: ModelPremiumSync
) {
    suspend fun handle() {
        presenter.getView()?.hideLoading()
        if (result.code == 1000) {
            // Type 2 clears `lastPurchase` and starts payment again. Types 3, 4 and 5 map to the
            // hint, error and limit views. Every other type, including 1, shows the premium data.
            when (result.type) {
                2 -> {
                    presenter.lastPurchase = null
                    presenter.pay()
                }
                3 -> {
                    presenter.getView()?.onPremiumHint()
                }
                4 -> {
                    presenter.getView()?.onRequestError()
                    ToastUtil.showToast(R.string.web_try_again)
                }
                5 -> {
                    presenter.getView()?.onPremiumLimit()
                }
                else -> {
                    presenter.getView()?.showPremium(result)
                }
            }
            // The ViewModel comes from the app-wide store owner, so all observers share one
            // instance. The event fires after every type branch.
            ViewModelProvider(
                appViewModelStoreOwner,
                androidViewModelFactory(BaseApp.inst, ViewModelProvider.AndroidViewModelFactory)
            )[NewDeviceViewModel::class.java].newDeviceEvent.i(NewDeviceViewModel.Event())
        } else {
            // A failure with a null `msg` does nothing beyond hiding the loading indicator,
            // because neither the toast nor `onRequestError` runs.
            result.msg?.let {
                ToastUtil.showToast(it)
                presenter.getView()?.onRequestError()
            }
        }
    }
}
