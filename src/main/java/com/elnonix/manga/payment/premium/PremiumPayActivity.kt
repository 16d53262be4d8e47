/*
 * Shows the premium subscription purchase page: a three-column plan grid, the user's login and
 * plan state, a benefits carousel and retention or discount prompts. The activity is the view side
 * of PremiumSubsPresenter, held in billingHelper; it forwards taps and lifecycle events to the
 * presenter, and the presenter calls back through PremiumPayView methods such as showUserInfo,
 * onProductsLoaded, showError and subscriptionSuccess. Login state comes from an app-wide
 * UserViewModel, and each login-state emission shows the skeleton and reloads data. The fields
 * billingHelper, pendingRefresh, popup and benefitList carry state between these callbacks.
 */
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
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.model.pay.ModelPremiumRight
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.RechargeHelperActivity
import com.jalralin.libstyle.ProgressDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.StringUtil
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.BenefitsPagerAdapter
import unnamed.ColorIds
import unnamed.DialogBuilder
import com.elnonix.manga.R.style as DialogIds
import unnamed.DrawableResourceIds
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.R.layout as LayoutRes
import unnamed.ObserverWrapper
import unnamed.PagePeekTransformer
import com.elnonix.manga.databinding.ActivityPremiumPayBinding as PremiumPayBinding
import unnamed.PremiumPayClickHandler
import unnamed.PremiumPayClickHandler2
import unnamed.PremiumPayView
import unnamed.PremiumProductAdapter
import unnamed.SkeletonConfig
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.ViewIds2
import unnamed.SkeletonScreen
import com.elnonix.manga.libbase.http.ErrorViewHelper

/**
 * Binding is inflated by BaseActivity; initCustom, setListener and initData are its hooks, and the
 * presenter is created lazily in loadData rather than here.
 */
class PremiumPayActivity : BaseActivity<PremiumPayBinding>(PremiumPayBinding::inflate), PremiumPayView {

    /**
     * Activity-scoped view model whose productDetails LiveData is observed in initData and which
     * loads the premium ad.
     */
    val paymentViewModel: PaymentVM by viewModels()

    companion object {
        /** The source type when the opener names none. */
        const val DEFAULT_CODE = 0
    }

    /**
     * Read from the "source_type" extra; 7 changes the default plan selection, and the value is
     * forwarded when moving to SubscriptionActivity.
     */
    var sourceType = 0
    /**
     * Null until the first loadData call; every later call site uses safe calls, so taps before
     * creation do nothing.
     */
    var billingHelper: PremiumSubsPresenter? = null
    @JvmField
    val productAdapter = PremiumProductAdapter()
    override var loadingDialog: Dialog? = null
    /**
     * Set just before leaving for the store's subscription page; onResume consumes it once to
     * re-query orders on return.
     */
    var pendingRefresh = false
    /**
     * Placeholder rows shown over the plan grid while data loads, hidden by onProductsLoaded and
     * showError.
     */
    var skeletonLoader: SkeletonScreen? = null
    /**
     * Bound lazily from the vsError ViewStub on the first error, because a ViewStub can only be
     * inflated once.
     */
    var errorView: ErrorViewBinding? = null
    /**
     * Discount popup kept by showMainPopup only when the discount icon stays hidden; back reads it
     * to decide on the retain dialog.
     */
    var popup: ModelMainPopup? = null
    @JvmField
    var popupMessage: String? = null
    /**
     * Filled by showUserInfo; showBenefitsDialog does nothing while it is empty.
     */
    val benefitList = arrayListOf<ModelPremiumRight>()

    override fun initCustom() {
        // Records when the recharge page was reached before any other setup runs.
        AppSettings.lastReachedRechargePageTime = System.currentTimeMillis()
        SideWalkLog.addPageUniversalParams(
            125,
            "p352" to AppSettings.userType.toString()
        )

        AndroidViewUtils.setStatusBarAppearance(this, false)
        // Posted so the root is attached and window insets are available; without insets the
        // margin falls back to 0.
        binding.root.post {
            // The toolbar sits below the status bar.
            val topInset = ViewCompat.getRootWindowInsets(binding.root)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
            (toolbar?.layoutParams as? ConstraintLayout.LayoutParams)?.let { it.topMargin = topInset; toolbar?.layoutParams = it }
        }

        // Defaults to 0 when the extra is absent. A value of 7 makes onProductsLoaded select the first plan,
        // and the value is passed on to SubscriptionActivity.
        sourceType = intent.getIntExtra("source_type", 0)

        // The grid sits inside the page's own scrolling, so its nested scrolling is turned off;
        // three columns match the three skeleton items.
        binding.rvContainer.isNestedScrollingEnabled = false
        binding.rvContainer.layoutManager = GridLayoutManager(this, 3)
        binding.rvContainer.adapter = productAdapter
        // The skeleton wraps the same adapter, so hiding it puts the real product rows back in the
        // grid.
        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = productAdapter
        skeletonConfig.layoutRes = LayoutRes.item_premium_skeleton
        skeletonConfig.itemCount = 3
        skeletonLoader = SkeletonScreen(skeletonConfig)

        // coerceAtLeast maps negative language values to 0, so the fourth benefit shows for
        // language 0 and below and is hidden otherwise.
        binding.tvBenifits4.visibility = if (AppSettings.language.coerceAtLeast(0) == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun supportToolBar(): Boolean = true

    override fun setListener() {
        super.setListener()

        // Every plan tap goes through clickSub, which decides whether to pay, authorize, open the
        // store or only show a dialog.
        productAdapter.listener = PremiumProductAdapter.Listener { clickSub(it) }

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
        // Read again here with the same key and default as in initCustom, so both hooks see the
        // same value.
        sourceType = intent.getIntExtra("source_type", 0)

        // Taken from the app-wide AppViewModelStore, so login and coin state are shared with other
        // screens instead of tied to this activity.
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getInstance())
        ).get(UserViewModel::class.java)

        if (userViewModel.isLoggedIn()) {
            SideWalkLog.logEvent(EventLog(3, "2.125.3", preMdl, preMdlID))
        }

        // Captures the layout's original label text before the observer can overwrite it, so
        // logging back in restores it.
        val loggedInLabel = binding.tvLabel.text
        userViewModel.loggedIn.observe(
            this,
            ObserverWrapper({ loggedIn ->
                if (loggedIn == true) {
                    binding.tvName.text = userViewModel.userInfo.value?.nickName
                    binding.tvLabel.text = loggedInLabel
                    binding.tvLogin.visibility = View.GONE
                } else {
                    binding.tvName.setText(R.string.not_logged_in)
                    binding.tvLabel.setText(R.string.premium_label_not_login)
                    binding.tvLogin.visibility = View.VISIBLE
                }
                // Any login-state change, including the first delivery, shows placeholders and
                // reloads through the presenter.
                skeletonLoader?.show()
                loadData()
            }, 2)
        )

        userViewModel.userInfo.observe(
            this,
            ObserverWrapper({ info ->
                (info as? UserViewModel.UserInfo)?.let {
                    if (userViewModel.isLoggedIn()) binding.tvName.text = it.nickName
                    // A null avatar is passed as an empty string; the image is sized at 52dp.
                    ImageLoader.load(binding.ivAvatar, it.avatar ?: "", AndroidViewUtils.dpToPx(this, 52f), 1f, true)
                }
            }, 2)
        )

        userViewModel.coinInfo.observe(
            this,
            ObserverWrapper({ coin ->
                // Premium Plus members read their plan; the others keep the label the page sets.
                if (userViewModel.isLoggedIn() && (coin as? UserViewModel.CoinInfo)?.coinType == 2) {
                    binding.tvLabel.setText(R.string.premium_label_plus)
                }
            }, 2)
        )

        // Product details are handled by the click handler's code-1 path rather than an inline
        // lambda.
        paymentViewModel.productDetails.observe(
            this,
            ObserverWrapper(PremiumPayClickHandler(this, 1), 2)
        )

        paymentViewModel.loadPremiumAd(true)
    }

    /**
     * On the first call it only constructs the presenter; later calls ask the existing presenter
     * to loadData again.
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

    /**
     * Presenter callback with the account's coin state; it logs the page view, updates the layout
     * or leaves the page, may offer account authorization, and refreshes benefitList.
     */
    override fun showUserInfo(
        coin: ModelUserCoin,
        firstFlag: Boolean,
        benefits: List<Any>?
    ) {
        SideWalkLog.logEvent(EventLog(2, "2.125", preMdl, preMdlID))

        val purchase = billingHelper?.currentPurchase
        // A held purchase that is not auto-renewing gives restored false; no purchase, or a
        // renewing one, gives true.
        val notRenewing = purchase != null && !purchase.isAutoRenewing
        updateUserInfo(coin.type, !notRenewing, true, coin.timeGoods)

        val subscrip = billingHelper?.currentPurchase
        // Authorization is offered only when the store holds a purchase, this is not the first
        // load, the account has no premium type (0 or less) and the user is logged in; a positive
        // type has already left the page in updateUserInfo.
        if (subscrip != null && !firstFlag && coin.type <= 0) {
            val userViewModel = ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getInstance())
            ).get(UserViewModel::class.java)
            if (userViewModel.isLoggedIn()) {
                showAccountAuthorizeDialog(subscrip)
            }
        }

        benefitList.clear()
        if (benefits != null) {
            // Items that are not ModelPremiumRight are dropped; a null list leaves benefitList
            // empty.
            benefitList.addAll(benefits.filterIsInstance<ModelPremiumRight>())
        }
    }

    override fun onStart() {
        super.onStart()
        // Presenter logging is on only between onStart and onStop, while the page is visible.
        billingHelper?.loggingEnabled = true
    }

    override fun onStop() {
        billingHelper?.loggingEnabled = false
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared right after the coroutine is launched, so one return from the store
        // triggers exactly one order query.
        if (pendingRefresh) {
            launch(Dispatchers.Main) {
                showProgress()
                billingHelper?.queryExceptionOrder(true)
            }
            pendingRefresh = false
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        // Hides any error, shows placeholders and re-queries orders, mirroring the first load.
        launch(Dispatchers.Main) {
            errorView?.root?.visibility = View.GONE
            skeletonLoader?.show()
            billingHelper?.queryExceptionOrder(true)
        }
    }

    override fun showError(code: Int, msg: String, retryFlag: Boolean) {
        skeletonLoader?.hide()

        // The final argument is false only for the call that inflates the error view, and true for
        // every later error.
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

    override fun showEmpty() {
        val string = getString(StringResourceIds.content_empty)
        // Code -1000 with retry disabled shows the empty-content message in the error view.
        showError(-1000, string, false)
    }

    /**
     * Replaces the grid contents, chooses the default selection and price text size, then hides
     * every loading indicator and the error view.
     */
    override fun onProductsLoaded(products: List<ModelPremiumPayProduct>) {
        // With one product or fewer, the first plan is selected, whatever sourceType is.
        val spanMode = if (sourceType == 7) 0 else 1
        // The list is cleared first so repeated loads never duplicate plans.
        productAdapter.dataList.clear()
        productAdapter.dataList.addAll(products)
        productAdapter.selectedPosition = if (productAdapter.dataList.size > 1) spanMode else 0
        productAdapter.preMdl = preMdl
        productAdapter.preMdlID = preMdlID
        // Logged items are cleared and the size is reset to 22 before the loop, so a previous
        // load's values do not carry over.
        productAdapter.loggedItems.clear()
        productAdapter.priceTextSize = 22f
        // Use the smaller price text size as soon as one price is longer than 6 characters
        for (product in products) {
            // Once a price has switched the size to 16, the loop stops, so a later short price
            // cannot reset it to 22.
            if (productAdapter.priceTextSize == 16f) {
                break
            }
            // Uses the first pricing phase of the first offer; a product without one yields an
            // empty string, which counts as short.
            var price = product.skuDetails?.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: ""
            // Example: "$12.00" becomes "$12" (3 characters, size 22), while "$129.99" stays 7
            // characters and switches to 16.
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

    /**
     * Lets the presenter reach the hosting activity through the PremiumPayView interface.
     */
    override fun getActivity(): BaseActivity<*> = this@PremiumPayActivity

    override fun resubscribe(billingProduct: Purchase) {
        // Re-runs the same path as a tap on the selected plan; when nothing is selected it returns
        // quietly.
        val subscription = productAdapter.getSelectedItem() ?: return

        productAdapter.listener?.onSubClick(subscription)
    }

    /**
     * Presenter callback after a completed purchase: hides both spinners, opens the success
     * screen, logs the purchase and finishes with RESULT_OK.
     */
    override suspend fun subscriptionSuccess(products: List<ModelPremiumGift>?, costPrice: Float) {
        hideProgress()
        hideLoading()
        // The gift list is passed as JSON under "gift_bag"; a null list is sent as an empty JSON
        // array.
        DialogUtils.startActivity(
            this,
            PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", com.elnonix.manga.libbase.model.GsonUtil.toJson(products ?: emptyList<ModelPremiumGift>())),
            preMdl, preMdlID
        )
        val unitId = productAdapter.getSelectedItem()
        if (unitId != null) {
            // haveGift is true when any gift has giftType 2.
            val haveGift = products?.find { gift ->
                gift.giftType == 2
            } != null
            val product = billingHelper?.currentPurchase?.products?.get(0)
            val price = StringUtil.formatFloat(costPrice)
            val time = unitId.name
            // Joins the purchased product id, formatted cost, selected plan name and gift flag
            // with "|||" into one event parameter string.
            val params =
                """p78=$product|||p370=$price|||p80=$time|||p829=$haveGift"""
            SideWalkLog.logEvent(EventLog(2, "2.125.4", preMdl, preMdlID, p = params))
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Type 2 moves to SubscriptionActivity and type above 0 closes the page; only type 0 or less
     * reveals the plan grid and subscribe controls.
     */
    override fun updateUserInfo(subscription: Int, restored: Boolean, hideLoading: Boolean, timeGoods: Long) {
        if (subscription == 2) {
            goSubscription()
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

    fun onLoadFinished() {
        hideProgress()
        hideLoading()
    }

    /**
     * One ProgressDialog is created lazily and reused for every later showLoading.
     */
    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(this)
        }
        loadingDialog?.let { UiUtils.showDialog(it) }
    }

    override fun hideLoading() {
        // Dismisses only a dialog that is currently showing, so calling it twice or before
        // showLoading does nothing.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.let { UiUtils.dismissDialog(it) }
        }
    }

    override fun destroy() {
        // Releases the presenter when the base class tears the activity down.
        billingHelper?.release()
    }

    /**
     * The login setting decides the path: for 0 a held purchase triggers account authorization
     * instead of paying; for 1 an informational dialog always blocks payment; for any other value
     * a purchase must already be held.
     */
    fun clickSub(item: ModelPremiumPayProduct) {
        when (AppSettings.getLoginSettingValue()) {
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
                // For other setting values, no held purchase means the failure dialog is shown and
                // no payment is started.
                if (billingHelper?.currentPurchase == null) {
                    UiUtils.showDialog(
                        DialogBuilder.createDialog(
                            this,
                            getString(StringResourceIds.subscription_failed),
                            getString(StringResourceIds.subscription_different_account),
                            getString(StringResourceIds.ok),
                            getString(StringResourceIds.help),
                            object : CustomDialog.DialogListener {
                                override fun onConfirm() {}

                                // Help opens the recharge help center.
                                override fun cancel() {
                                    DialogUtils.startActivity(this@PremiumPayActivity, Intent(this@PremiumPayActivity, RechargeHelperActivity::class.java))
                                }
                            }
                        )
                    )
                    return
                }
                // Example: holding "monthly" and tapping "yearly" falls through to pay; tapping
                // "monthly" again is handled here.
                val currentProduct = billingHelper?.currentPurchase?.products?.get(0)
                if (currentProduct == item.id) {
                    // A matching purchase that is no longer auto-renewing opens the store's
                    // subscription page for that product and this package instead of paying again.
                    if (billingHelper?.currentPurchase?.isAutoRenewing == false) {
                        val shareUrl = "https://play.google.com/store/account/subscriptions?sku=$currentProduct&package=$packageName"
                        // Set before leaving so onResume re-queries orders when the user comes
                        // back.
                        pendingRefresh = true
                        try {
                            val it = Intent(Intent.ACTION_VIEW)
                            val uri = Uri.parse(shareUrl)
                            it.data = uri
                            // First tries with the intent restricted to the Play Store app
                            // package.
                            it.setPackage("com.android.vending")
                            startActivity(it)
                        } catch (e: Throwable) {
                            // Cancellation is rethrown instead of handled; any other failure
                            // retries with the same URL without the package restriction.
                            if (e is CancellationException) {
                                throw e
                            }
                            e.printStackTrace()
                            val it = Intent(Intent.ACTION_VIEW)
                            val uri = Uri.parse(shareUrl)
                            it.data = uri
                            startActivity(it)
                        }
                        return
                    }
                    // A matching purchase that still auto-renews is reported as already
                    // subscribed.
                    ToastUtils.show(StringResourceIds.subscribed)
                    return
                }
            }
        }

        // Reached for setting 0 without a held purchase, or for other settings when the held
        // product differs from the tapped one.
        launch(Dispatchers.Main) {
            showProgress()
            billingHelper?.pay(item)
        }
    }

    /**
     * Opens the benefits carousel at page pos; an empty benefitList shows nothing.
     */
    fun showBenefitsDialog(pos: Int) {
        if (benefitList.isEmpty()) {
            return
        }
        val dlgView = View.inflate(this, LayoutRes.dialog_premium_benefits, null)
        val viewPager = dlgView.requireViewById<ViewPager2>(ViewIds2.vp_container)

        // 24dp side padding and 8dp page spacing, with the peek transformer, let neighbouring
        // pages show at the edges.
        val horizontalPadding = AndroidViewUtils.dpToPx(this, 24f)
        val itemPadding = AndroidViewUtils.dpToPx(this, 8f)
        UiUtils.applyPagerPadding(viewPager, horizontalPadding, horizontalPadding, itemPadding)
        viewPager.setPageTransformer(PagePeekTransformer(itemPadding))

        val adapter = BenefitsPagerAdapter(benefitList)
        viewPager.adapter = adapter

        val indicator = dlgView.requireViewById<LinearLayout>(ViewIds2.ll_indicator)
        // The dot of the page shown is opaque, the others at 0.3.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until indicator.childCount) indicator.getChildAt(i).alpha = if (i == position) 1f else 0.3f
            }
        })

        // One 6dp dot is added per benefit, 6dp apart; the first starts opaque because no page
        // callback has fired yet.
        indicator.removeAllViews()
        val iconSize = AndroidViewUtils.dpToPx(this, 6f)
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
            dlgView.requireViewById(ViewIds2.iv_close)
        ) { UiUtils.dismissDialog(balanceDialog) }
        // Back and outside taps are disabled, so the close icon is the only way out.
        balanceDialog.setCancelable(false)
        balanceDialog.setCanceledOnTouchOutside(false)
        // The dialog is 80dp narrower than the screen.
        val width = AndroidViewUtils.getScreenWidth(this) - AndroidViewUtils.dpToPx(this, 80f)
        balanceDialog.setContentView(
            dlgView, LinearLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        if (balanceDialog.window != null) {
            // An empty BitmapDrawable replaces the window background so only the dialog layout is
            // drawn.
            balanceDialog.window?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        }
        UiUtils.showDialog(balanceDialog)

        // Positions outside the adapter range are ignored and the carousel stays on page 0;
        // jumping without animation still fires onPageSelected, which updates the dots.
        if (pos >= 0 && pos < (viewPager.adapter?.itemCount ?: 0)) {
            viewPager.setCurrentItem(pos, false)
        }
    }

    /**
     * Asks the user to link the store purchase to the current account; only confirm calls the
     * presenter's authorize with that purchase.
     */
    fun showAccountAuthorizeDialog(billingProduct: Purchase) {
        UiUtils.showDialog(
            DialogBuilder.createDialog(
                this@PremiumPayActivity,
                "",
                getString(StringResourceIds.premium_authorize),
                getString(StringResourceIds.dlg_confirm),
                getString(StringResourceIds.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        launch(Dispatchers.Main) { billingHelper?.authorize(billingProduct, null) }
                    }

                    override fun cancel() {}
                },
                false
            )
        )
    }

    override fun showInsufficientBalance() {
        // Single-button dialog; its confirm goes to click handler 1.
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

    override fun showGracePeriodDialog() {
        // The cancel view is restyled as the highlighted continue button, while the confirm view
        // only closes the dialog.
        val dlgView = View.inflate(this, LayoutRes.dialog_warn, null)
        val ivIcon = dlgView.requireViewById<ImageView>(ViewIds2.iv_icon)
        val tvTitle = dlgView.requireViewById<TextView>(ViewIds2.tv_title)
        val tvCancel = dlgView.requireViewById<TextView>(ViewIds2.tv_cancel)
        val tvContent = dlgView.requireViewById<TextView>(ViewIds2.tv_dlg_content)
        val tvConfirm = dlgView.requireViewById<TextView>(ViewIds2.tv_confirm)
        ivIcon.setImageResource(DrawableResourceIds.ic_bell)
        tvTitle.setText(StringResourceIds.tips)
        tvCancel.setText(StringResourceIds.label_continue)
        tvCancel.setTextColor(getColor(ColorIds.white_color))
        tvCancel.setBackgroundResource(DrawableResourceIds.item_click_ec61_corner)
        tvConfirm.setText(StringResourceIds.dlg_cancel)
        tvContent.setText(StringResourceIds.tips_grace_period_gone)

        // Fixed 320dp wide and dismissible only through its two buttons.
        val dlg = Dialog(this, DialogIds.dlg_transparent)
        dlg.setCancelable(false)
        dlg.setCanceledOnTouchOutside(false)
        val width = AndroidViewUtils.dpToPx(this, 320f)
        dlg.setContentView(dlgView, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        UiUtils.setClickCallback(tvCancel) {
            // Continue forgets the held subscription and buys the selected plan anew.
            UiUtils.dismissDialog(dlg)
            // Clearing the held purchase makes clickSub skip its held-purchase checks, so its path
            // then depends on the login setting.
            billingHelper?.currentPurchase = null
            productAdapter.getSelectedItem()?.let { clickSub(it) }
        }
        UiUtils.setClickCallback(tvConfirm) { UiUtils.dismissDialog(dlg) }

        UiUtils.showDialog(dlg)
    }

    /**
     * Forwards sourceType to SubscriptionActivity and closes this page so it is not left in the
     * back stack.
     */
    override fun goSubscription() {
        val intent = Intent(this, SubscriptionActivity::class.java)
        intent.putExtra("source_type", sourceType)
        DialogUtils.startActivity(this, intent, preMdl, preMdlID)
        finish()
    }

    /**
     * Shows the discount icon only when no other popup is showing, no login setting is stored, the
     * popup is marked shown and the stored dialog version has reached 3970; otherwise it keeps the
     * popup for back and hides both discount views.
     */
    override fun showMainPopup(payPopup: ModelMainPopup?) {
        val newDeviceViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getInstance())
        ).get(NewDeviceViewModel::class.java)
        // 3970 is stored once the discount dialog has been shown on leaving the page
        if (!newDeviceViewModel.popupShowing &&
            !AppSettings.hasLoginSettingValue() && payPopup != null && payPopup.show &&
            3970 <= AppSettings.rechargeDiscountGiftDialogVersion
        ) {
            // When the icon is shown, popup is not stored, so back finishes directly without the
            // retain dialog.
            UiUtils.setClickCallback(
                binding.ivDiscount,
                PremiumPayClickHandler(this, 2)
            )
            SideWalkLog.logEvent(EventLog(3, "2.125.7", preMdl, preMdlID))
            binding.ivDiscount.visibility = View.VISIBLE
            return
        }
        popup = payPopup
        binding.ivDiscount.visibility = View.GONE
        binding.ivCloseDiscount.visibility = View.GONE
    }

    override fun showLoginInvalid() {
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    /**
     * Example: with version 0, showMainPopup hides the icon and keeps the popup; the first back
     * shows the retain dialog, stores 3970 and stays, and the next back finishes.
     */
    override fun back() {
        if (
            !AppSettings.hasLoginSettingValue()
            && popup != null
            && popup?.show == true
            && 3970 > AppSettings.rechargeDiscountGiftDialogVersion
            && popup != null
        ) {
            // The retain message embeds popupMessage, or an empty string when it is null.
            UiUtils.showDialog(
                CustomDialog.createDialog(
                    this,
                    getString(R.string.premium_retain_title),
                    getString(R.string.premium_retain_content, popupMessage ?: ""),
                    getString(R.string.premium_retain_get),
                    getString(R.string.dlg_cancel),
                    PremiumPayClickHandler2(this, 0),
                    false
                )
            )
            SideWalkLog.logEvent(EventLog(4, "2.125.6", preMdl, preMdlID))
            // Stored after the dialog is shown, so the retain dialog appears at most once until
            // the stored version changes.
            AppSettings.rechargeDiscountGiftDialogVersion = 3970
            return
        }
        finish()
    }
}
