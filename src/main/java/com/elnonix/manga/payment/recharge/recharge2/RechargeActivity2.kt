/*
 * Runs the gem top-up store. initPresenter builds a deep-link query from the launch intent and
 * creates a RechargePresenter, but only after Google Play services are available. The presenter
 * answers through the RechargeView callbacks, which fill the product grid, the tips line, the
 * web-pay row, the gift icon and the error view. A Premium banner switches between a countdown
 * state, an info state and hidden, driven by app-wide UserViewModel and DiscountViewModel LiveData
 * and the AppConstants discount fields. Purchases go through recharge() to presenter.purchase and
 * come back as paySuccess, onPayCancel or onQueryRetry. A discount-gift dialog can catch back
 * press once.
 */
package com.elnonix.manga.payment.recharge.recharge2

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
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
import com.elnonix.manga.libbase.http.ErrorViewHelper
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
import com.elnonix.manga.payment.recharge.RechargeDiscountActivity
import com.elnonix.manga.payment.recharge.RechargeGuideToPremiumActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.view.CustomProgressDialog
import unnamed.NumberFormatUtils
import ab.NumberFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.AspectRatioControllerListener
import unnamed.DiscountViewModel
import unnamed.DownloadEventBus
import unnamed.LoginCancelEvent
import unnamed.NoteClickSpan
import unnamed.RechargeBinding
import unnamed.RechargeCallback
import unnamed.ServerPrefs
import unnamed.ViewUtils

/**
 * The A/B store with the web-pay row, the gift icon and the tips line, on the built store presenter
 * ([RechargePresenter], [RechargeView]).
 */
class RechargeActivity2 : BaseActivity<RechargeBinding>(RechargeBinding::inflate), RechargeView {
    /**
     * Activity-scoped. initData observes its purchaseStatus and productDetails, and the banner's
     * info state reads the latest purchaseStatus value.
     */
    val paymentVM by viewModels<PaymentVM>()
    val adapter = RechargeAdapter()
    /**
     * Stays null until initPresenter runs after the Play services check, so every presenter?. call
     * before then does nothing. destroy releases it.
     */
    var presenter: RechargePresenter? = null
    /**
     * Built on the first showLoading and reused for later calls. hideLoading only dismisses it and
     * never clears the reference.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Set by recharge() for each purchase. onPayCancel compares it with the cancelled SKU and
     * clears it once they match.
     */
    private var selectedProduct: ModelProduct? = null
    /**
     * Read from the intent and passed to the presenter constructor. onProductList clears it
     * afterwards.
     */
    private var productId: String? = null
    /**
     * Read from the "source_type" extra. initPresenter uses it to choose the deep-link type.
     */
    private var sourceType = 0
    private var loginGuideDialog: Dialog? = null
    private var needRefreshOnResume = false
    /**
     * back() reads this. Null, or a popup with show false, lets back press close the screen
     * without a dialog. paySuccess resets it to null.
     */
    private var mainPopup: ModelMainPopup? = null
    private var popupText: String? = null
    /** The store's price of the Premium offer's gift pack, once Google Play reported it. */
    var giftPrice: String? = null

    /**
     * The source type of the current purchase, set by recharge(). paySuccess uses it to choose the
     * follow-up screen and then resets it to 0.
     */
    private var rechargeSourceType = 0
    /**
     * Inflated from the ViewStub on the first error and reused after that, since a ViewStub can
     * only be inflated once.
     */
    private var emptyView: LayoutDataEmptyBinding? = null
    /**
     * -1 means not yet rendered, 1 the countdown banner, 2 the info banner and 0 hidden for
     * members. Each branch returns early when the state is already set, so the images, click
     * handlers and exposure logs are not rebuilt on every call.
     */
    var premiumBannerState = -1

    override fun supportToolBar() = true

    override fun getActivity(): BaseActivity<*> = this

    /**
     * Gets ViewModels from the app-wide AppContext store. The same instance comes back for a class
     * on every call, so this screen shares its countdown and user state with other screens.
     */
    private fun appViewModels() = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))

    /**
     * Stamps the visit time and registers for bus events; destroy unregisters. The grid and
     * adapter are attached here.
     */
    override fun initCustom() {
        AppSettings.rechargeVisitTime = System.currentTimeMillis()
        DownloadEventBus.register(this)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        // Clears the recharge count when a discount end time is stored and 30 minutes before it
        // does not fall today. An end at 00:10 tomorrow gives 23:40 today, so nothing is reset. An
        // end that passed yesterday resets the count, which reopens the rechargeCount <= 2 check
        // in updatePremiumBanner.
        val lastPremiumExpire = AppConstants.getDiscountEndTime()
        if (lastPremiumExpire != 0L && !DateUtils.isToday(lastPremiumExpire - 1800000L)
        ) {
            AppConstants.rechargeCount = 0
            AppConstants.setRechargeCountTime(System.currentTimeMillis())
        }

        sourceType = intent.getIntExtra("source_type", 0)
        productId = intent.getStringExtra("productId")
        toolbar?.setTitle(R.string.top_up)
        // Three columns. The span lookup below lets product cells sit three to a row, while every
        // other row fills the width.
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 1002 takes one of the three columns, all others span the full row
                return if (adapter.getItemViewType(position) == 1002) {
                    1
                } else {
                    3
                }
            }
        }
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        // Pull to refresh reloads through the presenter, so it does nothing before the presenter
        // exists.
        binding.refreshLayout.setOnRefreshListener { launch { presenter?.loadData() } }
        // Logs the clicked product's price and goods before handing the product to
        // clickRechargeItem.
        adapter.onItemClickListener = { product, mdl ->
            SideWalkLog.logEvent(EventLog(1, mdl, preMdl, preMdlID, p = "p104=" + NumberFormatter.format(product.price) + "|||p106=" + NumberFormatter.format(product.goods)))
            clickRechargeItem(product)
        }
        ViewUtils.clickWithTrigger(RechargeCallback(this, 2)::invoke, binding.ivGiftClose)
    }

    override fun initData() {
        // The note string holds "@" and "#" placeholders. Only the first of each is replaced with
        // the Q&A and feedback texts, and each replacement becomes a clickable span. "#" is
        // searched after the "@" replacement, so its index already reflects the longer text.
        val agreementText = SpannableStringBuilder(getString(R.string.note_before_purchasing_info2))
        val qkA = agreementText.indexOf("@")
        if (qkA >= 0) {
            val qkText = getString(R.string.q_and_a)
            agreementText.replace(qkA, qkA + 1, qkText)
            agreementText.setSpan(NoteClickSpan(this, 0), qkA, qkA + qkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val fbA = agreementText.indexOf("#")
        if (fbA >= 0) {
            val fbText = getString(R.string.feedback)
            agreementText.replace(fbA, fbA + 1, fbText)
            agreementText.setSpan(NoteClickSpan(this, 1), fbA, fbA + fbText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvNote.text = agreementText
        // Transparent highlight hides the tap flash. LinkMovementMethod makes the TextView pass
        // taps to its clickable spans.
        binding.tvNote.highlightColor = getColor(R.color.transparent)
        binding.tvNote.movementMethod = LinkMovementMethod.getInstance()

        paymentVM.purchaseStatus.observe(this, Observer(RechargeCallback(this, 3)::invoke))
        paymentVM.productDetails.observe(this, Observer(RechargeCallback(this, 4)::invoke))

        // A coin-info change re-evaluates the banner. A login change reloads data only once a
        // presenter exists, so a login before initPresenter does not start a load.
        val userViewModel = appViewModels()[UserViewModel::class.java]
        userViewModel.coinInfo.observe(this) { updatePremiumBanner() }
        userViewModel.loggedIn.observe(this) { if (presenter != null) launch { presenter?.loadData() } }
        appViewModels()[DiscountViewModel::class.java].countdown.observe(this, Observer(RechargeCallback(this, 5)::invoke))
    }

    /**
     * Hides any error view and shows progress, then reloads both the Premium ad info and the store
     * data.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyView?.root?.visibility = View.GONE
        showProgress()
        paymentVM.loadPremiumAd(false)
        launch { presenter?.loadData() }
    }

    /**
     * Non-members get the countdown banner when checkCanShow holds and the info banner otherwise.
     * Members get every banner view hidden. Each call that changes the state for a non-member logs
     * an exposure event.
     */
    fun updatePremiumBanner() {
        // counting down, not shown more than twice and a premium or award product is cached
        val checkCanShow = presenter?.inclusiveScheme?.premiumDiscountEnable == true &&
                AppConstants.getDiscountEndTime() - System.currentTimeMillis() > 0L && AppConstants.rechargeCount <= 2 &&
                (AppConstants.discountOptionB.isNotEmpty() || AppConstants.discountOptionA.isNotEmpty())
        val isMember = appViewModels()[UserViewModel::class.java].isPremium()

        if (!isMember) {
            binding.ivPremiumBanner.visibility = View.VISIBLE

            if (checkCanShow) {
                if (premiumBannerState == 1) return
                premiumBannerState = 1
                binding.clPremiumInfo.visibility = View.GONE
                binding.tvPremiumDiscount.visibility = View.GONE
                binding.vPremiumDiscountLine.visibility = View.GONE
                binding.ivPremiumGems.visibility = View.GONE
                binding.ivPremiumComics.visibility = View.GONE

                SideWalkLog.logEvent(EventLog(3, "2.15.22", preMdl, preMdlID))
                binding.tvCountdown.visibility = View.VISIBLE
                binding.tvCountdownLabel.visibility = View.VISIBLE

                val placeDraw = R.drawable.img_recharge_premium1_banner

                // Starts the shared countdown with the remaining milliseconds. destroy cancels it.
                appViewModels()[DiscountViewModel::class.java].startCountdown(AppConstants.getDiscountEndTime() - System.currentTimeMillis())

                val loadListener = AspectRatioControllerListener(this, 1)

                val premiumImageRequest = ImageRequestBuilder
                    .newBuilderWithResourceId(placeDraw)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build()

                val premiumController = Fresco.newDraweeControllerBuilder()
                    .setOldController(binding.ivPremiumBanner.controller)
                    .setImageRequest(premiumImageRequest)
                    .setControllerListener(loadListener)
                    .build()

                binding.ivPremiumBanner.controller = premiumController
                DialogUtils.setOnClick(binding.ivPremiumBanner) { launch { setBannerClick() } }
            } else {
                if (premiumBannerState == 2) return
                premiumBannerState = 2
                binding.tvCountdown.visibility = View.GONE
                binding.tvCountdownLabel.visibility = View.GONE

                binding.clPremiumInfo.visibility = View.VISIBLE
                if (presenter?.inclusiveScheme?.premiumDiscountEnable == true) {
                    binding.ivPremiumDiscount.visibility = View.VISIBLE
                    binding.tvPremiumDiscount.visibility = View.VISIBLE
                    binding.vPremiumDiscountLine.visibility = View.VISIBLE
                } else {
                    binding.ivPremiumDiscount.visibility = View.GONE
                    binding.tvPremiumDiscount.visibility = View.GONE
                    binding.vPremiumDiscountLine.visibility = View.GONE
                }

                binding.ivPremiumGems.visibility = View.VISIBLE
                binding.ivPremiumComics.visibility = View.VISIBLE

                // Fills the gems and comics text only if a purchase status has already arrived.
                paymentVM.purchaseStatus.value?.let {
                    bindPremiumInfo(it)
                }

                // The info banner fixes the width-to-height ratio at 1.78.
                binding.ivPremiumBanner.aspectRatio = 1.78f
                // Languages 1, 5, 6 and 7 pick their own drawable. Any other value uses the default
                // banner.
                val placeholder = when (if (AppSettings.language < 0) 0 else AppSettings.language) {
                    1 -> R.drawable.bg_topup_premium_in
                    5 -> R.drawable.bg_topup_premium_fr
                    6 -> R.drawable.bg_topup_premium_pt
                    7 -> R.drawable.bg_topup_premium_es
                    else -> R.drawable.bg_topup_premium
                }

                val premiumImageRequest = ImageRequestBuilder
                    .newBuilderWithResourceId(placeholder)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build()

                val premiumController = Fresco.newDraweeControllerBuilder()
                        .setOldController(binding.ivPremiumBanner.controller)
                        .setImageRequest(premiumImageRequest)
                        .build()

                binding.ivPremiumBanner.controller = premiumController
                ViewUtils.clickWithTrigger(RechargeCallback(this, 0)::invoke, binding.ivPremiumBanner)
            }
            // Sets p831 to 1 for a first subscription and 0 otherwise. This point is only reached
            // when the banner state changed, so the event fires once per change.
            val showText = if (ServerPrefs.userIsFirstSubscription) {
                1
            } else {
                0
            }
            SideWalkLog.logEvent(EventLog(2, "2.15.1", preMdl, preMdlID, p = "p831=$showText"))
            return
        }
        // Members hide every banner view once. Later calls with the state already at 0 do nothing.
        if (premiumBannerState != 0) {
            premiumBannerState = 0
            binding.clPremiumInfo.visibility = View.GONE
            binding.tvPremiumDiscount.visibility = View.GONE
            binding.vPremiumDiscountLine.visibility = View.GONE
            binding.ivPremiumGems.visibility = View.GONE
            binding.ivPremiumComics.visibility = View.GONE
            binding.ivPremiumBanner.visibility = View.GONE
            binding.tvCountdown.visibility = View.GONE
            binding.tvCountdownLabel.visibility = View.GONE
        }
    }

    /**
     * Parses AppConstants.discountOptionA on the Default dispatcher. A parse failure gives null.
     * Cancellation is rethrown so the calling coroutine still cancels instead of getting null.
     */
    internal suspend fun getAwardProduct(): ModelOption? {
        return try {
            val awardString = AppConstants.discountOptionA
            withContext(Dispatchers.Default) {
                parseAwardOption(awardString)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

    /**
     * Same as getAwardProduct, but for discountOptionB and parsePremiumOption.
     */
    internal suspend fun getPremiumProduct(): ModelOption? {
        return try {
            val premiumString = AppConstants.discountOptionB
            withContext(Dispatchers.Default) {
                parsePremiumOption(premiumString)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

    /**
     * The first error inflates the stub and sets its background. Later errors reuse the bound
     * view, and the last argument to showError differs between the two paths.
     */
    private fun showErrorView(errorCode: Int, errorMsg: String, enableFooter: Boolean) {
        emptyView?.let {
            ErrorViewHelper.showError(this, it, errorCode, errorMsg, enableFooter, true)
        } ?: run {
            val view = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            emptyView = view
            view.root.setBackgroundResource(R.color.white_dark_1212)
            ErrorViewHelper.showError(this, view, errorCode, errorMsg, enableFooter, false)
        }
    }

    /**
     * Example: 1.9 gems passes quantity 1 to the plural lookup, while the shown number is
     * formatted from 1.9.
     */
    fun bindPremiumInfo(adInfo: ModelPremiumAdInfo) {
        // The plural form is chosen from the gems truncated to Int, while the displayed number is
        // formatted from the full value.
        binding.tvPremiumGems.text = AppContext.context().resources.getQuantityString(
            R.plurals.gems_count, adInfo.premiumGoods.toInt(),
            NumberFormatter.format(adInfo.premiumGoods, false)
        )
        binding.tvPremiumComics.text = getString(R.string.premium_top_up_free_comics, adInfo.premiumBookCount)
    }

    /**
     * Showing logs an exposure and styles the presenter's web-pay text, or an empty string if
     * there is none. Hiding also hides the base progress.
     */
    fun showThreePayment(show: Boolean) {
        if (show) {
            SideWalkLog.logEvent(EventLog(3, "2.15.52", preMdl, preMdlID))
            binding.clWebPay.visibility = View.VISIBLE
            binding.vWebPayLine.visibility = View.VISIBLE
            val tips = presenter?.threePayment?.rechargeText ?: ""
            val payText = SpannableString(tips)
            val webPayText = getString(R.string.for_web_pay)
            // When the web-pay phrase is absent (-1), the text stays unstyled.
            val index = tips.indexOf(webPayText)
            // Example: if the tips contain the web-pay phrase at index 12, the span covers indexes
            // 12 to 12 plus the phrase length and colours that part darker.
            if (index != -1) {
                payText.setSpan(
                    ForegroundColorSpan(getColor(R.color.black_2121)),
                    index,
                    index + webPayText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            binding.tvWebPay.text = payText
            return
        }
        hideProgress()
        binding.clWebPay.visibility = View.GONE
        binding.vWebPayLine.visibility = View.GONE
    }

    /**
     * EventBus delivers this on the main thread, so the dialog can be dismissed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCancel(event: LoginCancelEvent) {
        loginGuideDialog?.let {
            DialogUtils.dismissDialog(it)
        }
    }

    /**
     * Moves the screen into the loaded state, fills the adapter and shows or hides the web-pay row
     * as the presenter reports. An auto product is bought right away.
     */
    override fun onProductList(rechargeList: List<ModelProduct>, autoProduct: ModelProduct?) {
        // The bonus wording is used only if at least one product has a first-recharge bonus above
        // 0. An empty list gets recharge_tips2.
        binding.tvTips.text = if (rechargeList.isNotEmpty() && rechargeList.any { it.firstGift > 0f }) {
            getString(R.string.recharge_tips)
        } else {
            getString(R.string.recharge_tips2)
        }
        binding.tvTips.visibility = View.VISIBLE
        hideProgress()
        hideLoading()
        binding.refreshLayout.finishRefresh()
        binding.tvNoteTitle.visibility = View.VISIBLE
        binding.tvNote.visibility = View.VISIBLE
        binding.rvContainer.visibility = View.VISIBLE
        emptyView?.root?.visibility = View.GONE
        // productId is only read when the presenter is built, so clearing it does not change the
        // existing presenter.
        productId = null
        adapter.setData(rechargeList, preMdl, preMdlID)
        showThreePayment(presenter?.threePaymentAvailable == true)
        // The auto purchase uses the default source type 0, so its paySuccess shows the plain
        // success dialog.
        autoProduct?.let {
            recharge(it)
        }
    }

    /**
     * Shows the gift icon only when no new-device popup is showing, hasLoginSettingValue is false,
     * the popup's show is true and the stored version is at least 3921. Every other case stores
     * the popup for back() and hides the icon.
     */
    override fun updateDiscountGift(discountgift: ModelMainPopup) {
        if (!appViewModels()[com.elnonix.manga.libbase.new_device.NewDeviceViewModel::class.java].popupShowing) {
            if (!AppSettings.hasLoginSettingValue()) {
                // A stored version of 3921 or more means the back-press discount dialog has
                // already been shown. The popup is then offered through the gift icon instead, and
                // mainPopup is left unset so back press no longer intercepts.
                if (discountgift.show && 3921 <= AppSettings.rechargeDiscountGiftDialogVersion) {
                    binding.ivGift.visibility = View.VISIBLE
                    binding.ivGiftClose.visibility = View.VISIBLE
                    SideWalkLog.logEvent(EventLog(3, "2.15.51", preMdl, preMdlID))
                    ViewUtils.clickWithTrigger(RechargeCallback(this, 1)::invoke, binding.ivGift)
                    return
                }
            }
        }
        // This is stored only when the gift icon is not shown. back() reads it to decide whether
        // to intercept closing.
        this.mainPopup = discountgift
        binding.ivGift.visibility = View.GONE
        binding.ivGiftClose.visibility = View.GONE
    }

    /**
     * Updates the gift popup state before the header and banner, so both see the same response.
     */
    override fun onRechargeInfo(result: ModelGemsRecharge) {
        result.discountgift?.let { updateDiscountGift(it) }
        onGemsRecharge(result)
    }

    /**
     * Tags page events with the app variation and logs the page view. A null originalNum goes to
     * the header as 0, and the banner is re-evaluated.
     */
    fun onGemsRecharge(gemsRecharge: ModelGemsRecharge) {
        SideWalkLog.addPageUniversalParams(15, Pair("p352", BaseApp.get().variation.toString()))
        SideWalkLog.logEvent(EventLog(2, "2.15", preMdl, preMdlID))
        adapter.loadHeaderData(gemsRecharge.num, gemsRecharge.originalNum ?: 0)
        updatePremiumBanner()
    }

    /**
     * Builds the wait dialog only once, then shows it on every call.
     */
    override fun showLoading() {
        loadingDialog ?: apply {
            loadingDialog = CustomProgressDialog.showRechargeWaitDialog(this)
        }
        loadingDialog?.let {
            DialogUtils.showDialog(it)
        }
    }

    override fun hideLoading() {
        loadingDialog?.let {
            if (it.isShowing) {
                DialogUtils.dismissDialog(it)
            }
        }
    }

    /**
     * Closes the base progress indicator, not loadingDialog.
     */
    override fun dismissLoading() = dismissProgress()

    override fun back() {
        if (!AppSettings.hasLoginSettingValue()) {
            // This is the opposite condition to updateDiscountGift. The discount dialog appears on
            // back press only while the stored version is below 3921. Writing 3921 after showing it
            // limits it to a single showing.
            val popup = mainPopup
            if (popup != null && popup.show && 3921 > AppSettings.rechargeDiscountGiftDialogVersion) {
                // Cancel closes the screen. Confirm logs a click, turns off presenter logging,
                // opens the discount-gift route and closes. If the builder returns null, no dialog
                // shows, the version is still written and this press keeps the screen open.
                CustomProgressDialog.showDiscountGiftsDialog(this, popupText, object :
                    CustomProgressDialog.GiftListener {
                        override fun cancel() {
                            finish()
                        }

                        override fun onConfirm() {
                            val log = EventLog(1, "2.15.50", preMdl, preMdlID)
                            SideWalkLog.logEvent(log)
                            // onResume turns logging back on if the user returns to this screen.
                            presenter?.loggingEnabled = false
                            DialogUtils.startActivity(this@RechargeActivity2, PaymentRoutes.intent(this@RechargeActivity2, PaymentRoutes.DISCOUNT_GIFT), log.mdl, log.et)
                            finish()
                        }
                    })?.let { DialogUtils.showDialog(it) }
                SideWalkLog.logEvent(EventLog(4, "2.15.50", preMdl, preMdlID))
                // Must be set after the dialog is shown so the next back press and the next
                // updateDiscountGift both take the gift-icon path.
                AppSettings.rechargeDiscountGiftDialogVersion = 3921
                return
            }
        }
        finish()
    }

    override fun onProductPurchased(productId: String) {
    }

    /**
     * Clears mainPopup and hides the gift icon, so back press no longer shows the discount dialog
     * after a purchase. The order type selects the follow-up. Every type logs the paid currency
     * and goods, and every type ends by posting a fresh StartUiState to the shared
     * NewDeviceViewModel.
     */
    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        val order = modelOrderSync
        mainPopup = null
        binding.ivGift.visibility = View.GONE
        binding.ivGiftClose.visibility = View.GONE
        hideProgress()
        hideLoading()
        val dialog: Dialog? = when (order.type) {
            1 -> {
                setResult(RESULT_OK)
                // The purchase event is logged on the IO dispatcher, off the main thread.
                launch(Dispatchers.IO) {
                    SideWalkLog.logEvent(EventLog(2, "2.15.47", preMdl, preMdlID,
                        p = "p104=" + NumberFormatUtils.formatFloat(order.userOrderInfo?.currency ?: 0f) +
                                "|||p106=" + NumberFormatUtils.formatFloat(order.goods)
                    ))
                }
                // A positive source type opens a follow-up screen instead of a dialog. Type 2
                // opens RechargeDiscountActivity, and any other value opens
                // RechargeGuideToPremiumActivity.
                if (rechargeSourceType > 0) {
                    presenter?.loggingEnabled = false
                    when (rechargeSourceType) {
                        2 -> {
                            RechargeDiscountActivity.start(this, order.goods, order.giftGoods, preMdl, preMdlID)
                        }

                        else -> {
                            val oselled = order.goods
                            val osrc = order.giftGoods
                            // Each inclusiveScheme field falls back to an empty string or 0f when
                            // the presenter or scheme is missing.
                            val plid = presenter?.inclusiveScheme?.id ?: ""
                            val pprice = presenter?.inclusiveScheme?.discountVal ?: 0f
                            val pcurrency = presenter?.inclusiveScheme?.button ?: ""
                            val ccid = presenter?.inclusiveScheme?.auxiliaryDescription ?: ""
                            val pplayname = presenter?.inclusiveScheme?.memberGiftPackageCopy ?: ""
                            val hhoriginalPrice = presenter?.inclusiveScheme?.regularGiftBag?.goods ?: 0f
                            val hlastBenefit = presenter?.inclusiveScheme?.preferentialGiftBag?.goods ?: 0f
                            val ct = preMdl
                            val ctoi = preMdlID
                            RechargeGuideToPremiumActivity.start(
                                this, oselled, osrc, plid, pprice, pcurrency, ccid, pplayname, hhoriginalPrice, hlastBenefit, ct, ctoi
                            )
                        }
                    }
                    // Resetting here means a later purchase started without a source type gets the
                    // success dialog.
                    rechargeSourceType = 0

                    // Both branches reload the Premium ad and the store data, so balances and
                    // products reflect the purchase.
                    launch(Dispatchers.Main) {
                        paymentVM.loadPremiumAd(false)
                        presenter?.loadData()
                    }
                    null
                } else {
                    launch(Dispatchers.Main) {
                        paymentVM.loadPremiumAd(false)
                        presenter?.loadData()
                    }
                    CustomProgressDialog.showRechargeSuccessDialog(
                        this@RechargeActivity2,
                        order.timeGoods,
                        order.goods
                    )
                }
            }

            2 -> {
                launch(Dispatchers.IO) {
                    SideWalkLog.logEvent(EventLog(2, "2.15.47", preMdl, preMdlID,
                        p = "p104=" + NumberFormatUtils.formatFloat(order.userOrderInfo?.currency ?: 0f) +
                                "|||p106=" + NumberFormatUtils.formatFloat(order.goods)
                    ))
                }
                // A null gift list is passed as an empty mutable list.
                CustomProgressDialog.showDiscountGiftSuccessDialog(
                    this@RechargeActivity2,
                    order.giftList.orEmpty().toMutableList()
                )
            }

            else -> {
                launch(Dispatchers.IO) {
                    SideWalkLog.logEvent(EventLog(2, "2.15.47", preMdl, preMdlID,
                        p = "p104=" + NumberFormatUtils.formatFloat(order.userOrderInfo?.currency ?: 0f) +
                                "|||p106=" + NumberFormatUtils.formatFloat(order.goods)
                    ))
                }
                null
            }
        }
        dialog?.let {
            DialogUtils.showDialog(it)
        }
        // postValue queues the new state for the main thread.
        appViewModels()[NewDeviceViewModel::class.java]
            .stateLiveData.postValue(NewDeviceViewModel.StartUiState())
    }

    /**
     * Unregisters from the bus and releases the presenter. DiscountViewModel lives in the app-wide
     * store and would keep counting after this screen closes, so the countdown is stopped here.
     */
    override fun destroy() {
        DownloadEventBus.unregister(this)
        presenter?.release()
        // DiscountViewModel lives in the app-wide store and would keep counting after this screen
        // closes, so the countdown is stopped here.
        val discountVM = appViewModels()[DiscountViewModel::class.java]
        discountVM.countdownTimer?.cancel()
        discountVM.countdownTimer = null
    }

    override fun onQueryRetry(isQueryOrder: Boolean) = turnToPayFailed(isQueryOrder)

    /**
     * Shows the failure dialog. Confirm reloads data only when retry is true, and cancel does
     * nothing.
     */
    fun turnToPayFailed(retry: Boolean) {
        hideProgress()
        hideLoading()
        DialogUtils.showDialog(
            CustomProgressDialog.showRechargeFailedDialog(this, object : CustomProgressDialog.ChoiceListener {
                override fun onConfirm() {
                    launch(Dispatchers.Main) {
                        if (retry) {
                            presenter?.loadData()
                        }
                    }
                }

                override fun cancel() {}
            })
        )
    }

    /**
     * Shows a one-button alert that the transaction is already being processed.
     */
    override fun showTransactionProcessed() {
        DialogUtils.showDialog(
            CustomDialog.createAlertDialog(
                this@RechargeActivity2,
                getString(R.string.prompt),
                getString(R.string.your_transation_is_processed),
                getString(R.string.got_it), null, null, true
            )
        )
    }

    /**
     * Acts only when the cancelled SKU matches the selected product. Example: a cancelled useType
     * 1 product is removed from the list, while any other type stays and the list just redraws. In
     * both cases the selection is cleared.
     */
    override fun onPayCancel(sku: String) {
        selectedProduct?.let { selected ->
            if (selected.id == sku) {
                val type = selected.useType
                if (type == 1) {
                    adapter.data.remove(selected)
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyDataSetChanged()
                }
                selectedProduct = null
            }
        }
    }

    /**
     * The error view appears only when the adapter is empty, so a failed refresh keeps the
     * products already shown.
     */
    override fun onEmptyList() {
        hideProgress()
        hideLoading()
        binding.refreshLayout.finishRefresh()
        if (adapter.data.size <= 0) {
            showErrorView(-1000, getString(R.string.loading_data_error), false)
        }
    }

    /**
     * Shows the error only over an empty list. isHtml is passed through as the showErrorView flag.
     */
    override fun onLoadError(msg: String, code: Int, isHtml: Boolean) {
        hideProgress()
        hideLoading()
        binding.refreshLayout.finishRefresh()
        if (adapter.data.size <= 0) {
            showErrorView(code, msg, isHtml)
        }
    }

    /**
     * Opens the login route with the current page context.
     */
    override fun onLoginInvalid() {
        hideProgress()
        hideLoading()
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    /**
     * Turns presenter logging back on after a follow-up screen turned it off.
     */
    override fun onResume() {
        super.onResume()
        presenter?.loggingEnabled = true
        // Reloads the wallet and clears the flag, so this runs once per time the flag is set.
        if (needRefreshOnResume) {
            hideProgress()
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[WalletViewModel::class.java]
                .loadData()
            needRefreshOnResume = false
        }
    }

    /**
     * Builds the presenter at once when Play services are available. Otherwise it shows the error
     * dialog, and cancelling that dialog asks Play services to make itself available.
     * initPresenter then runs only on success.
     */
    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val availability = GoogleApiAvailability.getInstance()
        val errorCode = availability.isGooglePlayServicesAvailable(this)
        if (errorCode == ConnectionResult.SUCCESS) {
            initPresenter()
        } else {
            availability.showErrorDialogFragment(this, errorCode, 0) {
                availability.makeGooglePlayServicesAvailable(this).addOnSuccessListener { initPresenter() }
            }
        }
    }

    /**
     * Progress shows on every call, but the presenter is created only once. Example: sourceType 2
     * with manga "m1" and chapter "c9" builds {"type":1,"val":"m1,c9"}. That JSON is URI-encoded
     * into the action parameter of the deep link.
     */
    fun initPresenter() {
        showProgress()
        if (presenter == null) {
            val content = JSONObject().apply {
                val mangaId = intent.getStringExtra("manga_id") ?: ""
                when (sourceType) {
                    6 -> {
                        put("type", 3)
                        put("val", mangaId)
                    }

                    7 -> {
                        put("type", 1)
                        put("val", mangaId)
                    }

                    2 -> {
                        put("type", 1)
                        val chapterId = intent.getStringExtra("chapter_id") ?: ""
                        put("val", "$mangaId,$chapterId")
                    }

                    else -> {
                        put("type", 50)
                        put("val", "")
                    }
                }
            }
            val url =
                "reader://api.reader.example/main?action=${Uri.encode(content.toString())}"
            presenter = RechargePresenter(this, productId).apply { deepLink = url }
        }
    }

    /**
     * Stores the source type and product before purchase, because paySuccess and onPayCancel read
     * them when the result comes back.
     */
    internal fun recharge(product: ModelProduct, sourceType: Int = 0) {
        rechargeSourceType = sourceType
        selectedProduct = product
        launch {
            presenter?.purchase(product)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
