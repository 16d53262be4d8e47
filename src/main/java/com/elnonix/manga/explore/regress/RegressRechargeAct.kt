package com.elnonix.manga.explore.regress

import android.app.Activity
import android.app.Dialog
import com.elnonix.manga.databinding.ActRegressRechargeBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.util.EventLogHelp
import com.elnonix.manga.view.CustomProgressDialog
import wallet.WalletHelper

class RegressRechargeAct : BaseActivity<ActRegressRechargeBinding>(ActRegressRechargeBinding::inflate),
    RegressView {

    private var presenter: RegressPresenter? = null
    private var progressDialog: Dialog? = null

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun shouldRetainState(): Boolean {
        return false
    }

    override fun initPresenter() {
        mainContent()

        // This is null when the intent has no "productId", and it is passed to the presenter as
        // is.
        val productId = intent.getStringExtra("productId")
        // If initPresenter runs again, the existing presenter is kept.
        if (null == presenter) {
            presenter = RegressPresenter(this, productId)
        }
    }

    override fun onCreateHook() {
    }

    override fun onReadyHook() {
    }

    override fun onLoadError() {
        contentComplete()
        hideProgress()
    }

    override fun onPayFailed() {
        contentComplete()
        hideProgress()
        finish()
    }

    override fun showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createProgressDialog(this)
        }
        progressDialog?.let {
            try {
                if (!it.isShowing) {
                    it.show()
                }
            } catch (e: Exception) {
                // Failures to show the dialog are ignored.
            }
        }
    }

    override fun hideProgress() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.let {
                try {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                } catch (e: Exception) {
                    // Failures to dismiss the dialog are ignored.
                }
            }
        }
    }

    override fun showRetryDialog(pay: Boolean) {
        contentComplete()
        hideProgress()
        val dialog = CustomProgressDialog.createRetryDialog(this, object : CustomProgressDialog.OnRetryListener {
            override fun retry() {
                // After a payment attempt, retry re-queries the order. Otherwise it shows the
                // content state and calls pay() again.
                if (pay) {
                    presenter?.queryExceptionOrder(false)
                } else {
                    mainContent()
                    presenter?.pay()
                }
            }

            override fun cancel() {
                finishRecharge()
            }
        })
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
            // Failures to show the dialog are ignored.
        }
    }

    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        // The result is set before finishRecharge closes the screen, so the caller receives
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
        // goods is truncated to Int for the balance update.
        WalletHelper.updateBalance(modelOrderSync.goods.toInt(), 1)
        launch {
            // A missing product is logged with a price of 0.
            EventLogHelp.logPaySuccess(modelOrderSync.product?.price ?: 0f, modelOrderSync.goods,
                sourceModule, sourceModuleId)
        }
        EventLogHelp.logRecharge(modelOrderSync.product?.price ?: 0f, "钻石充值", sourceModule, sourceModuleId)

        finishRecharge()
    }

    /**
     * Payment success and retry cancel both end here. The presenter's isActive is cleared before
     * the activity finishes.
     */
    override fun finishRecharge() {
        presenter?.isActive = false
        finish()
    }
}
