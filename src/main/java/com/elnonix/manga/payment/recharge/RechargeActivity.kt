/*
 * Runs the gem top-up screen: a three-column product grid, a Premium or trial banner above it, and
 * a help note with two clickable links. initCustom reads the intent extras and sets up the grid.
 * restoreInstanceSate checks Google Play services before loginSuccess builds the RechargePresenter
 * with a deep link made from the source type. Results come back through the RechargeView
 * overrides, which fill the grid, show error views or finish a purchase. pageState is shared by
 * updatePremiumState and the countdown observer, so the banner is rebuilt only when its state
 * changes. rechargeSource and purchasedId carry a purchase from recharge through
 * onProductPurchased to paySuccess.
 */
package com.elnonix.manga.payment.recharge

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.ModelOption
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.PaymentVM
import com.elnonix.manga.payment.RechargeAdapter
import com.elnonix.manga.payment.RechargePresenter
import com.elnonix.manga.payment.RechargeView
import com.elnonix.manga.payment.premium.model.ModelPremiumAdInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import com.elnonix.manga.databinding.ActivityRechargeBinding
import ab.NumberFormatter
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.AspectRatioControllerListener
import unnamed.DiscountViewModel
import unnamed.DownloadEventBus
import unnamed.LoginCancelEvent
import unnamed.NoteClickSpan
import unnamed.ObserverWrapper
import com.elnonix.manga.payment.recharge.RechargeCallback as RechargeActions
import unnamed.ServerPrefs
import com.elnonix.manga.libbase.http.ErrorViewHelper

class RechargeActivity : BaseActivity<ActivityRechargeBinding>(ActivityRechargeBinding::inflate), RechargeView {

    /**
     * Grid adapter; its data size decides whether a load failure replaces the screen with the
     * error view or leaves the products already shown.
     */
    val detailAdapter = RechargeAdapter()
    val paymentVm: PaymentVM by viewModels()
    var presenter: RechargePresenter? = null
    var sourceType = 0
    var productId: String? = null
    /**
     * Inflated from the ViewStub on the first error and reused after that, because a ViewStub can
     * be inflated only once.
     */
    var errorView: LayoutDataEmptyBinding? = null
    var popupKey: String? = null
    /**
     * Set by updateDiscountGift and cleared by paySuccess; back only offers the discount gift
     * dialog while it is set and its show flag is true.
     */
    var mainPopup: ModelMainPopup? = null
    /**
     * Dismissed when a LoginCancelEvent arrives on the main thread.
     */
    var popupDialog: Dialog? = null
    /**
     * -1 means no banner drawn yet, 0 the Premium-user layout with all banner views hidden, 1 the
     * trial banner and 2 the regular Premium banner; updatePremiumState returns early when the
     * wanted state is already set.
     */
    var pageState = -1
    var product: ModelProduct? = null
    /**
     * Set by recharge; 2 adds to the trial banner's show count in onProductPurchased, and any
     * value above 0 sends paySuccess to the Premium guide screen, which resets it to 0.
     */
    var rechargeSource = 0
    var loadingDialog: Dialog? = null

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun initCustom() {
        // Records when the top-up page was last opened.
        AppSettings.rechargeVisitTime = System.currentTimeMillis()
        // Registers so loginCancel receives events; destroy unregisters.
        DownloadEventBus.register(this)
        // Dark status bar icons for the light page background.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        // Reset the banner show count when the trial end time (minus 30 minutes) is not today
        if (AppConstants.getDiscountEndTime() != 0L && !DateUtils.isToday(AppConstants.getDiscountEndTime() - 30 * 60 * 1000)) {
            AppConstants.rechargeCount = 0
            AppConstants.setRechargeCountTime(System.currentTimeMillis())
        }
        // A missing extra gives DEFAULT_VALUE 0, which loginSuccess sends to its else branch (type
        // 50, empty val).
        sourceType = intent.getIntExtra("source_type", DEFAULT_VALUE)
        // Passed to the presenter and cleared once a product list arrives.
        productId = intent.getStringExtra("productId")

        toolbar?.setTitle(R.string.top_up)
        val layoutManager = GridLayoutManager(this, 3)
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = detailAdapter
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val availability = GoogleApiAvailability.getInstance()
        val code = availability.isGooglePlayServicesAvailable(this)
        // Without Play services no presenter is built here; the lambda is the error dialog's
        // cancel listener, which asks Play to make the services available and calls loginSuccess
        // only if that succeeds.
        if (code != ConnectionResult.SUCCESS) {
            availability.showErrorDialogFragment(this, code, 0) {
                availability.makeGooglePlayServicesAvailable(this).addOnSuccessListener { loginSuccess() }
            }
            return
        }
        loginSuccess()
    }

    fun loginSuccess() {
        // The progress indicator is shown on every call, while the presenter is created at most
        // once.
        showProgress()
        if (presenter == null) {
            // Payload telling the server which page the top-up was opened from
            val param = JSONObject()
            val mangaId = intent.getStringExtra("manga_id") ?: ""
            // Example: source 2 with manga "m1" and chapter "c9" gives {"type":1,"val":"m1,c9"};
            // sources 7 and 6 send only the manga id, with types 1 and 3.
            when (sourceType) {
                7 -> {
                    param.put("type", 1)
                    param.put("val", mangaId)
                }
                2 -> {
                    param.put("type", 1)
                    param.put("val", mangaId + "," + (intent.getStringExtra("chapter_id") ?: ""))
                }
                6 -> {
                    param.put("type", 3)
                    param.put("val", mangaId)
                }
                else -> {
                    param.put("type", 50)
                    param.put("val", "")
                }
            }
            // Uri.encode escapes the braces, quotes and commas of the JSON so it fits in one query
            // parameter.
            val url = "appscheme://api.vendor.example/main?action=${Uri.encode(param.toString())}"
            presenter = RechargePresenter(this, productId).apply {
                deepLink = url
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Pull-to-refresh runs SetListenerCoroutine in a coroutine bound to this activity.
        binding.srlContainer.setOnRefreshListener { launch { SetListenerCoroutine(this@RechargeActivity).invoke(this) } }
        // Each tap logs the product's formatted price (p104) and goods (p106) before starting the
        // purchase.
        detailAdapter.onItemClickListener = { product, mdl ->
            SideWalkLog.logEvent(EventLog(1, mdl, preMdl, preMdlID, p = "p104=" + NumberFormatter.format(product.price) + "|||p106=" + NumberFormatter.format(product.goods)))
            clickRecharge(product)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logging is switched off before the Premium pay or guide screen is opened and switched
        // back on when this page returns.
        presenter?.loggingEnabled = true
    }

    /**
     * Source and product are stored before the payer starts, so the purchase callbacks that follow
     * can read them.
     */
    fun recharge(product: ModelProduct, source: Int = 0) {
        rechargeSource = source
        this.product = product
        launch {
            RechargeItemPayer(this@RechargeActivity, product, 1).run()
        }
    }

    fun updatePremiumState() {
        // Trial banner: premium scheme active, trial not expired, shown at most twice and a product configured
        val showTrial = if (presenter?.inclusiveScheme?.premiumDiscountEnable == true) {
            AppConstants.getDiscountEndTime() - System.currentTimeMillis() > 0L &&
                AppConstants.rechargeCount <= 2 &&
                (AppConstants.discountOptionB.isNotEmpty() || AppConstants.discountOptionA.isNotEmpty())
        } else {
            false
        }
        // Read from the app-wide ViewModelStore, so the same instance is shared across screens.
        val vm = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
            .get(UserViewModel::class.java)

        // Non-Premium users always see the banner, as a trial offer or as the regular Premium
        // advert.
        if (!vm.isPremium()) {
            binding.ivBanner.visibility = View.VISIBLE
            if (showTrial) {
                // The early return keeps the image, the countdown and the exposure log from
                // repeating when the state has not changed.
                if (pageState == 1) return
                pageState = 1
                binding.premiumTitle.visibility = View.GONE
                binding.premiumGemsIcon.visibility = View.GONE
                binding.premiumGemsText.visibility = View.GONE
                binding.premiumContent.visibility = View.GONE
                binding.premiumButton.visibility = View.GONE
                SideWalkLog.logEvent(EventLog(3, "2.15.22", preMdl, preMdlID))
                binding.premiumTrialLayout.visibility = View.VISIBLE
                binding.premiumTrialTag.visibility = View.VISIBLE
                val discountVM = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
                    .get(DiscountViewModel::class.java)
                // The countdown gets the remaining trial time in milliseconds; initData's observer
                // switches to the regular banner when it reaches zero.
                discountVM.startCountdown(AppConstants.getDiscountEndTime() - System.currentTimeMillis())
                val listener = AspectRatioControllerListener(this, 1)
                val requestBuilder = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.img_recharge_premium1_banner)
                requestBuilder.setLocalThumbnailPreviewsEnabled(true)
                val controllerBuilder = Fresco.newDraweeControllerBuilder()
                controllerBuilder.oldController = binding.ivBanner.controller
                controllerBuilder.imageRequest = requestBuilder.build()
                controllerBuilder.controllerListener = listener
                binding.ivBanner.controller = controllerBuilder.build()
                // Tapping the trial banner runs RechargeActions with action 0.
                DialogUtils.setOnClick(binding.ivBanner, RechargeActions(this, 0)::invoke)
            } else {
                if (pageState == 2) return
                pageState = 2
                binding.premiumTrialLayout.visibility = View.GONE
                binding.premiumTrialTag.visibility = View.GONE
                binding.premiumTitle.visibility = View.VISIBLE
                // A negative language setting counts as 0, and only language 0 shows the gems row.
                if ((if (AppSettings.language < 0) 0 else AppSettings.language) == 0) {
                    binding.premiumDivider.visibility = View.VISIBLE
                    binding.premiumGemsIcon.visibility = View.VISIBLE
                    binding.premiumGemsText.visibility = View.VISIBLE
                } else {
                    binding.premiumDivider.visibility = View.GONE
                    binding.premiumGemsIcon.visibility = View.GONE
                    binding.premiumGemsText.visibility = View.GONE
                }
                binding.premiumContent.visibility = View.VISIBLE
                binding.premiumButton.visibility = View.VISIBLE
                // Fills in the Premium details if the purchase status has already loaded; later
                // values arrive through the observer set in initData.
                paymentVm.purchaseStatus.value?.let { bindPremiumInfo(it) }
                // Fixed banner ratio for the regular artwork; the trial branch leaves sizing to
                // AspectRatioControllerListener.
                binding.ivBanner.aspectRatio = 1.78f
                val language = if (AppSettings.language < 0) 0 else AppSettings.language
                // Picks a per-language banner for languages 1, 5, 6 and 7 and the default artwork
                // for any other value.
                val bannerRes = when (language) {
                    1 -> R.drawable.bg_topup_premium_in
                    5 -> R.drawable.bg_topup_premium_fr
                    6 -> R.drawable.bg_topup_premium_pt
                    7 -> R.drawable.bg_topup_premium_es
                    else -> R.drawable.bg_topup_premium
                }
                val requestBuilder = ImageRequestBuilder.newBuilderWithResourceId(bannerRes)
                requestBuilder.setLocalThumbnailPreviewsEnabled(true)
                val controllerBuilder = Fresco.newDraweeControllerBuilder()
                controllerBuilder.oldController = binding.ivBanner.controller
                controllerBuilder.imageRequest = requestBuilder.build()
                binding.ivBanner.controller = controllerBuilder.build()
                DialogUtils.setOnClick(binding.ivBanner) {
                    presenter?.loggingEnabled = false
                    DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_PAY).putExtra("source_type", 7), preMdl, preMdlID)
                }
            }
            // The exposure event carries p831=1 when the user is on a first subscription and
            // p831=0 otherwise.
            val testFlag = if (ServerPrefs.userIsFirstSubscription) 1 else 0
            SideWalkLog.logEvent(EventLog(2, "2.15.1", preMdl, preMdlID, p = "p831=$testFlag"))
            return
        }

        // Premium users get every banner view hidden, done once per state change.
        if (pageState != 0) {
            pageState = 0
            binding.premiumTitle.visibility = View.GONE
            binding.premiumGemsIcon.visibility = View.GONE
            binding.premiumGemsText.visibility = View.GONE
            binding.premiumContent.visibility = View.GONE
            binding.premiumButton.visibility = View.GONE
            binding.ivBanner.visibility = View.GONE
            binding.premiumTrialLayout.visibility = View.GONE
            binding.premiumTrialTag.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread, so the dialog can be dismissed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCancel(event: LoginCancelEvent) {
        popupDialog?.let { DialogUtils.dismissDialog(it) }
    }

    /**
     * The first call inflates the stub, keeps its binding and sets its background; later calls
     * reuse that binding with a different last argument to the helper.
     */
    fun displayErrorView(err: Int, errStr: String, showBt: Boolean) {
        val view = errorView
        if (view != null) {
            ErrorViewHelper.showError(this, view, err, errStr, showBt, true)
            return
        }
        val errorViewBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
        errorView = errorViewBinding
        errorViewBinding.root.setBackgroundResource(R.color.white_dark_1212)
        ErrorViewHelper.showError(this, errorViewBinding, err, errStr, showBt, false)
    }

    fun onLoadProductsFailed() {
        hideProgress()
        dismissProgress()
        binding.srlContainer.finishRefresh()
        // The error view appears only when the grid is empty, so a failed refresh keeps the
        // products already listed.
        if (detailAdapter.data.size <= 0) {
            val errStr = getString(R.string.loading_data_error)
            displayErrorView(-1000, errStr, false)
        }
    }

    /**
     * Dismisses the loading dialog only when it exists and is showing.
     */
    override fun dismissProgress() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            loadingDialog?.let { DialogUtils.dismissDialog(it) }
        }
    }

    /**
     * Offers retry or cancel for a payment sync that failed; canRetry is handed on to the dialog
     * listener.
     */
    fun showLoadError(canRetry: Boolean) {
        hideProgress()
        dismissProgress()
        DialogUtils.showDialog(CustomDialog.createAlertDialog(this, getString(R.string.recharge_unfinished_payment), getString(R.string.recharge_sync_failed),
            getString(R.string.retry), getString(R.string.cancel), TurnToPayFailedConfirm(0, this, canRetry)))
    }

    fun bindPremiumInfo(info: ModelPremiumAdInfo) {
        // The plural form is chosen from premiumGoods truncated to Int, while the number is shown
        // formatted.
        binding.tvGems.text = AppContext.context().resources.getQuantityString(
            R.plurals.gems_count, info.premiumGoods.toInt(), NumberFormatter.format(info.premiumGoods, false)
        )
        binding.tvFreeComics.text = getString(R.string.premium_top_up_free_comics, info.premiumBookCount)
    }

    /**
     * The discount gift prompt appears only without a login setting value, with a popup flagged
     * show and a stored version below 3970; saving 3970 stops it from showing again.
     */
    override fun back() {
        if (!AppSettings.hasLoginSettingValue()) {
            val popup = mainPopup
            if (popup != null && popup.show && 3970 > AppSettings.rechargeDiscountGiftDialogVersion) {
                if (mainPopup != null) {
                    DialogUtils.showDialog(CustomDialog.createAlertDialog(this, null, popup.button, getString(R.string.ok), getString(R.string.cancel),
                        object : CustomDialog.DialogListener {
                            override fun onConfirm() {
                                // Confirm opens the discount gift page and leaves this page open;
                                // cancel closes it.
                                DialogUtils.startActivity(this@RechargeActivity, PaymentRoutes.intent(this@RechargeActivity, PaymentRoutes.DISCOUNT_GIFT), preMdl, preMdlID)
                            }

                            override fun cancel() {
                                finish()
                            }
                        }))
                    SideWalkLog.logEvent(EventLog(4, "2.15.50", preMdl, preMdlID))
                    AppSettings.rechargeDiscountGiftDialogVersion = 3970
                    return
                }
            }
        }
        finish()
    }

    override fun hideLoading() {
        hideProgress()
        dismissProgress()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Reloads through RefreshAfterNetworkRestoreLoader once the network is back.
        launch { RefreshAfterNetworkRestoreLoader(this@RechargeActivity).run() }
    }

    /**
     * Parses the stored option A JSON off the main thread; any failure prints its stack trace and
     * returns null, while CancellationException is rethrown so that cancelling the coroutine still
     * works.
     */
    internal suspend fun getAwardProduct(): ModelOption? {
        return try {
            val json = AppConstants.discountOptionA
            withContext(Dispatchers.Default) {
                Gson().fromJson(json, ModelOption::class.java)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

    /**
     * Same as getAwardProduct but reads option B.
     */
    internal suspend fun getPremiumProduct(): ModelOption? {
        return try {
            val json = AppConstants.discountOptionB
            withContext(Dispatchers.Default) {
                Gson().fromJson(json, ModelOption::class.java)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

    override fun initData() {
        // The help text holds "@" and "#" placeholders that become the Q&A and feedback links.
        val about = SpannableStringBuilder(getString(R.string.note_before_purchasing_info2))

        // The first "@" is replaced by the Q&A text and made clickable.
        var index = about.indexOf("@")
        if (index >= 0) {
            val url = getString(R.string.q_and_a)
            about.replace(index, index + 1, url)
            about.setSpan(
                NoteClickSpan(this@RechargeActivity, 0),
                index, index + url.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // "#" is looked up after "@" has been replaced, so its index already allows for the longer
        // Q&A text.
        index = about.indexOf("#")
        if (index >= 0) {
            val contact = getString(R.string.feedback)
            about.replace(index, index + 1, contact)
            about.setSpan(
                NoteClickSpan(this@RechargeActivity, 1),
                index, index + contact.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.tvHelp.text = about
        // A transparent highlight hides the tap highlight on the links.
        binding.tvHelp.highlightColor = getColor(R.color.transparent)
        // LinkMovementMethod is needed for the click spans to receive taps.
        binding.tvHelp.movementMethod = LinkMovementMethod.getInstance()

        // Each new purchase status refreshes the Premium gem and free-comic texts.
        paymentVm.purchaseStatus.observe(this) { bindPremiumInfo(it) }
        val uVm = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
            .get(UserViewModel::class.java)
        // Coin info changes run RechargeActions action 1, and login changes (next line) run action
        // 2.
        uVm.coinInfo.observe(this, ObserverWrapper(RechargeActions(this, 1), 9))
        uVm.loggedIn.observe(this, ObserverWrapper(RechargeActions(this, 2), 9))
        val discountVM = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
            .get(DiscountViewModel::class.java)
        // When the trial countdown runs out the regular banner takes its place.
        discountVM.countdown.observe(this) { if (it <= 0 && pageState == 1) updatePremiumState() }
    }

    /**
     * The countdown timer lives in the app-wide DiscountViewModel, so it has to be cancelled and
     * cleared here or it would outlive the page.
     */
    override fun destroy() {
        DownloadEventBus.unregister(this)
        presenter?.release()
        val discountVM = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
            .get(DiscountViewModel::class.java)
        discountVM.countdownTimer?.cancel()
        discountVM.countdownTimer = null
    }

    override fun showLoading() = showProgress()

    override fun dismissLoading() = dismissProgress()

    override fun onRechargeInfo(result: ModelGemsRecharge) {
        // A missing original count falls back to 0.
        detailAdapter.loadHeaderData(result.num, result.originalNum ?: 0)
        // The discount gift popup is stored for back before the banner state is refreshed.
        result.discountgift?.let { updateDiscountGift(it) }
        updatePremiumState()
    }

    override fun onProductList(rechargeList: List<ModelProduct>, autoProduct: ModelProduct?) {
        // A new list hides any error view and clears the entry product id, so it is used only
        // once.
        hideLoading()
        binding.srlContainer.finishRefresh()
        errorView?.root?.visibility = View.GONE
        productId = null
        detailAdapter.setData(rechargeList, preMdl, preMdlID)
        // A product picked out by the presenter starts a purchase straight away, with source 0.
        autoProduct?.let { recharge(it) }
    }

    /**
     * An empty list is treated like a failed load.
     */
    override fun onEmptyList() = onLoadProductsFailed()

    override fun onLoadError(msg: String, code: Int, isHtml: Boolean) {
        hideLoading()
        binding.srlContainer.finishRefresh()
        // The error view is shown only when no products are listed yet.
        if (detailAdapter.data.size <= 0) displayErrorView(code, msg, isHtml)
    }

    /**
     * The flag is passed on as the retry dialog's canRetry.
     */
    override fun onQueryRetry(isQueryOrder: Boolean) = showLoadError(isQueryOrder)

    // The product Google Play reported bought; the success loggers name it.
    private var purchasedId = ""

    /**
     * Runs before paySuccess and stores the id for the success loggers; the count it raises is
     * what limits the trial banner to rechargeCount 2 or less.
     */
    override fun onProductPurchased(productId: String) {
        purchasedId = productId
        // The discount offer counts its purchases.
        if (rechargeSource == 2) AppConstants.rechargeCount = AppConstants.rechargeCount + 1
    }

    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        // Type 1 is a gem recharge, 2 a discount pack, any other a mall item.
        launch {
            when (modelOrderSync.type) {
                1 -> PaySuccessDiamondLogger(this@RechargeActivity, modelOrderSync, purchasedId).run()
                2 -> PaySuccessGiftLogger(modelOrderSync, purchasedId, this@RechargeActivity).run()
                else -> PaySuccessShopLogger(modelOrderSync, purchasedId, this@RechargeActivity, when (modelOrderSync.type) { 10 -> "Gem Resupply"; 12 -> "Pass Card"; else -> "other" }).run()
            }
        }
        // Clearing the popup means back no longer offers the discount gift dialog after a
        // purchase.
        mainPopup = null
        hideLoading()
        // Tells the calling screen that a purchase went through.
        setResult(RESULT_OK)
        // A purchase from an offer goes on to the Premium offer; others see what was credited.
        if (rechargeSource > 0) {
            // Logging stays off until onResume, and the source is reset so the next purchase gets
            // the plain success dialog unless a source is set again.
            presenter?.loggingEnabled = false
            DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.RECHARGE_GUIDE_TO_PREMIUM)
                .putExtra("goods", modelOrderSync.goods).putExtra("giftGoods", modelOrderSync.giftGoods), preMdl, preMdlID)
            rechargeSource = 0
        } else {
            // Shows the credited goods and gift goods, both formatted.
            DialogUtils.showDialog(CustomDialog.createAlertDialog(this, getString(R.string.payment_successful),
                getString(R.string.recharge_success_content, NumberFormatter.format(modelOrderSync.goods, false), NumberFormatter.format(modelOrderSync.giftGoods, false)),
                getString(R.string.ok), null, null, true))
        }
        // Asks the presenter to load the page data again after the purchase.
        launch { presenter?.loadData() }
    }

    override fun updateDiscountGift(discountgift: ModelMainPopup) {
        // Kept for back's exit prompt.
        mainPopup = discountgift
    }

    override fun onLoginInvalid() {
        hideLoading()
        // An invalid login hides the loading state and opens the login page.
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    /** What the first-recharge discount dialog reports: closed, or the discounted top-up chosen (with its source). */
    interface RechargeDiscountListener {
        fun onDiscountClose()
        fun onDiscountRecharge(source: Int)
    }

    companion object {
        /**
         * Default source type when the intent carries none.
         */
        const val DEFAULT_VALUE = 0
    }
}
