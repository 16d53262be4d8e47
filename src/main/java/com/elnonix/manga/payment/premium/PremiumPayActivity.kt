package com.elnonix.manga.payment.premium

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.PaymentVM
import com.elnonix.manga.payment.plus.SubscriptionActivity
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct
import com.elnonix.manga.view.DialogFactory
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException
import unnamed.ActionDispatcher2
import unnamed.ActionHandler
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.AppUtils2
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.BaseDialogIds
import unnamed.BenefitsPagerAdapter
import unnamed.ColorIds
import unnamed.DialogBuilder
import unnamed.DialogIds
import com.elnonix.manga.comics_reader.retention.DismissListener
import unnamed.DrawableResourceIds
import unnamed.ErrorViewBinding
import unnamed.GreenCouponClickListener
import unnamed.IndicatorPageListener
import unnamed.InsetsApplier
import unnamed.LayoutRes
import unnamed.LoadingDialog
import unnamed.ObserverWrapper
import unnamed.PagePeekTransformer
import unnamed.PremiumPayBinding
import unnamed.PremiumPayClickHandler
import unnamed.PremiumPayClickHandler2
import unnamed.PremiumPayView
import unnamed.PremiumProductAdapter
import unnamed.SkeletonConfig
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.UserObserver
import unnamed.ViewIds2
import unnamed.SkeletonScreen
import com.elnonix.manga.libbase.http.ErrorViewHelper

/**
 * Premium subscription page. It takes callbacks through PremiumPayView and reaches billing only
 * through billingHelper, which stays null until loadData runs.
 */
class PremiumPayActivity : BaseActivity<PremiumPayBinding>(PremiumPayBinding::inflate), PremiumPayView {

    val paymentViewModel: PaymentVM by viewModels()

    var sourceType = 0
    var billingHelper: PremiumSubsPresenter? = null
    val productAdapter = PremiumProductAdapter()
    var loadingDialog: LoadingDialog? = null
    /**
     * Set just before the store's subscription page is opened. onResume then queries orders once
     * and clears it.
     */
    var pendingRefresh = false
    var skeletonLoader: SkeletonScreen? = null
    var errorView: ErrorViewBinding? = null
    var popup: ModelMainPopup? = null
    var popupMessage: String? = null
    val benefitList = arrayListOf<ModelPremiumPayProduct>()

    override fun initCustom() {
        AppSettings.lastReachedRechargePageTime = System.currentTimeMillis()
        SideWalkLog.addPageUniversalParams(
            125,
            "p352" to BaseAppCompanion.getInstance().userType.toString()
        )

        AndroidViewUtils.setStatusBarAppearance(this, false)
        binding.root.post(InsetsApplier(this, 15))

        // Defaults to 0 when the extra is absent. A value of 7 makes showProducts use span mode 0,
        // and the value is passed on to SubscriptionActivity.
        sourceType = intent.getIntExtra("source_type", 0)

        binding.rvContainer.isNestedScrollingEnabled = false
        binding.rvContainer.layoutManager = GridLayoutManager(this, 3)
        binding.rvContainer.adapter = productAdapter
        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = productAdapter
        skeletonConfig.layoutRes = LayoutRes.item_premium_skeleton
        skeletonConfig.count = 3
        skeletonLoader = SkeletonScreen(skeletonConfig)

        // coerceAtLeast(0) makes a negative language value count as 0, so only language 0 shows
        // the fourth benefit.
        binding.tvBenifits4.visibility = if (AppSettings.language.coerceAtLeast(0) == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun supportToolBar(): Boolean = true

    override fun setListener() {
        super.setListener()

        productAdapter.clickListener = GreenCouponClickListener(this, 20)

        UiUtils.setClickCallback(binding.tvSub, PremiumPayClickHandler(this, 0))
        UiUtils.setClickCallback(binding.clUserInfo, PremiumPayClickHandler(this, 3))
        UiUtils.setClickCallback(binding.tvLogin, PremiumPayClickHandler(this, 4))
        UiUtils.setClickCallback(binding.ivCloseDiscount, PremiumPayClickHandler(this, 5))
        UiUtils.setClickCallback(binding.tvBenifits1, PremiumPayClickHandler(this, 6))
        UiUtils.setClickCallback(binding.tvBenifits2, PremiumPayClickHandler(this, 7))
        UiUtils.setClickCallback(binding.tvBenifits3, PremiumPayClickHandler(this, 8))
        UiUtils.setClickCallback(binding.tvBenifits4, PremiumPayClickHandler(this, 9))
    }

    override fun initData() {
        sourceType = intent.getIntExtra("source_type", 0)

        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getInstance())
        ).get(UserViewModel::class.java)

        if (userViewModel.isLoggedIn()) {
            // The entry event is logged only when the user is already logged in at load time.
            SideWalkLog.logEvent(EventLog(3, "2.125.3", preMdl, preMdlID))
        }

        userViewModel.loggedIn.observe(
            this,
            ObserverWrapper(LoginStateObserver(1, this, userViewModel), 2)
        )

        userViewModel.userInfo.observe(
            this,
            ObserverWrapper(UserObserver(userViewModel, this, 0), 2)
        )

        userViewModel.coinInfo.observe(
            this,
            ObserverWrapper(UserObserver(userViewModel, this, 1), 2)
        )

        paymentViewModel.productDetails.observe(
            this,
            ObserverWrapper(PremiumPayClickHandler(this, 1), 2)
        )

        paymentViewModel.loadPremiumAd(true)
    }

    /**
     * The first call only creates the presenter. Later calls reuse it and reload through it.
     */
    fun loadData() {
        launch(Dispatchers.Main) {
            if (billingHelper == null) {
                billingHelper = PremiumSubsPresenter(this@PremiumPayActivity)
            } else {
                billingHelper?.loadData()
            }
        }
    }

    override fun onUserCoinLoaded(
        coin: ModelUserCoin,
        firstFlag: Boolean,
        benefits: List<ModelPremiumPayProduct>?
    ) {
        SideWalkLog.logEvent(EventLog(2, "2.125", preMdl, preMdlID))

        val purchase = billingHelper?.currentPurchase
        // A null purchase counts as renewing. Only a purchase with auto-renew off passes restored
        // = false.
        val notRenewing = purchase != null && !purchase.isAutoRenewing
        updateUserState(coin.type, !notRenewing, true, coin.timeGoods)

        val subscrip = billingHelper?.currentPurchase
        // The authorize prompt needs a store purchase, a load that is not the first, an account
        // with no active subscription (type <= 0) and a logged-in user.
        if (subscrip != null && !firstFlag && coin.type <= 0) {
            val userViewModel = ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getInstance())
            ).get(UserViewModel::class.java)
            if (userViewModel.isLoggedIn()) {
                showAccountAuthorizeDialog(subscrip)
            }
        }

        // The list is replaced on every load. Null benefits leave it empty, and then
        // showBenefitsDialog does nothing.
        benefitList.clear()
        if (benefits != null) {
            benefitList.addAll(benefits)
        }
    }

    override fun onStart() {
        super.onStart()
        // Presenter logging is on only between onStart and onStop.
        billingHelper?.loggingEnabled = true
    }

    override fun onStop() {
        billingHelper?.loggingEnabled = false
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        if (pendingRefresh) {
            launch(Dispatchers.Main) {
                showProgress()
                billingHelper?.queryExceptionOrder(true)
            }
            // Cleared right after the launch, so each return from the store triggers one re-query.
            pendingRefresh = false
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        // Hides the error, shows the skeleton again, then re-queries orders.
        launch(Dispatchers.Main) {
            errorView?.root?.visibility = View.GONE
            skeletonLoader?.show()
            billingHelper?.queryExceptionOrder(true)
        }
    }

    override fun showError(code: Int, msg: String, retryFlag: Boolean) {
        skeletonLoader?.hide()

        if (errorView != null) {
            ErrorViewHelper.showError(
                this@PremiumPayActivity,
                errorView!!,
                code,
                msg,
                retryFlag,
                true
            )
        } else {
            // The stub is inflated on the first error only. Later errors reuse this binding,
            // because a ViewStub cannot inflate twice.
            errorView = ErrorViewBinding.bind(binding.vsError.inflate())
            ErrorViewHelper.showError(
                this@PremiumPayActivity,
                errorView!!,
                code,
                msg,
                retryFlag,
                false
            )
        }
    }

    override fun showEmptyContent() {
        val string = getString(StringResourceIds.content_empty)
        // -1000 marks empty content, and no retry is offered.
        showError(-1000, string, false)
    }

    override fun showProducts(products: List<ModelPremiumPayProduct>) {
        // With one product or fewer, span mode is always 0, whatever sourceType is.
        val spanMode = if (sourceType == 7) 0 else 1
        productAdapter.dataList.clear()
        productAdapter.dataList.addAll(products)
        productAdapter.spanMode = if (productAdapter.dataList.size > 1) spanMode else 0
        productAdapter.preMdl = preMdl
        productAdapter.preMdlId = preMdlID
        productAdapter.loggedItems.clear()
        // Use the smaller price text size as soon as one price is longer than 6 characters
        for (product in products) {
            // Once any price has switched to 16f, the rest of the list is skipped.
            if (productAdapter.priceTextSize == 16f) {
                break
            }
            // A missing offer or price counts as "", which is short enough for 22f.
            var price = product.productDetails?.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: ""
            // For example, "$4.00" becomes "$4" (2 chars) and gets 22f, while "US$ 12.99" (9
            // chars) gets 16f.
            if (price.endsWith(".00")) {
                price = price.removeSuffix(".00")
            }
            productAdapter.priceTextSize = if (price.length <= 6) 22f else 16f
        }
        productAdapter.notifyDataSetChanged()
        hideProgress()
        skeletonLoader?.hide()
        errorView?.root?.visibility = View.GONE
    }

    override val activity: BaseActivity<*>
        get() = this@PremiumPayActivity

    override fun onPurchaseSuccess(billingProduct: Purchase) {
        // With no selected product this returns silently. Otherwise it replays that product's
        // click.
        val subscription = productAdapter.selectedProduct() ?: return

        productAdapter.clickListener?.onClick(subscription)
    }

    override suspend fun subscriptionSuccess(products: List<ModelPremiumGift>?, costPrice: Float) {
        hideProgress()
        hideLoading()
        PremiumSuccessActivity.showSuccess(this, products, preMdl, preMdlID)
        // The success event is logged only while a product is still selected.
        val unitId = productAdapter.selectedProduct()
        if (unitId != null) {
            // haveGift is true when any returned gift has giftType 2.
            val haveGift = products?.find { gift ->
                gift.giftType == 2
            } != null
            val product = billingHelper?.currentPurchase?.products?.get(0)
            val price = AppUtils2.formatTwoDecimals(costPrice)
            val time = unitId.cycleName
            // Fields are joined with "|||", and the price has two decimals, e.g. 4.99f gives
            // "4.99".
            val params =
                """p78=$product|||p370=$price|||p80=$time|||p829=$haveGift"""
            SideWalkLog.logEvent(EventLog(2, "2.125.4", preMdl, preMdlID, null, 0L, 0L, params))
        }
        // Tells the caller the purchase succeeded before closing.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun updateUserState(subscription: Int, restored: Boolean, hideLoading: Boolean, timeGoods: Long) {
        // Type 2 moves to SubscriptionActivity and any other positive type closes the page. Only 0
        // or negative shows the purchase controls below.
        if (subscription == 2) {
            openSubscriptionPage()
            return
        } else if (subscription > 0) {
            finish()
            return
        }

        binding.rvContainer.visibility = View.VISIBLE
        binding.tvSub.visibility = View.VISIBLE
        binding.tvSubLabel.visibility = View.VISIBLE
        binding.tvAttentions.visibility = View.VISIBLE
        binding.vSplit.visibility = View.VISIBLE
    }

    override fun onLoadFinished() {
        hideProgress()
        hideLoading()
    }

    override fun showLoading() {
        // The dialog is created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, BaseDialogIds.dlg_transparent)
        }
        loadingDialog?.let { UiUtils.showDialog(it) }
    }

    override fun hideLoading() {
        // Dismisses only when the dialog is showing.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.let { UiUtils.dismissDialog(it) }
        }
    }

    override fun destroy() {
        billingHelper?.release()
    }

    fun clickSub(item: ModelPremiumPayProduct) {
        // Setting 0 sends an existing purchase to the authorize prompt and otherwise pays. Setting
        // 1 never pays. Any other value needs an existing purchase, and pays only when that
        // purchase is for a different product.
        when (AppSettings.loginSettingValue) {
            0 -> {
                val currentPurchase = billingHelper?.currentPurchase
                if (currentPurchase != null) {
                    showAccountAuthorizeDialog(currentPurchase)
                    return
                }
            }

            1 -> {
                UiUtils.showDialog(
                    DialogBuilder.createDialog(
                        this,
                        getString(StringResourceIds.plus_old_title),
                        getString(StringResourceIds.plus_old_content),
                        getString(StringResourceIds.ok),
                        "",
                        null,
                        true
                    )
                )
                return
            }

            else -> {
                if (billingHelper?.currentPurchase == null) {
                    UiUtils.showDialog(
                        DialogFactory.createHelpDialog(
                            this,
                            getString(StringResourceIds.subscription_failed),
                            getString(StringResourceIds.subscription_different_account),
                            getString(StringResourceIds.ok),
                            getString(StringResourceIds.help),
                            ActionHandler(this, 26)
                        )
                    )
                    return
                }
                val currentProduct = billingHelper?.currentPurchase?.products?.get(0)
                // The same product as the active purchase is never bought twice. With renewal off,
                // the user goes to the store to restore it.
                if (currentProduct == item.id) {
                    if (billingHelper?.currentPurchase?.isAutoRenewing == false) {
                        val shareUrl = "https://play.google.com/store/account/subscriptions?sku=$currentProduct&package=$packageName"
                        // Set before launching, so the order query runs when the user comes back.
                        pendingRefresh = true
                        try {
                            val it = Intent(Intent.ACTION_VIEW)
                            val uri = Uri.parse(shareUrl)
                            it.data = uri
                            // The store app is tried first. On failure, the same URL is sent to
                            // any handler that can view it.
                            it.setPackage("com.android.vending")
                            UiUtils.openIntent(this, it)
                        } catch (e: Throwable) {
                            // Coroutine cancellation is rethrown rather than treated as a failed
                            // launch.
                            if (e is CancellationException) {
                                throw e
                            }
                            e.printStackTrace()
                            val it = Intent(Intent.ACTION_VIEW)
                            val uri = Uri.parse(shareUrl)
                            it.data = uri
                            UiUtils.openIntent(this, it)
                        }
                        return
                    }
                    ToastUtils.show(StringResourceIds.subscribed)
                    return
                }
            }
        }

        launch(Dispatchers.Main) {
            showProgress()
            billingHelper?.pay(item)
        }
    }

    fun showBenefitsDialog(pos: Int) {
        // No dialog is shown when there are no benefits.
        if (benefitList.isEmpty()) {
            return
        }
        val dlgView = View.inflate(this, LayoutRes.dialog_premium_benefits, null)
        val viewPager = dlgView.findViewById<ViewPager2>(ViewIds2.vp_container)

        val horizontalPadding = AndroidViewUtils.dpToPx(this, 24f)
        val itemPadding = AndroidViewUtils.dpToPx(this, 8f)
        UiUtils.applyPagerPadding(viewPager, horizontalPadding, horizontalPadding, itemPadding)
        viewPager.setPageTransformer(PagePeekTransformer(itemPadding))

        val adapter = BenefitsPagerAdapter(benefitList)
        viewPager.adapter = adapter

        val indicator = dlgView.findViewById<LinearLayout>(ViewIds2.ll_indicator)
        viewPager.registerOnPageChangeCallback(IndicatorPageListener(indicator, 1))

        indicator.removeAllViews()
        val iconSize = AndroidViewUtils.dpToPx(this, 6f)
        // One dot per page. The first dot is fully opaque and the rest are at 0.3. Each dot after
        // the first is offset by one dot width (6dp).
        for (index in benefitList.indices) {
            val icon = View(this)
            icon.setBackgroundResource(DrawableResourceIds.circle_black_color)
            if (index == 0) {
                icon.alpha = 1f
            } else {
                icon.alpha = 0.3f
            }
            val lp = LinearLayout.LayoutParams(iconSize, iconSize)
            if (index != 0) {
                lp.leftMargin = iconSize
            }
            indicator.addView(icon, lp)
        }

        val balanceDialog = Dialog(this, DialogIds.dlg_transparent)
        UiUtils.setClickCallback(
            dlgView.findViewById(ViewIds2.iv_close),
            DismissListener(balanceDialog, 20)
        )
        balanceDialog.setCancelable(false)
        balanceDialog.setCanceledOnTouchOutside(false)
        // At 3x density on a 1080px screen this is 1080 - 240 = 840px.
        val width = AndroidViewUtils.getScreenWidth(this) - AndroidViewUtils.dpToPx(this, 80f)
        balanceDialog.setContentView(
            dlgView, LinearLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        if (balanceDialog.window != null) {
            // A BitmapDrawable with a null bitmap draws nothing, so only the layout's own
            // background shows.
            balanceDialog.window?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        }
        UiUtils.showDialog(balanceDialog)

        // Runs after show. An out-of-range pos leaves the pager on page 0.
        if (pos >= 0 && pos < (viewPager.adapter?.itemCount ?: 0)) {
            viewPager.setCurrentItem(pos, false)
        }
    }

    fun showAccountAuthorizeDialog(billingProduct: Purchase) {
        UiUtils.showDialog(
            DialogBuilder.createDialog(
                this@PremiumPayActivity,
                "",
                getString(StringResourceIds.premium_authorize),
                getString(StringResourceIds.dlg_confirm),
                getString(StringResourceIds.dlg_cancel),
                PremiumClickHandler(this, billingProduct, 5),
                false
            )
        )
    }

    override fun showInsufficientBalanceDialog() {
        UiUtils.showDialog(
            DialogBuilder.createDialog(
                this,
                getString(StringResourceIds.premium_insufficient_balance_title),
                getString(StringResourceIds.subscription_insufficient_balance),
                getString(StringResourceIds.check),
                null,
                PremiumPayClickHandler2(this, 1),
                true
            )
        )
    }

    override fun showWarnDialog() {
        val dlgView = View.inflate(this, LayoutRes.dialog_warn, null)
        val ivIcon = dlgView.findViewById<ImageView>(ViewIds2.iv_icon)
        val tvTitle = dlgView.findViewById<TextView>(ViewIds2.tv_title)
        val tvCancel = dlgView.findViewById<TextView>(ViewIds2.tv_cancel)
        val tvContent = dlgView.findViewById<TextView>(ViewIds2.tv_dlg_content)
        val tvConfirm = dlgView.findViewById<TextView>(ViewIds2.tv_confirm)
        ivIcon.setImageResource(DrawableResourceIds.ic_bell)
        tvTitle.setText(StringResourceIds.tips)
        tvCancel.setText(StringResourceIds.label_continue)
        tvCancel.setTextColor(getColor(ColorIds.white_color))
        tvCancel.setBackgroundResource(DrawableResourceIds.item_click_ec61_corner)
        tvConfirm.setText(StringResourceIds.dlg_cancel)
        tvContent.setText(StringResourceIds.tips_grace_period_gone)

        val dlg = Dialog(this, DialogIds.dlg_transparent)
        dlg.setCancelable(false)
        dlg.setCanceledOnTouchOutside(false)
        val width = AndroidViewUtils.dpToPx(this, 320f)
        dlg.setContentView(dlgView, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        // tvCancel carries the "continue" label and runs action 22. tvConfirm carries the cancel
        // label and only dismisses.
        UiUtils.setClickCallback(tvCancel, ActionDispatcher2(22, dlg, this))
        UiUtils.setClickCallback(tvConfirm, DismissListener(dlg, 19))

        UiUtils.showDialog(dlg)
    }

    override fun openSubscriptionPage() {
        val intent = Intent(this, SubscriptionActivity::class.java)
        intent.putExtra("source_type", sourceType)
        UiUtils.startActivity(this, intent)
        // Closed so that back does not return to this page.
        finish()
    }

    override fun showPopup(payPopup: ModelMainPopup?) {
        val newDeviceViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getInstance())
        ).get(NewDeviceViewModel::class.java)
        // 3970 is stored once the discount dialog has been shown on leaving the page
        if (!newDeviceViewModel.hasMainPopupData &&
            !AppSettings.hasLoginSettingValue() && payPopup != null && payPopup.show &&
            3970 <= AppSettings.rechargeDiscountGiftDialogVersion
        ) {
            // The discount icon is used only after the leave-page dialog has already been shown.
            // In that case popup is not stored, so back() will not show the dialog.
            UiUtils.setClickCallback(
                binding.ivDiscount,
                PremiumPayClickHandler(this, 2)
            )
            SideWalkLog.logEvent(EventLog(3, "2.125.7", preMdl, preMdlID))
            binding.ivDiscount.visibility = View.VISIBLE
            return
        }
        // Kept for back(), which shows the discount dialog from it.
        popup = payPopup
        binding.ivDiscount.visibility = View.GONE
        binding.ivCloseDiscount.visibility = View.GONE
    }

    override fun back() {
        // The discount dialog needs no login setting, a popup marked show, and a stored version
        // below 3970.
        if (
            !AppSettings.hasLoginSettingValue()
            && popup != null
            && popup?.show == true
            && 3970 > AppSettings.rechargeDiscountGiftDialogVersion
            && popup != null
        ) {
            UiUtils.showDialog(
                DialogFactory.createDiscountDialog(
                    this,
                    popupMessage,
                    PremiumPayClickHandler2(this, 0)
                )
            )
            SideWalkLog.logEvent(EventLog(4, "2.125.6", preMdl, preMdlID))
            // Storing 3970 means the dialog shows at most once. Later backs finish, and later
            // visits show the icon instead.
            AppSettings.rechargeDiscountGiftDialogVersion = 3970
            return
        }
        finish()
    }
}
