package com.elnonix.manga.payment.premium

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActPremiumPayDialogBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.plus.SubscriptionActivity
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct
import com.elnonix.manga.view.DialogFactory

import java.util.concurrent.CancellationException

import unnamed.AndroidViewUtils
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.ComicUtils
import unnamed.DialogActionListener
import unnamed.DialogBuilder
import com.elnonix.manga.comics_reader.retention.DismissListener
import unnamed.ErrorViewBinding
import androidx.core.view.OnApplyWindowInsetsListener
import unnamed.LoadingDialog
import unnamed.PremiumPayClickHandler
import unnamed.PremiumPayView
import unnamed.PremiumProductsAdapter
import unnamed.RecyclerSkeletonScreen
import unnamed.ServerPrefs
import unnamed.SkeletonConfig
import unnamed.TaggedHolder
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.ViewHelper
import unnamed.WindowInsetsUtils
import unnamed.formatTwoDecimals
import com.elnonix.manga.libbase.http.ErrorViewHelper

class PremiumPayDialogAct :
    BaseActivity<ActPremiumPayDialogBinding>(ActPremiumPayDialogBinding::inflate),
    PremiumPayView {

    var presenter: PremiumSubsPresenter? = null

    var loadingDialog: LoadingDialog? = null

    var skeletonScreen: RecyclerSkeletonScreen? = null
    var errorStateView: ErrorViewBinding? = null

    var needRefreshOnResume: Boolean = false
    val productAdapter = PremiumProductsAdapter()

    val userViewModel by lazy {
        ViewModelProvider(AppContext.ins, ComicUtils.getFactory(BaseApp.instance))[UserViewModel::class.java]
    }

    companion object {
        const val REQUEST_NONE = 0
    }

    override fun initCustom() {
        // Records when the recharge page was last reached, in epoch milliseconds.
        AppSettings.lastReachedRechargePageTime = System.currentTimeMillis()

        AndroidViewUtils.setStatusBarAppearance(this, isLightStatusBar = false)
        val baseView = binding.root
        WindowInsetsUtils.setInsetsListener(baseView, InsetsListener(this, 8))

        SideWalkLog.addPageUniversalParams(100, "p352" to BaseApp.instance.extraVariation.toString())

        binding.rvContainer.run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@PremiumPayDialogAct, RecyclerView.HORIZONTAL, false)
            adapter = productAdapter
        }

        val skeletonConfig = SkeletonConfig(binding.rvContainer).apply {
            adapter = productAdapter
            layoutId = R.layout.item_premium_with_benfits_skeleton
            // Three placeholder cards are shown until products or an error arrive.
            itemCount = 3
        }
        skeletonScreen = RecyclerSkeletonScreen(skeletonConfig)

        if (ServerPrefs.isFirstSubscription) {
            binding.tvSubLabel.setText(R.string.premium_extra_gams_tips)
        } else {
            binding.tvSubLabel.setText(R.string.premium_pay_dialog_label)
        }
    }

    override fun initData() {
        // Each change of login state reloads the products.
        userViewModel.loggedIn.observe(this) {
            loadData()
        }
    }

    // Creates the presenter on first call, otherwise reloads the products
    private fun loadData() {
        launch(AppDispatchers.io) {
            if (presenter == null) {
                presenter = PremiumSubsPresenter(this@PremiumPayDialogAct)
            } else {
                presenter?.loadData()
            }
        }
    }

    override fun showProducts(data: List<ModelPremiumPayProduct>) {
        val modelSource = preMdl
        val modelId = preMdlID

        productAdapter.run {
            products.clear()
            products.addAll(data)
            // The selection is reset to the first item because an index from the previous list may
            // not exist in the new one.
            selectedIndex = 0
            eventSource = modelSource
            eventPage = modelId
            // Cleared together with the products so ids recorded for the previous list do not
            // carry over to this one.
            loggedProductIds.clear()
            for (item in data) {
                // Stops at the first price that needs the smaller size. Once any product has
                // chosen 22f, later products cannot put it back to 28f, so every card shares the
                // smaller size.
                if (textSize == 22f) {
                    break
                }
                var price =
                    item.skuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                        ?: ""
                // A trailing ".00" is dropped before measuring, so whole prices count as shorter.
                // For example, "US$1,299.00" becomes "US$1,299" (8 chars, 28f), while
                // "US$12,345.67" stays 12 chars and gives 22f.
                if (price.endsWith(".00")) {
                    price = price.removeSuffix(".00")
                }

                textSize = if (price.length > 9) 22f else 28f
            }
        }
        productAdapter.notifyDataSetChanged()
        hideProgress()
        skeletonScreen?.hide()
        errorStateView?.rootView?.isGone = true
    }

    override fun showError(code: Int, message: String, shouldCheckNetwork: Boolean) {
        skeletonScreen?.hide()
        val errorView = errorStateView
        if (errorView != null) {
            ErrorViewHelper.showError(
                this, errorView, code, message, shouldCheckNetwork, isViewInit = true
            )
        } else {
            // The error layout is inflated from the stub on the first error only. Later errors
            // reuse it with isViewInit = true.
            errorStateView = ErrorViewBinding.bind(binding.vsError.inflate())
            errorStateView?.rootView?.setBackgroundResource(R.color.white_dark_1212)
            ErrorViewHelper.showError(
                this, errorStateView, code, message, shouldCheckNetwork, isViewInit = false
            )
        }
    }

    override fun showEmptyError() {
        // -1000 marks empty content. No network check is requested for it.
        showError(-1000, getString(R.string.content_empty), false)
    }

    override fun dismissProgress() {
        hideProgress()
        dismissLoading()
    }

    override fun showInsufficientBalanceDialog() {
        UiUtils.showDialog(
            DialogBuilder.createAlertDialog(
                context = this,
                title = getString(R.string.premium_insufficient_balance_title),
                content = getString(R.string.subscription_insufficient_balance),
                leftBtn = getString(R.string.check),
                rightBtn = null,
                listener = ViewHelper(this, 29),
                cancellable = true
            )
        )
    }

    override suspend fun subscriptionSuccess(giftList: List<ModelPremiumGift>?, price: Float) {
        hideProgress()
        dismissLoading()
        PremiumSuccessLauncher.showGiftBag(this, giftList)
        productAdapter.selectedProduct()?.let {
            // True when any gift has giftType 2. It is false for a null or empty gift list.
            val isFirst = giftList?.firstOrNull { gift ->
                gift.giftType == 2
            } != null
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.100.3", preMdl, preMdlID, ext = "p78=${presenter?.currentPurchase?.products?.get(0)}|||p370=${
                        price.formatTwoDecimals()
                    }|||p829=$isFirst"
                )
            )
        }
        finishWithSuccess()
    }

    override fun onPurchaseUpdated(purchase: Purchase) {
    }

    override fun onMainPopup(data: ModelMainPopup) {
    }

    fun showAccountAuthorizeDialog(purchase: Purchase) {
        UiUtils.showDialog(
            DialogBuilder.createAlertDialog(
                this,
                title = "",
                content = getString(R.string.premium_authorize),
                leftBtn = getString(R.string.dlg_confirm),
                rightBtn = getString(R.string.dlg_cancel),
                listener = PremiumClickHandler(this, purchase, 7),
                cancellable = false
            )
        )
    }

    override fun onBalanceUpdated(
        type: Int,
        coin: Boolean,
        coupon: Boolean,
        penaltyTimestamp: Long
    ) {
        // Any positive type closes the dialog with RESULT_OK. Zero or negative keeps it open.
        if (type > 0) {
            finishWithSuccess()
        }
    }

    override fun onUserCoinUpdated(
        data: ModelUserCoin,
        isSuccess: Boolean,
        list: List<Any?>
    ) {
        SideWalkLog.logEvent(EventLog(2, "2.100", preMdl, preMdlID))
        // True only when a purchase exists and is not auto-renewing. With no purchase, the coin
        // argument below is passed as true.
        val notAutoRenewing = presenter?.currentPurchase?.isAutoRenewing == false
        onBalanceUpdated(
            data.type,
            !notAutoRenewing,
            true,
            data.timeGoods
        )
        presenter?.currentPurchase?.let {
            // The authorize dialog appears only when all of these hold: a purchase exists, the
            // update failed, the type is not positive, and the user is logged in.
            if (!isSuccess && data.type <= 0) {
                if (ViewModelProvider(AppContext.ins, ComicUtils.getFactory(BaseApp.instance))
                        .get(UserViewModel::class.java).isLoggedIn()
                ) {
                    showAccountAuthorizeDialog(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared right after the query is launched, so a single return triggers only
        // one re-query.
        if (needRefreshOnResume) {
            launch(AppDispatchers.io) {
                showProgress()
                presenter?.queryExceptionOrder(true)
            }
            needRefreshOnResume = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Presenter logging is enabled only between onStart and onStop, while the screen is
        // visible.
        presenter?.loggingEnabled = true
    }

    override fun onStop() {
        presenter?.loggingEnabled = false
        super.onStop()
    }

    override fun destroy() {
        presenter?.release()
    }

    override fun showWarnDialog() {
        val warnView = View.inflate(this, R.layout.dialog_warn, null)

        warnView.findViewById<ImageView>(R.id.iv_icon)
            .setImageResource(R.drawable.ic_bell)

        warnView.findViewById<TextView>(R.id.tv_title).apply {
            setText(R.string.tips)
        }
        val cancelBtn = warnView.findViewById<TextView>(R.id.tv_cancel).apply {
            setText(R.string.label_continue)
            setTextColor(getColor(R.color.white_color))
            setBackgroundResource(R.drawable.item_click_ec61_corner)
        }
        warnView.findViewById<TextView>(R.id.tv_dlg_content)
            .setText(R.string.tips_grace_period_gone)
        val confirmBtn = warnView.findViewById<TextView>(R.id.tv_confirm).apply {
            setText(R.string.dlg_cancel)
        }

        val warnDialog = Dialog(this, R.style.dlg_transparent).apply {
            // Neither back nor an outside touch closes this dialog, so only its two buttons can
            // dismiss it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val width = AndroidViewUtils.dpToPx(this@PremiumPayDialogAct, 320f)
            setContentView(warnView, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        UiUtils.setClickCallback(cancelBtn, DialogActionListener(24, warnDialog, this))
        UiUtils.setClickCallback(confirmBtn, DismissListener(warnDialog, 23))
        UiUtils.showDialog(warnDialog)
    }

    override fun back() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        // RESULT_OK is set before finishing so the caller sees success.
        finishAfterTransition()
    }

    override fun openSubscriptionPage() {
        val intent = Intent(this, SubscriptionActivity::class.java).apply {
            putExtra("source_type", 0)
        }
        UiUtils.startContextWithDefaults(context = this, intent = intent)
        // Closes with RESULT_CANCELED after handing off to the subscription page.
        back()
    }

    override fun setListener() {
        super.setListener()
        UiUtils.setClickCallback(binding.ivClose, PremiumPayClickHandler(this, 0))
        UiUtils.setClickCallback(binding.tvSub, PremiumPayClickHandler(this, 1))
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        launch(AppDispatchers.io) {
            errorStateView?.rootView?.isGone = true
            skeletonScreen?.show()
            presenter?.queryExceptionOrder(true)
        }
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun showLoading() {
        // A single loading dialog is created lazily and reused for every later call.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, R.style.dlg_transparent)
        }
        loadingDialog?.let {
            UiUtils.showDialog(it)
        }
    }

    override fun dismissLoading() {
        // Dismissed only while showing, so calling this when nothing is shown does nothing.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.let {
                UiUtils.dismissDialog(it)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Applies the slide-out-to-bottom exit animation every time this activity finishes.
        UiUtils.applyActivityTransition(
            this, R.anim.anim_null, R.anim.anim_bottom_out, isContext = true
        )
    }

    fun subscribe(product: ModelPremiumPayProduct) {
        // Setting 0 with an existing purchase asks for authorization and stops. Setting 0 without
        // a purchase falls through to pay below. Setting 1 only shows a notice and never pays.
        when (AppSettings.loginSetting) {
            0 -> {
                presenter?.currentPurchase?.let { purchase ->
                    showAccountAuthorizeDialog(purchase)
                    return
                }
            }

            1 -> {
                UiUtils.showDialog(
                    DialogBuilder.createAlertDialog(
                        this,
                        title = getString(R.string.plus_old_title),
                        content = getString(R.string.plus_old_content),
                        leftBtn = getString(R.string.ok),
                        rightBtn = "",
                        listener = null,
                        cancellable = true
                    )
                )
                return
            }

            else -> {
                // Any other setting needs an existing purchase. Without one, the different-account
                // failure dialog is shown and nothing is paid.
                if (presenter?.currentPurchase == null) {
                    val title = getString(R.string.subscription_failed)
                    val content = getString(R.string.subscription_different_account)
                    val confirmBtn = getString(R.string.ok)
                    val cancelBtn = getString(R.string.help)
                    UiUtils.showDialog(
                        DialogFactory.createDialog(this, title, content, confirmBtn, cancelBtn, TaggedHolder(this, 18))
                    )
                    return
                }

                val productId = presenter?.currentPurchase?.products?.get(0)
                // Buying the product already owned never starts a payment. A different product
                // falls through to pay below.
                if (productId == product.id) {
                    if (presenter?.currentPurchase?.isAutoRenewing == false) {
                        val activeProductId =
                            presenter?.currentPurchase?.products?.get(0)
                        // Set before leaving the app so that onResume re-queries orders after the
                        // user returns from subscription management.
                        needRefreshOnResume = true
                        // Open the Play Store subscription management page, falling back to any handler
                        try {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(
                                    "https://play.google.com/store/account/subscriptions?sku=${activeProductId}&package=${packageName}"
                                )
                                // Targets the Play Store app. If starting it throws, the same link
                                // is retried without a package so any handler can open it.
                                setPackage("com.android.vending")
                            }
                            UiUtils.startActivityWithDefaults(this, intent = intent)
                        } catch (e: Throwable) {
                            // Cancellation is rethrown rather than handled as a launch failure.
                            if (e is CancellationException) {
                                throw e
                            }
                            e.printStackTrace()
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(
                                    "https://play.google.com/store/account/subscriptions?sku=${activeProductId}&package=${packageName}"
                                )
                            }
                            UiUtils.startActivityWithDefaults(this, intent = intent)
                        }
                    } else {
                        ToastUtils.showToast(R.string.subscribed)
                    }
                    return
                }
            }
        }
        launch(AppDispatchers.io) {
            showProgress()
            presenter?.pay(product)
        }
    }

}
