/*
 * Runs a premium subscription purchase screen that hands the billing flow to a
 * PremiumPayTranPresenter and reacts to the callbacks it receives. initCustom reads the SKU id
 * from the "sku_id" extra, and initData creates the presenter with it, so that order is required.
 * A progress indicator stays up until a callback hides it. When the billing service connects, an
 * earlier purchase first prompts for account authorization; otherwise payment starts directly.
 * Success, back and several dialog choices close the activity, and every finish plays the zoom-out
 * transition.
 */
package com.elnonix.manga.payment.premium

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.model.pay.ModelPremiumSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActPremiumPayTranBinding
import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.ActivityCallbacks
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ComicUtils
import unnamed.DialogBuilder
import unnamed.DiscountViewModel
import com.elnonix.manga.R
import unnamed.UiUtils
import com.elnonix.manga.libbase.databinding.DialogWarnBinding

class PremiumPayTranAct : BaseActivity<ActPremiumPayTranBinding>(ActPremiumPayTranBinding::inflate),
    ActivityCallbacks {

    /**
     * Stays null until initData runs. Every use goes through a safe call, so callbacks do nothing
     * if the presenter was never created.
     */
    var presenter: PremiumPayTranPresenter? = null
    /**
     * Holds an empty string when the extra is absent, and is passed to the presenter unchanged.
     */
    var skuId = ""

    override fun getActivity(): BaseActivity<*> = this

    override fun supportToolBar(): Boolean = false

    override fun initCustom() {
        // The presenter built in initData reads skuId, so it must be assigned before initData
        // runs.
        skuId = intent.getStringExtra("sku_id") ?: ""
    }

    override fun initData() {
        presenter = PremiumPayTranPresenter(this, skuId, 1)
        // Progress is shown before any billing callback arrives. dismissProgress or
        // subscriptionSuccess hides it later.
        showProgress()
    }

    override fun destroy() {
        presenter?.release()
    }

    /**
     * Hiding progress here also closes the whole activity, not just the spinner.
     */
    override fun dismissProgress() {
        hideProgress()
        finish()
    }

    override fun showInsufficientBalanceDialog() {
        UiUtils.showDialog(
            DialogBuilder.createDialog(
                this@PremiumPayTranAct,
                getString(R.string.premium_insufficient_balance_title),
                getString(R.string.subscription_insufficient_balance),
                getString(R.string.check),
                null,
                object : CustomDialog.DialogListener {
                    // Confirming closes the screen. The cancel callback below is empty.
                    override fun onConfirm() {
                        finish()
                    }

                    override fun cancel() {}
                },
                true
            )
        )
    }

    override fun showGracePeriodGoneDialog() {
        // The dialog is built by hand from the warn layout instead of through DialogBuilder.
        val dialog = Dialog(this@PremiumPayTranAct, R.style.dlg_transparent)
        val view = DialogWarnBinding.bind(View.inflate(this@PremiumPayTranAct, R.layout.dialog_warn, null))
        view.ivIcon.setImageResource(R.drawable.ic_bell)
        view.tvTitle.setText(R.string.tips)
        view.tvConfirm.apply {
            setText(R.string.label_continue)
            setTextColor(getColor(R.color.white_color))
            setBackgroundResource(R.drawable.item_click_ec61_corner)
        }
        view.tvCancel.setText(R.string.dlg_cancel)
        view.tvDlgContent.setText(R.string.tips_grace_period_gone)
        // Continue dismisses the dialog, shows progress again, and asks the presenter to pay once
        // more inside a lifecycle-bound coroutine.
        UiUtils.setClickCallback(view.tvConfirm) {
            dialog.dismiss()
            // Retry the subscription purchase
            lifecycleScope.launch {
                showProgress()
                presenter?.pay()
            }
        }
        UiUtils.setClickCallback(view.tvCancel) {
            dialog.dismiss()
            finish()
        }
        // Back presses and outside taps are both disabled, so the user must choose continue or
        // cancel.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(
            view.root,
            LinearLayout.LayoutParams(AndroidViewUtils.dpToPx(this@PremiumPayTranAct, 320f), ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        UiUtils.showDialog(dialog)
    }

    override suspend fun onServiceConnected() {
        // Switches to Main so that the dialog and the pay call run on the UI thread, whatever
        // dispatcher the caller uses.
        withContext(Dispatchers.Main) {
            val payPresenter = presenter
            val latestPurchase = payPresenter?.latestPurchase
            // An existing purchase must be authorized to this account before paying again
            if (latestPurchase != null) {
                showAccountAuthorizeDialog(latestPurchase)
            } else {
                payPresenter?.pay()
            }
        }
    }

    private fun showAccountAuthorizeDialog(purchase: Purchase) {
        UiUtils.showDialog(
            DialogBuilder.createDialog(
                this@PremiumPayTranAct,
                "",
                getString(R.string.premium_authorize),
                getString(R.string.dlg_confirm),
                getString(R.string.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun cancel() {}

                    override fun onConfirm() {
                        // The coroutine is tied to the activity lifecycle, so it is cancelled if
                        // the activity is destroyed first.
                        lifecycleScope.launch {
                            presenter?.accountAuthorize(purchase, null)
                        }
                    }
                },
                false
            )
        )
    }

    override fun back() {
        finish()
    }

    override suspend fun subscriptionSuccess(sync: ModelPremiumSync) {
        // Progress is hidden before the success screen opens. This activity then finishes, and the
        // recharge info and discount state are reset after that.
        hideProgress()
        PremiumSuccessActivity.showSuccess(
            this@PremiumPayTranAct,
            sync,
            preMdl,
            preMdlID
        )
        finish()
        AppSettings.resetRechargeInfo()
        // The ViewModel comes from the application-level AppContext.store, not this activity. The
        // zero discount time therefore survives this finish and reaches other screens that share
        // that store.
        ViewModelProvider(AppContext.store, ComicUtils.getInstance(BaseApp.instance))[DiscountViewModel::class.java]
            .setDiscountTime(0L)
    }

    override fun finish() {
        super.finish()
        // The transition runs after super.finish, so every close path, including dismissProgress
        // and the dialog buttons, plays the zoom-out animation.
        UiUtils.applyActivityTransition(this@PremiumPayTranAct, R.anim.anim_null, R.anim.anim_zoom_out, true)
    }

    companion object {
        const val NO_FLAG = 0

    }
}
