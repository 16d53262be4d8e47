package com.elnonix.manga.payment.recharge

import alert.AlertHelper
import alert.AlertListener
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import basebinding.ErrorStateView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.appViewModelStoreOwner
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.constant.AccountPrefs
import com.elnonix.manga.libbase.constant.ConfigPrefs
import com.elnonix.manga.libbase.constant.UserPrefs
import unnamed.dismissSafely
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.libbase.http.setupErrorView
import com.elnonix.manga.libbase.login.LoginEvent
import com.elnonix.manga.libbase.login.LoginGuideDialog
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelProduct
import unnamed.showSafely
import com.elnonix.manga.libbase.startActivitySafely
import com.elnonix.manga.libbase.util.RechargeConfig
import com.elnonix.manga.libbase.util.formatNumber
import com.elnonix.manga.libbase.util.formatPrice
import com.elnonix.manga.libbase.util.setDim
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.model.pay.ModelPremiumSync
import com.elnonix.manga.payment.ExtraOrderOffDialog
import com.elnonix.manga.payment.RechargeHelperActivity
import com.elnonix.manga.payment.premium.PremiumPayCallback
import com.elnonix.manga.payment.premium.PremiumPayTranPresenter
import com.elnonix.manga.payment.premium.PremiumSuccessActivity
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.view.CustomProgressDialog
import databinding.ActivityRechargeDialogBinding
import com.elnonix.manga.util.EventBusHelper
import events.PaySuccessEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Modal recharge screen. It loads the product grid, sends purchases through the discount and
 * extra-offer guides, and offers a discount gift before the user leaves.
 */
class RechargeDialogAct : BaseActivity<ActivityRechargeDialogBinding>(ActivityRechargeDialogBinding::inflate),
    RechargeView, PremiumPayCallback {
    companion object {
        const val defaultType = 0
    }

    val adapter = RechargeAdapter()
    var progressDialog: Dialog? = null
    var selectedProduct: ModelProduct? = null
    var loginGuideDialog: LoginGuideDialog? = null
    val monthlyPremiumId = "monthly_premium"
    lateinit var topupPrice: String
    lateinit var topupGems: String
    var chapterPrice = 0f
    var discountId = ""
    var errorView: ErrorStateView? = null
    var rechargeMode = 0

    var presenter: RechargePresenter? = null
    var premiumPresenter: PremiumPayTranPresenter? = null

    override val shouldTrackPage: Boolean
        get() = false

    override fun getActivity(): BaseActivity<*> = this

    override fun setupAgreementText() {
        val agreement = SpannableStringBuilder(getString(R.string.recharge_detection_tip))
        val start = agreement.indexOf("@")
        if (start >= 0) {
            val helper = getString(R.string.global_helper)
            // The span below is set after the replacement, so its range covers the whole inserted
            // helper text, not the single placeholder.
            agreement.replace(start, start + 1, helper)
            agreement.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    this@RechargeDialogAct.startActivitySafely(Intent(this@RechargeDialogAct, RechargeHelperActivity::class.java))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(getAppContext(), com.elnonix.manga.libbase.R.color.dark)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, start, start + helper.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // This search runs on the text after the "@" replacement, so the index already includes
        // the length change.
        val start1 = agreement.indexOf("#")
        if (start1 >= 0) {
            val feedback = getString(R.string.feedback)
            agreement.replace(start1, start1 + 1, feedback)
            agreement.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    this@RechargeDialogAct.startActivitySafely(Intent(this@RechargeDialogAct, FeedbackImActivity::class.java))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(getAppContext(), com.elnonix.manga.libbase.R.color.dark)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, start1, start1 + feedback.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvPlayTips.text = agreement
        // A transparent highlight hides the flash when a link is tapped. LinkMovementMethod is
        // what lets the ClickableSpans get touches.
        binding.tvPlayTips.highlightColor = ContextCompat.getColor(this, R.color.transparent)
        binding.tvPlayTips.movementMethod = LinkMovementMethod.getInstance()

        val viewModel = ViewModelProvider(
            appViewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class)
        // A logout anywhere in the app closes this screen.
        viewModel.logoutFinishLiveData.observe(this) {
            finish()
        }
        viewModel.network.observe(this) {
            onNetworkChanged(true)
        }
    }

    fun initPresenter() {
        showProgress()
        // The presenter is created once. A later call only shows progress again.
        if (presenter == null) {
            val action = JSONObject().apply {
                put("type", 0)
                put("val", "")
            }
            presenter = RechargePresenter(
                this@RechargeDialogAct,
                null,
                "app://router.example/main?action=" + Uri.encode(action.toString())
            )
        }
    }

    override fun checkGooglePlayServices(savedInstanceState: Bundle?) {
        super.checkGooglePlayServices(savedInstanceState)
        val status =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this@RechargeDialogAct)
        if (status != ConnectionResult.SUCCESS) {
            // The cancel listener is the only way the presenter gets created when Play services
            // are unavailable. Without it the screen would keep showing progress with no data.
            GoogleApiAvailability.getInstance()
                .showErrorDialogFragment(this@RechargeDialogAct, status, 0) {
                    initPresenter()
                }
            return
        }
        initPresenter()
    }

    override fun setupListeners() {
        adapter.listener = object : ItemClickListener<ModelProduct> {
            override fun onClick(item: ModelProduct, mdl: String, p: String) {
                val log = EventLog(
                    1, mdl, preMdl, preMdlID,
                    p4 = "p104=${formatPrice(item.price)}|||p106=${formatPrice(item.gems)}"
                )
                SideWalkLog.record(log)
                val viewModel = ViewModelProvider(
                    appViewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class)
                // A user who is not logged in sees the login guide at most once per calendar day.
                // The time is saved before showing, so a crash or dismissal still counts as shown.
                if (!viewModel.isLogin && !DateUtils.isToday(UserPrefs.loginGuideTime)) {
                    UserPrefs.loginGuideTime = System.currentTimeMillis()

                    if (loginGuideDialog == null) {
                        val dialog = LoginGuideDialog(this@RechargeDialogAct, log.mdl, log.et)
                        loginGuideDialog = dialog
                        // Dismissing the guide, including through loginCancel, continues with the
                        // purchase.
                        dialog.setOnDismissListener {
                            rechargeWithGuide(item)
                        }
                    }
                    loginGuideDialog?.showSafely()
                    return
                }
                rechargeWithGuide(item)
            }
        }
        // Close only shows a tip and does not leave the screen. Leaving goes through
        // tryShowDiscountGift.
        binding.flClose.click {
            showExitDialog()
        }
        binding.ivDpi.click {
            tryShowDiscountGift()
        }
        binding.ivPlayCancel.click {
            showPlayPaymentSettings()
        }
        binding.ivDpiClose.click {
            finish()
        }
        binding.tvDpiBuy.click {
            launchOn(Dispatchers.Main) {
                presenter?.rechargeDiscount(discountId)
            }
        }
    }

    // Routes a purchase through the discount or extra-offer guide when one applies.
    fun rechargeWithGuide(product: ModelProduct) {
        // Expired more than 2 hours (7,200,000 ms) and less than 10 days (864,000,000 ms) ago. A
        // user in that window skips the extra-offer guide and buys directly.
        val recentlyExpired = UserPrefs.premiumExpiredTime > 0L &&
            System.currentTimeMillis() - UserPrefs.premiumExpiredTime > 0L &&
            System.currentTimeMillis() - UserPrefs.premiumExpiredTime > 7200000L &&
            System.currentTimeMillis() - UserPrefs.premiumExpiredTime < 864000000L

        // Products under 5.98 never go through a guide. The 5.99 and 9.98 checks below compare
        // floats, so only a price stored as exactly 5.99f takes the discount path.
        if (RechargeConfig.isGuideEnabled() && !(product.price < 5.98f)) {
            if (product.price == 5.99f) {
                // The 5.99 discount guide is skipped when the scheme turns it off or it has
                // already been shown twice.
                if (presenter?.inclusiveScheme?.showDiscount == false || UserPrefs.discountShowCount >= 2) {
                    recharge(product, defaultType)
                    return
                }
            }

            // The 9.98-and-above tier needs the extra-off flag, no recent expiry, and the
            // premium-guide permission before any dialog appears.
            if (product.price >= 9.98f) {
                if (presenter?.inclusiveScheme?.showExtraOff == false || recentlyExpired) {
                    recharge(product, defaultType)
                    return
                }

                if (!UserPrefs.canShowPremiumGuide) {
                    recharge(product, defaultType)
                    return
                }
            }

            // Prices between the tiers (for example 7.99) and a missing scheme end up here and buy
            // in the default mode.
            val info = presenter?.inclusiveScheme
            if (info != null) {
                if (info.showDiscount == true && product.price == 5.99f) {
                    // Mode 2 makes paySuccess open RechargeDiscountActivity after a first payment.
                    val mode = if (UserPrefs.discountShowCount < 2) {
                        2
                    } else {
                        defaultType
                    }
                    recharge(product, mode)
                    return
                }
                if (info.showExtraOff == true && product.price >= 9.98f && !recentlyExpired) {
                    if (info.showExtraOff == true) {
                        // The dialog's last argument is true when premium never expired or expired
                        // 10 days ago or more.
                        val withinTenDays = UserPrefs.premiumExpiredTime > 0L &&
                            System.currentTimeMillis() - UserPrefs.premiumExpiredTime > 0L &&
                            System.currentTimeMillis() - UserPrefs.premiumExpiredTime < 864000000L
                        ExtraOrderOffDialog(
                            this@RechargeDialogAct,
                            info,
                            product,
                            preMdl, preMdlID,
                            !withinTenDays
                        ).apply {
                            // Mode 1 leads to RechargeGuideToPremiumActivity in paySuccess.
                            // Closing the dialog without confirming starts no purchase.
                            onConfirm = {
                                recharge(product, 1)
                            }
                        }.showSafely()
                        return
                    }
                    recharge(product, defaultType)
                    return
                }
                recharge(product, defaultType)
                return
            }
            recharge(product, defaultType)
        } else {
            recharge(product, defaultType)
        }
    }

    override fun initViews() {
        EventBusHelper.register(this)
        setDim(this, true)

        // Reset the daily counter once the stored reset time is no longer today
        if (UserPrefs.countResetTime != 0L && !DateUtils.isToday(UserPrefs.countResetTime - 1800000L)) {
            // Moving the stored time back 30 minutes means a reset time in the first half hour of
            // today still counts as a past day. For example, 00:10 becomes 23:40 of the day
            // before, so the counter is reset.
            UserPrefs.dailyDiscountCount = 0
            // The next reset check is measured from this moment.
            UserPrefs.countResetTime = System.currentTimeMillis()
        }

        premiumPresenter = PremiumPayTranPresenter(this, monthlyPremiumId, 1, true)
        chapterPrice = intent.getFloatExtra("chapter_price", 0f)
        binding.tvPoint.text = getString(
            R.string.point,
            resources.getQuantityString(
                R.plurals.points,
                UserPrefs.gems.toInt(),
                formatNumber(UserPrefs.gems, false)
            )
        )
        binding.tvPricePoint.text = getString(
            R.string.unlock_chapter,
            resources.getQuantityString(
                R.plurals.points,
                chapterPrice.toInt(),
                formatNumber(chapterPrice, false)
            )
        )
        binding.rvList.layoutManager = GridLayoutManager(
            this@RechargeDialogAct,
            2
        )
        binding.rvList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        presenter?.isActive = true
    }

    override fun setupAccount() {

    }

    override fun refreshAfterNetworkRestore() {
        launchOn(Dispatchers.Main) {
            errorView?.root?.isVisible = false
            showProgress()
            presenter?.loadRechargeList()
        }
    }

    fun recharge(n: ModelProduct, mode: Int) {
        // Mode and product are stored before the purchase because paySuccess and removeProduct
        // read them when the result comes back.
        rechargeMode = mode
        selectedProduct = n
        launchOn(Dispatchers.Main) {
            presenter?.recharge(n)
        }
    }

    override fun showRechargeList(
        rechargeList: List<ModelProduct>, product: ModelProduct?
    ) {
        hideProgress()
        hideLoading()
        binding.svContent.isVisible = true
        binding.tvPlayTips.isVisible = true
        binding.tvRechargeTips.isVisible = true
        binding.rvList.isVisible = true
        errorView?.root?.isVisible = false
        adapter.refresh(preMdl, preMdlID, rechargeList)
        // When the presenter hands back a product, its purchase starts right away in the default
        // mode.
        product?.run {
            recharge(this, defaultType)
        }
    }

    override fun onMainPopup(popup: ModelMainPopup) {

    }

    override fun showLoading() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.loadingDialog(this)
        }
        progressDialog?.showSafely()
    }

    override fun hideLoading() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismissSafely()
        }
    }

    override fun showNetworkError() {
        hideProgress()
        hideLoading()
        // The error view replaces the list only when nothing has loaded yet, so a failed refresh
        // keeps the products on screen.
        if (adapter.data.size <= 0) {
            showErrorView(-1000, getString(R.string.bad_network), false)
        }
    }

    override fun onLoadError(errorType: Int, error: String, business: Boolean) {
        hideProgress()
        hideLoading()
        if (adapter.data.size <= 0) {
            showErrorView(errorType, error, business)
        }
    }

    override fun tryShowDiscountGift() {
        // A non-premium user gets the discount gift at most twice overall, and only once per
        // screen because showDiscountGift gives discountId a value. Otherwise the screen closes.
        if (!AccountPrefs.isPremium && discountId == "" && UserPrefs.discountGiftCount < 2) {
            showDiscountGift()
            return
        }
        finish()
    }

    private fun showDiscountGift() {
        binding.flDpi.isVisible = true
        if (ConfigPrefs.lowPriceDiscount) {
            // The first showing offers the larger pack and the second the smaller one.
            // lowPriceDiscount picks the cheaper pair. Here 60 base + 40 extra = 100 gems, and
            // 40/60 shows as +66%.
            if (UserPrefs.discountGiftCount == 0) {
                discountId = "3540_discount_5.99_100gems"
                binding.tvDpiInclusiveExtra.text = "+66%"
                binding.tvDpiGems.text = resources.getQuantityString(R.plurals.points, 60, 60)
                binding.tvDpiGemsExtra.text = "+40"
                topupPrice = "5.99"
                topupGems = "100"
            } else {
                // 20 base + 20 extra = 40 gems, shown as +100%.
                discountId = "3540_discount_1.99_40gems"
                binding.tvDpiInclusiveExtra.text = "+100%"
                binding.tvDpiGems.text = resources.getQuantityString(R.plurals.points, 20, 20)
                binding.tvDpiGemsExtra.text = "+20"
                topupPrice = "1.99"
                topupGems = "40"
            }
        } else {
            if (UserPrefs.discountGiftCount == 0) {
                // 100 base + 50 extra = 150 gems, shown as +50%.
                discountId = "3540_discount_9.99_150gems"
                binding.tvDpiInclusiveExtra.text = "+50%"
                binding.tvDpiGems.text = resources.getQuantityString(R.plurals.points, 100, 100)
                binding.tvDpiGemsExtra.text = "+50"
                topupPrice = "9.99"
                topupGems = "150"
            } else {
                // 60 base + 60 extra = 120 gems, shown as +100%.
                discountId = "3540_discount_5.99_120gems"
                binding.tvDpiInclusiveExtra.text = "+100%"
                binding.tvDpiGems.text = resources.getQuantityString(R.plurals.points, 60, 60)
                binding.tvDpiGemsExtra.text = "+60"
                topupPrice = "5.99"
                topupGems = "120"
            }
        }

        SideWalkLog.record(
            EventLog(4, "2.8.131", preMdl, preMdlID, p4 = "p104=$topupPrice|||p106=$topupGems")
        )
        // Counting after the variant is chosen makes the second showing pick the other pack. After
        // two showings tryShowDiscountGift closes the screen.
        UserPrefs.discountGiftCount += 1
        launchOn(Dispatchers.Main) {
            onServiceConnected()
        }
    }

    override fun showPlayPaymentSettings() {
        AlertHelper.createConfirmDialog(
            this,
            getString(R.string.payment_tip),
            getString(R.string.payment_settings),
            getString(R.string.settings),
            null,
            object : AlertListener {
                override fun confirm() {
                    val activity = this@RechargeDialogAct
                    // The first try targets the Play Store package. If that throws, the same link
                    // is opened without a package so any handler can take it.
                    // CancellationException is rethrown so coroutine cancellation isn't swallowed.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        intent.setPackage("com.android.vending")
                        activity.startActivitySafely(intent)
                    } catch (e: Throwable) {
                        if (e is CancellationException) {
                            throw e
                        }
                        e.printStackTrace()
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        activity.startActivitySafely(intent)
                    }
                    // The screen closes whether or not a handler opened the link. Cancel closes it
                    // too.
                    activity.finish()
                }

                override fun cancel() {
                    finish()
                }
            },
            true
        ).showSafely()
    }

    override fun showExitDialog() {
        AlertHelper.createTipDialog(
            this,
            getString(R.string.warning),
            getString(R.string.discount_exit),
            getString(R.string.cancel)
        ).showSafely()
    }

    override fun onNetworkChanged(isConnected: Boolean) {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed so leaving always passes through the discount-gift offer.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            tryShowDiscountGift()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun showErrorView(errorType: Int, error: String, business: Boolean) {
        // The ViewStub can be inflated only once. The first error inflates it and keeps the
        // binding, and later errors reuse that view.
        errorView?.run {
            setupErrorView(
                this@RechargeDialogAct,
                this,
                errorType,
                error,
                business,
                true
            )
        } ?: binding.vsError.inflate().run {
            errorView = ErrorStateView.bind(this)
            errorView?.root?.setBackgroundResource(R.color.white)
            setupErrorView(this@RechargeDialogAct, errorView, errorType, error, business, false)
        }
    }

    override suspend fun subscriptionSuccess(data: ModelPremiumSync) {
        SideWalkLog.record(EventLog(2, "2.8.138", preMdl, preMdlID))
        hideProgress()
        PremiumSuccessActivity.start(this, data, preMdl, preMdlID)
        finish()
    }

    override fun onPayIdle() {
    }

    override fun onPayFailed() {
        hideProgress()
        hideLoading()
    }

    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        // The plural form is chosen from the whole-number part of the gem balance.
        binding.tvPoint.text = getString(R.string.point, resources.getQuantityString(
            R.plurals.points,
            UserPrefs.gems.toInt(),
            formatNumber(UserPrefs.gems, false)
        ))
        binding.flDpi.isVisible = false
        hideProgress()
        hideLoading()
        EventBusHelper.post(PaySuccessEvent())
        var dialog: Dialog? = null
        when (modelOrderSync.type) {
            1 -> {
                // -1 is Activity.RESULT_OK.
                setResult(-1)
                launchOn(Dispatchers.IO) {
                    presenter?.reportPaySuccess(modelOrderSync, "First Pay")
                }
                if (rechargeMode > 0) {
                    // The presenter is marked inactive before the follow-up screen opens. onResume
                    // marks it active again on return.
                    presenter?.isActive = false
                    if (rechargeMode == 2) {
                        RechargeDiscountActivity.start(
                            this,
                            modelOrderSync.gems,
                            modelOrderSync.giftGems,
                            preMdl,
                            preMdlID
                        )
                    } else {
                        RechargeGuideToPremiumActivity.start(
                            this,
                            modelOrderSync.gems,
                            modelOrderSync.giftGems,
                            presenter?.inclusiveScheme?.productId ?: "",
                            presenter?.inclusiveScheme?.price ?: 0f,
                            presenter?.inclusiveScheme?.priceText ?: "",
                            presenter?.inclusiveScheme?.discountPriceText ?: "",
                            presenter?.inclusiveScheme?.currency ?: "",
                            presenter?.inclusiveScheme?.firstGems?.count ?: 0f,
                            presenter?.inclusiveScheme?.extraGems?.count ?: 0f,
                            preMdl,
                            preMdlID
                        )
                    }
                    // Resetting the mode keeps a later purchase on this screen from opening the
                    // follow-up screen again.
                    rechargeMode = defaultType
                    launchOn(Dispatchers.Main) {
                        presenter?.loadRechargeList()
                    }
                } else {
                    launchOn(Dispatchers.Main) {
                        presenter?.loadRechargeList()
                    }
                    dialog = CustomProgressDialog.rechargeSuccessDialog(
                        this,
                        modelOrderSync.expireTime,
                        modelOrderSync.gems
                    )
                }
            }
            2 -> {
                launchOn(Dispatchers.IO) {
                    presenter?.reportPaySuccess(modelOrderSync, "Repeat Pay")
                }
                dialog = CustomProgressDialog.giftDialog(this, modelOrderSync.giftList ?: emptyList())
            }
            else -> {
                val page = when (modelOrderSync.type) {
                    10 -> "Gem Resupply"
                    12 -> "Pass Card"
                    else -> "other"
                }
                launchOn(Dispatchers.IO) {
                    presenter?.reportPaySuccess(modelOrderSync, page)
                }
            }
        }

        dialog?.showSafely()
        // Only payment types 1 and 2 build a dialog. Closing it closes this screen. Other types,
        // and first payments sent to a follow-up screen, leave the screen open.
        dialog?.setOnDismissListener {
            finish()
        }

        ViewModelProvider(
            appViewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(NewDeviceViewModel::class)
            .action.i(NewDeviceViewModel.RefreshPopup())
    }

    @SuppressLint("SetTextI18n")
    override suspend fun onServiceConnected() {
        withContext(Dispatchers.Main) {
            val productList = withContext(Dispatchers.IO) {
                premiumPresenter?.queryProductList()
            }
            // The price label keeps its layout text when no product comes back. The price comes
            // from the first pricing phase of the first offer of the first product.
            if (!productList.isNullOrEmpty()) {
                binding.tvDpiPrice.text = getString(
                    R.string.recharge_discount_price,
                    productList[0].productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                )
            }
        }
    }

    override fun turnToPayFailed(load: Boolean) {
        hideProgress()
        hideLoading()
        CustomProgressDialog.payFailedDialog(
            this, object : CustomProgressDialog.DialogListener {
                override fun confirm() {
                    launchOn(Dispatchers.Main) {
                        presenter?.turnToPayFailed(load)
                    }
                }

                // Cancel only closes the dialog. No retry is made.
                override fun cancel() {
                }
            }
        ).showSafely()
    }

    override fun onRechargeResult(result: ModelGemsRecharge) {
        SideWalkLog.record(EventLog(4, "2.8.134", preMdl, preMdlID))
        // Event 2.8.136 is recorded only when the cancel button is actually shown.
        binding.ivPlayCancel.isVisible = if (UserPrefs.isPlayCancelHidden) {
            false
        } else {
            SideWalkLog.record(EventLog(2, "2.8.136", preMdl, preMdlID))
            true
        }
    }

    override fun releasePresenters() {
        // 取消订阅
        EventBusHelper.unregister(this)
        presenter?.destroy()
        premiumPresenter?.destroy()
        // The wallet is refreshed on release so other screens pick up any gems bought here.
        ViewModelProvider(
            appViewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(WalletViewModel::class).refresh()
    }

    override fun removeProduct(product: String) {
        selectedProduct?.run {
            // Only the product that was just purchased is affected. Type 1 items leave the list,
            // others are only redrawn. The selection is then cleared.
            if (id == product) {
                if (type == 1) {
                    adapter.data.remove(this)
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyDataSetChanged()
                }
                selectedProduct = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCancel(event: LoginEvent) {
        // Dismissing the guide runs its dismiss listener, so the purchase goes ahead without
        // login.
        loginGuideDialog?.dismissSafely()
    }
}
