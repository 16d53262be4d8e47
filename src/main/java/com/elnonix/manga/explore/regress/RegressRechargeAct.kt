/*
 * Screen that runs a recharge through RegressPresenter and receives its outcomes as the
 * RegressView callbacks. It creates the presenter in initCustom from the "productId" intent extra,
 * with a progress indicator already showing. Failure and retry callbacks hide that indicator.
 * Every way out (back, cancel, success) goes through finishRecharge, which marks the presenter
 * inactive before finishing. destroy releases the presenter.
 */
package com.elnonix.manga.explore.regress

import android.app.Activity
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActRegressRechargeBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.model.pay.ModelOrderSync
import unnamed.UiUtils

class RegressRechargeAct : BaseActivity<ActRegressRechargeBinding>(ActRegressRechargeBinding::inflate),
    RegressView {

    /**
     * Stays null until initPresenter runs. Every use goes through ?., so callbacks before that
     * point do nothing.
     */
    var presenter: RegressPresenter? = null

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    /**
     * productId is null when the intent has no such extra, and it is passed on unchanged. The null
     * check keeps a second call from replacing an existing presenter.
     */
    fun initPresenter() {
        showProgress()

        val productId = intent.getStringExtra("productId")
        if (null == presenter) {
            presenter = RegressPresenter(this, productId)
        }
    }

    override fun initCustom() {
        initPresenter()
    }

    override fun initData() {
    }

    /**
     * Back navigation takes the same path as cancel and success, so isActive is cleared on every
     * exit.
     */
    override fun back() {
        finishRecharge()
    }

    override fun destroy() {
        presenter?.release()
    }

    override fun onLoadError() {
        hideProgress()
    }

    /**
     * The screen closes without setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    override fun onPayFailed() {
        hideProgress()
        finish()
    }

    /**
     * When pay is true, Retry re-queries the order with false. When pay is false, Retry shows
     * progress and starts payment again. Cancel closes the screen through finishRecharge.
     */
    override fun showRetryDialog(pay: Boolean) {
        hideProgress()
        val dialog = CustomDialog.createAlertDialog(this, getString(R.string.recharge_unfinished_payment),
            getString(R.string.recharge_sync_failed), getString(R.string.retry), getString(R.string.cancel),
            object : CustomDialog.DialogListener {
            override fun onConfirm() {
                if (pay) {
                    presenter?.queryExceptionOrder(false)
                } else {
                    showProgress()
                    presenter?.pay()
                }
            }

            override fun cancel() {
                finishRecharge()
            }
        })
        UiUtils.showDialog(dialog)
    }

    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        // The result is set before finishRecharge closes the screen, so the caller receives
        // RESULT_OK.
        // The presenter has already stored the new balance (UserViewModel.setOffset).
        setResult(Activity.RESULT_OK)
        finishRecharge()
    }

    override fun finishRecharge() {
        presenter?.isActive = false
        finish()
    }
}
