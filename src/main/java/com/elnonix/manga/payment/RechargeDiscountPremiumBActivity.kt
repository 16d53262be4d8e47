/*
 * Runs a premium subscription purchase screen driven by a presenter. The screen reads a SKU id
 * from its launching intent, and initData then creates the presenter and shows a progress
 * indicator. When the presenter reports that its service is connected, any unfinished purchase is
 * offered for completion; otherwise payment starts at once. Results come back through the view
 * callbacks, which open the success screen with the gift list, show a payment-methods or
 * expired-benefit dialog, or close the activity. Every close goes through finish, which plays the
 * exit animation.
 */
package com.elnonix.manga.payment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import unnamed.ViewUtils
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.databinding.ActivityRechargeDiscountPremiumBBinding

class RechargeDiscountPremiumBActivity : BaseActivity<ActivityRechargeDiscountPremiumBBinding>(ActivityRechargeDiscountPremiumBBinding::inflate), PremiumPurchaseView {

    override fun getActivity(): BaseActivity<*> = this

    override fun back() = finish()

    override fun supportToolBar() = false

    /**
     * Stays empty until initCustom reads the "sku_id" extra, and an absent extra also leaves it
     * empty; initData passes this value to the presenter.
     */
    private var skuId = ""
    /**
     * Stays null until initData runs, so the safe calls made through it before then do nothing.
     */
    override var presenter: RechargeDiscountPremiumAPremiumPresenter? = null

    companion object {
        /**
         * The SKU is stored under "sku_id", the key that initCustom reads back; mdl and mdlId are
         * passed on to startActivityWithSource.
         */
        fun startActivity(context: RechargeDiscountActivityB, skuId: String, mdl: String, mdlId: String) {
            val intent = Intent(context, RechargeDiscountPremiumBActivity::class.java)
            intent.putExtra("sku_id", skuId)
            DialogUtils.startActivityWithSource(context, intent, mdl, mdlId)
            // This entry animation pairs with the exit animation that finish plays.
            context.overridePendingTransition(R.anim.animate_hot_exit, R.anim.anim_none)
        }
    }

    override fun finishPayment() {
        // Clears the indicator shown by initData or by the restore button.
        hideProgress()
        finish()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun showPaymentMethodsDialog() {
        val dialog = CustomDialog.createDialog(
            this,
            getString(R.string.google_pay_error),
            getString(R.string.payment_methods),
            getString(R.string.skip),
            null,
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    val url = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/paymentmethods")
                    }
                    try {
                        url.`package` = "com.android.vending"
                        DialogUtils.startActivity(this@RechargeDiscountPremiumBActivity, url)
                    } catch (e: Exception) {
                        DialogUtils.startActivity(this@RechargeDiscountPremiumBActivity, url)
                    }
                    // The activity closes whether or not the payment-methods page opened.
                    finish()
                }

                override fun cancel() {
                    finish()
                }
            }, true
        )
        DialogUtils.show(dialog)
    }

    override fun finish() {
        // Every close path in this class reaches this method, so the exit transition plays on each
        // one.
        super.finish()
        overridePendingTransition(R.anim.anim_none, R.anim.animate_hot_exit_end)
    }

    override fun onPremiumGiftReceived(list: List<ModelPremiumGift>) {
        hideProgress()
        DialogUtils.startActivity(
            this,
            PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(list))
        )
        finish()
        // Message state is cleared only after the success screen has been started and this screen
        // has finished.
        AppContext.viewModel(MsgViewModel::class.java).clearMsg()
    }

    override fun showGracePeriodGoneDialog() {
        val view = View.inflate(this, R.layout.dialog_trial_grace_period_gone, null)
        val ivBg = view.findViewById<ImageView>(R.id.iv_bg)!!
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        val btnRestore = view.findViewById<TextView>(R.id.btn_restore)!!
        val tvMessage = view.findViewById<TextView>(R.id.tv_message)!!
        val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)!!
        val ivClose = view.findViewById<View>(R.id.iv_close)!!

        ivBg.setImageResource(R.mipmap.ic_trail_grace_period_gone)
        tvTitle.setText(R.string.benefit_expired)
        btnRestore.setText(R.string.restore_now)
        btnRestore.setTextColor(Color.WHITE)
        btnRestore.setBackgroundResource(R.drawable.bg_purple_cor26)
        btnCancel.setText(R.string.cancel)
        tvMessage.setText(R.string.subscription_gone_message)

        // The dialog cannot be cancelled with back or an outside tap, so only its three controls
        // close it. Restore shows progress and calls pay again, cancel also finishes the activity,
        // and the close icon only dismisses the dialog.
        val dialog = Dialog(this, R.style.dialog_custom)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(
            view,
            FrameLayout.LayoutParams(ViewUtils.dp2px(this, 320f), ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        DialogUtils.setClick(btnRestore) {
            DialogUtils.dismiss(dialog)
            showProgress()
            presenter?.pay()
        }
        DialogUtils.setClick(btnCancel) {
            DialogUtils.dismiss(dialog)
            finish()
        }
        DialogUtils.setClick(ivClose) {
            DialogUtils.dismiss(dialog)
        }
        DialogUtils.show(dialog)
    }

    override fun onServiceConnected() {
        // An unfinished purchase is offered to the user first; otherwise a new payment starts.
        presenter?.latestPurchase?.let { purchase ->
            launch(Dispatchers.Main) {
                val dialog = CustomDialog.createDialog(
                    this@RechargeDiscountPremiumBActivity,
                    "",
                    getString(R.string.purchase_unfinished_tips),
                    getString(R.string.continue_pay),
                    getString(R.string.cancel),
                    PurchaseDialogCallback(this@RechargeDiscountPremiumBActivity, purchase),
                    false
                )
                DialogUtils.show(dialog)
            }
        } ?: presenter?.pay()
    }

    override fun onPurchaseCancelled() {
        finish()
    }

    override fun destroy() {
        // Releases the presenter's resources when the activity is destroyed.
        presenter?.release()
    }

    override fun initCustom() {
        skuId = intent.getStringExtra("sku_id") ?: ""
    }

    override fun initData() {
        // Depends on initCustom having already filled skuId; the progress shown next stays until a
        // callback hides it.
        presenter = RechargeDiscountPremiumAPremiumPresenter(this, skuId, 1)
        showProgress()
    }
}
