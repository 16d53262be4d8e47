package com.elnonix.manga.payment.premium

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActPremiumPayDialog2Binding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.constant.UserConstant
import com.elnonix.manga.libbase.dismissSafety
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.overrideTransition
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.showSafety
import com.elnonix.manga.libbase.startActivitySafety
import unnamed.NumberFormatUtils
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.model.pay.ModelPremiumRight
import com.elnonix.manga.model.pay.ModelPremiumSync
import com.elnonix.manga.payment.plus.SubscriptionActivity
import com.elnonix.manga.view.CustomProgressDialog
import errorview.ErrorStateView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import ui.CustomDialog
import ui.OnDialogClickListener
import com.elnonix.manga.libbase.view.ToastHelper

class PremiumPayReaderDialogAct : BaseActivity<ActPremiumPayDialog2Binding>(ActPremiumPayDialog2Binding::inflate), PremiumPayView {

    private var presenter: PremiumPayPresenter? = null
    private var waitDialog: CustomWaitDialog? = null
    private var resumeRefresh = false
    private var errorView: ErrorStateView? = null
    private val adapter = PremiumProductAdapter()
    private val userViewModel by lazy {
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
    }

    override fun setupClickListeners() {
        binding.ivClose.click {
            cancelAndClose()
        }

        adapter.onItemClickListener = object : OnItemClickListener<ModelPremiumPayProduct> {
            override fun onItemClick(item: ModelPremiumPayProduct, mdl: String, p: String) {
                // This is the first product of the existing purchase, not the tapped item, and it
                // is null when there is no purchase.
                val productId = presenter?.purchase?.products?.get(0)
                val price = NumberFormatUtils.formatPrice(item.price)
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2.8.129",
                        preMdl,
                        preMdlID,
                        ext = "p78=$productId|||p80=$item.name|||p370=$price"
                    )
                )
                clickSub(item)
            }
        }
    }

    private fun clickSub(item: ModelPremiumPayProduct) {
        // Login type 0 with an existing purchase asks for account authorization instead of buying.
        // Type 1 only shows an info dialog. Other types need a purchase record, or the billing tip
        // dialog is shown.
        when (UserConstant.getLoginType()) {
            0 -> {
                presenter?.purchase?.let {
                    showAccountAuthorizeDialog(it)
                    return
                }
            }

            1 -> {
                CustomDialog.create(
                    this,
                    getString(R.string.subscribe),
                    getString(2131887218),
                    getString(R.string.ok),
                    "",
                    null,
                    true
                ).showSafety()
                return
            }

            else -> {
                if (presenter?.purchase == null) {
                    CustomProgressDialog.createDialog(
                        this,
                        getString(R.string.tip_maintain_billing_title),
                        getString(R.string.msg_manage_purchase),
                        getString(R.string.ok),
                        getString(R.string.refresh),
                        PremiumBillingTipListener(this@PremiumPayReaderDialogAct)
                    ).showSafety()
                    return
                }

                // Tapping the SKU the user already holds never starts a new purchase. If renewal
                // is off, the Play subscription page is opened so it can be resumed; otherwise a
                // toast is shown.
                if (presenter?.purchase?.products?.get(0) == item.sku) {
                    if (presenter?.purchase?.isAutoRenewing == false) {
                        val productId = presenter?.purchase?.products?.get(0)
                        // Reload the products when coming back from the Play Store subscription page
                        resumeRefresh = true
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(
                                "https://play.google.com/store/account/subscriptions?sku=$productId&package=$packageName"
                            )
                            intent.setPackage("com.android.vending")
                            startActivitySafety(intent)
                        } catch (e: Throwable) {
                            // Rethrown so coroutine cancellation is not swallowed. Any other
                            // failure retries without the Play Store package restriction, so
                            // whichever app handles the link can open it.
                            if (e is CancellationException) {
                                throw e
                            }
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(
                                "https://play.google.com/store/account/subscriptions?sku=$productId&package=$packageName"
                            )
                            startActivitySafety(intent)
                        }
                        return
                    }
                    ToastHelper.show(2131887750)
                    return
                }
            }
        }

        // Reached for login type 0 without a purchase, or for a product other than the one owned.
        // The progress indicator is hidden again by onLoadFinished or subscriptionSuccess.
        launchInView(Dispatchers.Main) {
            showProgress()
            presenter?.subscribe(item)
        }
    }

    override fun showPaymentMethodsDialog() {
        CustomDialog.create(
            this,
            getString(R.string.payment_methods),
            getString(R.string.un_payment_methods),
            getString(R.string.setting_title),
            null,
            object : OnDialogClickListener {
                override fun confirm() {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        intent.setPackage("com.android.vending")
                        this@PremiumPayReaderDialogAct.startActivitySafety(intent)
                    } catch (e: Throwable) {
                        // Same fallback as the subscription link: cancellation propagates,
                        // anything else retries without pinning the Play Store package.
                        if (e is CancellationException) {
                            throw e
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        this@PremiumPayReaderDialogAct.startActivitySafety(intent)
                    }
                }

                override fun cancel() {
                }

            },
            true
        ).showSafety()
    }

    override fun openSubscriptionPage() {
        SubscriptionActivity.start(this, 0)
        cancelAndClose()
    }

    override fun observeUserViewModel() {
        userViewModel.user.observe(this) {
            loadData()
        }
    }

    private fun loadData() {
        launchInView(Dispatchers.Main) {
            // The presenter is copied to a local first. The first user emission creates the
            // presenter, and later emissions reload through the existing one.
            val presenter = presenter
            if (presenter == null) {
                this@PremiumPayReaderDialogAct.presenter = PremiumPayPresenter(this@PremiumPayReaderDialogAct, true)
            } else {
                presenter.loadData()
            }
        }
    }

    override fun showNetworkError() {
        showError(-1000, getString(R.string.network_error), false)
    }

    /**
     * Both progress indicators are cleared before the success screen starts. The activity then
     * finishes with RESULT_OK.
     */
    override suspend fun subscriptionSuccess(sync: ModelPremiumSync?) {
        hideProgress()
        dismissWaitDialog()

        PremiumSuccessActivity.start(this, sync, "", "")

        val productId = presenter?.purchase?.products?.get(0)
        // The price falls back to 0 when the sync result or its order info is null.
        val price = NumberFormatUtils.formatPrice(sync?.orderInfo?.price ?: 0f)
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.8.130",
                preMdl,
                preMdlID,
                ext = "p78=$productId|||p370=$price"
            )
        )

        finishWithResult()
    }

    override fun onCoinsLoaded(coins: ModelUserCoin, isFree: Boolean, rights: List<ModelPremiumRight>) {
        SideWalkLog.logEvent(
            EventLog(
                4,
                "2.8.128",
                preMdl,
                preMdlID
            )
        )

        // A missing purchase counts as renewing here, because only an explicit false turns it off.
        // A positive coins.type makes onBalanceChanged close the screen with RESULT_OK.
        onBalanceChanged(coins.type, presenter?.purchase?.isAutoRenewing != false, coins.expireTime, true)
        (presenter?.purchase)?.let { purchase ->
            if (!isFree && coins.type <= 0 && ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java].isLogin()
            ) {
                showAccountAuthorizeDialog(purchase)
            }
        }
    }

    override suspend fun onGiftsLoaded(gifts: List<ModelPremiumGift>) {
    }

    override fun onPurchaseUpdated(purchase: Purchase) {
    }

    override fun onBalanceChanged(left: Int, isFree: Boolean, lastExpire: Long, isPendingPreviousOrder: Boolean) {
        if (left > 0) {
            finishWithResult()
        }
    }

    override fun onLoadFinished() {
        hideProgress()
        dismissWaitDialog()
    }

    override fun onMainPopup(popup: ModelMainPopup) {
    }

    /**
     * The error view is hidden before the forced reload, so a retry starts from a blank list area.
     */
    override fun refreshAfterNetworkRestore() {
        launchInView(Dispatchers.Main) {
            errorView?.root?.visibility = View.GONE
            presenter?.loadProducts(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is consumed once, so only the first resume after leaving for the Play Store
        // reloads products.
        if (resumeRefresh) {
            launchInView(Dispatchers.Main) {
                showProgress()
                presenter?.loadProducts(true)
            }
            resumeRefresh = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Set after super.onStart and cleared before super.onStop, so the presenter sees the
        // screen as foreground only between those calls.
        presenter?.isForeground = true
    }

    override fun onStop() {
        presenter?.isForeground = false
        super.onStop()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is handled on key down and consumed. It closes with RESULT_CANCELED, the same as
        // the close icon.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAndClose()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun showError(code: Int, msg: String, allowRetry: Boolean) {
        // The error layout comes from a ViewStub, which can inflate only once. It is cached and
        // reused for every later error.
        this.errorView?.let {
            ErrorViewHelper.show(this, it, code, msg, allowRetry, true)
        } ?: run {
            val errorLayout = binding.vsError.inflate()
            this.errorView = ErrorStateView.bind(errorLayout)
            this.errorView?.root?.setBackgroundResource(R.color.bg)

            ErrorViewHelper.show(
                this,
                this.errorView,
                code,
                msg,
                allowRetry,
                false
            )
        }
    }

    /**
     * The success path returns RESULT_OK with a shared-element-aware finish. cancelAndClose
     * returns RESULT_CANCELED.
     */
    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finishAfterTransition()
    }

    override fun cancelAndClose() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Every finish path, including the cancel and result paths, applies the same exit transition.
     */
    override fun finish() {
        super.finish()
        overrideTransition(2130771985, 2130771983, true)
    }

    fun showAccountAuthorizeDialog(purchase: Purchase) {
        CustomDialog.create(
            this,
            "",
            getString(R.string.account_authorize_tip),
            getString(R.string.authorize_to_log_in),
            getString(R.string.cancel),
            object : OnDialogClickListener {
                // Sync runs on the main dispatcher with this purchase. Cancel leaves everything
                // unchanged.
                override fun confirm() {
                    launchInView(Dispatchers.Main) {
                        presenter?.syncPurchase(purchase, null)
                    }
                }

                override fun cancel() {
                }

            },
            false
        ).showSafety()
    }

    override fun initRecyclerView() {
        binding.rvContainer.isNestedScrollingEnabled = false
        binding.rvContainer.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvContainer.adapter = adapter
    }

    override fun showPremiumDialog() {
        val dialogLayout = View.inflate(this, R.layout.dialog_premium_state_result, null)
        val imgLogo = dialogLayout.findViewById<ImageView>(R.id.img_logo)
        val tvSuccess = dialogLayout.findViewById<TextView>(R.id.tv_result_title)
        val btnOk = dialogLayout.findViewById<TextView>(R.id.btn_ok)
        val tvDesc = dialogLayout.findViewById<TextView>(R.id.tv_result_desc)
        val tvRefund = dialogLayout.findViewById<TextView>(R.id.tv_refund)

        imgLogo.setImageResource(R.drawable.ic_premium_success_plus)
        tvSuccess.setText(R.string.premium_activated)
        btnOk.setText(R.string.share)
        btnOk.setTextColor(ContextCompat.getColor(this, R.color.brand_plus))
        btnOk.setBackgroundResource(R.drawable.bg_14_solid_10_ffffff)
        tvRefund.setText(R.string.cancel)
        tvDesc.setText(R.string.premium_enjoy)

        // The dialog width is fixed at 320dp and its height wraps the content.
        val dialog = Dialog(this, R.style.premium_dialog)
        // The dialog cannot be dismissed by back or an outside touch, only by its two buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(
            dialogLayout,
            LinearLayout.LayoutParams(
                ScreenUtil.dp2px(this, 320f),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // Dismisses and closes the screen as cancelled. tvRefund only dismisses the dialog and
        // keeps the screen open.
        btnOk.click {
            dialog.dismissSafety()
            cancelAndClose()
        }

        tvRefund.click {
            dialog.dismissSafety()
        }
        dialog.showSafety()
    }

    override fun showWaitDialog() {
        // Created once and reused for later waits.
        if (waitDialog == null) {
            waitDialog = CustomWaitDialog(this)
        }
        waitDialog?.showSafety()
    }

    override fun dismissWaitDialog() {
        // Dismissal happens only when the dialog exists and is showing, so an early call is a
        // no-op.
        if (waitDialog?.isShowing == true) {
            waitDialog?.dismissSafety()
        }
    }

    override fun getActivity(): BaseActivity<*> = this

    override fun showProducts(products: List<ModelPremiumPayProduct>) {
        // The list is replaced wholesale and fully re-bound. Showing products also clears any
        // error view.
        adapter.dataList.clear()
        adapter.dataList.addAll(products)
        adapter.notifyDataSetChanged()
        hideProgress()
        errorView?.root?.visibility = View.GONE
    }

    override fun refreshBilling() {
        presenter?.refresh()
    }

    /**
     * Swipe-back is disabled, so the close icon, the back key and the result paths are the only
     * ways out.
     */
    override fun canSwipeBack(): Boolean = false

}
