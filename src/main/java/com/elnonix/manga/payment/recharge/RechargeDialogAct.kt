/*
 * Shows a recharge sheet with a two-column grid of gem packs, the user's gem balance, the
 * chapter's price and a leave offer that can appear on back or close. After the Play Services
 * check, a RechargePresenter loads products and reports back through the RechargeView callbacks
 * (onProductList, paySuccess, onLoadError, onQueryRetry and others), which update the views. A tap
 * on a pack may first show a login guide, at most once a day. rechargeWithGuide then picks a mode
 * of 0, 1 or 2 and stores it in rechargeMode, and paySuccess later reads it to choose the
 * follow-up screen. On destroy the sheet unregisters from the event bus, releases the recharge and
 * Premium presenters, and reloads the shared wallet.
 */
package com.elnonix.manga.payment.recharge

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import ab.NumberFormatter
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.PrefsStore
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorStateView
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.login.LoginGuideDialog
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.util.setDim
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.model.pay.ModelPremiumSync
import com.elnonix.manga.payment.ExtraOrderOffDialog
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.RechargeAdapter
import com.elnonix.manga.payment.RechargeHelperActivity
import com.elnonix.manga.payment.RechargePresenter
import com.elnonix.manga.payment.RechargeView
import com.elnonix.manga.payment.premium.PremiumPayTranPresenter
import com.elnonix.manga.payment.premium.PremiumSuccessActivity
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.view.CustomProgressDialog
import databinding.ActivityRechargeDialogBinding
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ActivityCallbacks
import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.AppSettings
import unnamed.LoginCloseEvent as LoginEvent
import unnamed.NumberFormatUtils

/**
 * Each BaseActivity hook overridden below (initData, restoreInstanceSate, setListener, initCustom,
 * destroy) forwards to a named method of this class, so the setup work lives in those methods.
 */
class RechargeDialogAct : BaseActivity<ActivityRechargeDialogBinding>(ActivityRechargeDialogBinding::inflate),
    RechargeView, ActivityCallbacks {
    /**
     * The properties below are read and written through PrefsStore delegates under the keys shown,
     * so their values are not held in any single activity instance.
     */
    companion object {
        /**
         * The mode passed to recharge when no guide applies; paySuccess treats any rechargeMode
         * above this as a guided purchase.
         */
        const val defaultType = 0

        /** How often the leave offer has shown (it shows at most twice). */
        var discountGiftCount: Int by PrefsStore.IntPref("discount_gift_count", 0)

        /** The server's config for the cheaper pair of leave offers; nothing sets it yet. */
        var lowPriceDiscount: Boolean by PrefsStore.BooleanPref("low_price_discount", false)

        /** When the login guide last showed (it shows at most once a day). */
        var loginGuideTime: Long by PrefsStore.LongPref("login_guide_time", 0L)

        /** The server's config that hides the Play payment-settings button; nothing sets it yet. */
        var isPlayCancelHidden: Boolean by PrefsStore.BooleanPref("play_cancel_hidden", false)

        /** The sheet as the reader's pay popup opens it: [chapterPrice] is what the chapter costs. */
        @JvmStatic
        fun intent(context: Context, chapterPrice: Float): Intent =
            Intent(context, RechargeDialogAct::class.java).putExtra("chapter_price", chapterPrice)
    }

    /**
     * Holds the product list; the error handlers check adapter.data and cover the sheet with the
     * error view only while this list is empty.
     */
    val adapter = RechargeAdapter()
    /**
     * Set by recharge before a purchase starts; removeProduct clears it once a purchase with the
     * same id is reported.
     */
    var selectedProduct: ModelProduct? = null
    /**
     * Created the first time it is needed and reused after that; its dismiss listener continues
     * with the product that was tapped when the dialog was created.
     */
    var loginGuideDialog: LoginGuideDialog? = null
    /**
     * The product id PremiumPayTranPresenter is built with; onServiceConnected reads that
     * product's price for the leave offer's price line.
     */
    val monthlyPremiumId = "monthly_premium"
    /**
     * topupPrice and topupGems are filled by showDiscountGift as display strings for event logs;
     * logPaySuccess sends topupGems as p106 for discount orders.
     */
    var topupPrice = ""
    var topupGems = ""
    /**
     * Comes from the "chapter_price" extra, or 0 when the sheet was started without intent().
     */
    var chapterPrice = 0f
    /**
     * Stays empty until the leave offer is shown; tryShowDiscountGift offers it only while this is
     * empty, tvDpiBuy buys this id, and logPaySuccess compares order goods ids against it.
     */
    var discountId = ""
    private var productId = ""
    /**
     * Bound lazily from the vsError ViewStub by showErrorView, because a ViewStub can be inflated
     * only once.
     */
    var errorView: ErrorStateView? = null
    /**
     * 0 is a plain purchase, 1 comes from the extra-offer dialog and 2 from the new Premium
     * discount; recharge sets it, and paySuccess reads it and resets it.
     */
    var rechargeMode = 0

    /**
     * Stays null until initPresenter runs after the Play Services check, so every call on it uses
     * a safe call.
     */
    var presenter: RechargePresenter? = null
    var premiumPresenter: PremiumPayTranPresenter? = null
    private var billingPresenter: GPInAppBillingPresenter? = null

    override fun supportToolBar(): Boolean = false

    override fun getActivity(): BaseActivity<*> = this

    // Shows the progress view and reloads the recharge data.
    private suspend fun reload() {
        showProgress()
        presenter?.loadData()
    }

    // Queries the billing details of the current product; null when billing isn't ready.
    private suspend fun queryProductList(): List<ModelPurchaseBase>? =
        billingPresenter?.querySkuDetails(arrayListOf(ModelPurchaseBase(productId, 0)))

    /**
     * Called on Dispatchers.IO from paySuccess; p104 is the order's currency amount, formatted, or
     * 0 when it is missing, and the parameters are joined with "|||".
     */
    private suspend fun logPaySuccess(item: ModelOrderSync) {
        // A discount order logs event 2.8.133 with topupGems (the leave offer's pack) as p106;
        // other orders log 2.8.137 with the synced gem count.
        if (item.userOrderInfo?.goodsId == discountId) {
            val extraP104 = "p104=${NumberFormatUtils.format(item.userOrderInfo.currency ?: 0f)}"
            val extraP106 = "p106=$topupGems"

            val logEv2 = EventLog(2, "2.8.133",
                preMdl, preMdlID, p = "$extraP104|||$extraP106")
            SideWalkLog.logEvent(logEv2)
        } else {
            val extraP104 = "p104=${NumberFormatUtils.format(item.userOrderInfo?.currency ?: 0f)}"
            val extraP106 = "p106=${NumberFormatUtils.format(item.goods)}"

            val logEv2 = EventLog(2, "2.8.137",
                preMdl, preMdlID, p = "$extraP104|||$extraP106")
            SideWalkLog.logEvent(logEv2)
        }
    }

    /**
     * Called on Dispatchers.IO for type 2 orders in paySuccess; it logs event 2.68.26 with the
     * amount, the gem count and the gift-pack label.
     */
    private suspend fun logCouponPay(item: ModelOrderSync) {
        val extraP104 = "p104=${NumberFormatUtils.format(item.userOrderInfo?.currency ?: 0f)}"
        val extraP106 = "p106=${NumberFormatUtils.format(item.goods)}"
        // The pay type label of the gift pack.
        val extraP555 = "p555=${"优惠礼包"}"

        val logEv2 = EventLog(2, "2.68.26",
            preMdl, preMdlID, p = "$extraP104|||$extraP106|||$extraP555")
        SideWalkLog.logEvent(logEv2)
    }

    /**
     * Wraps a lambda as a LiveData Observer; equals and hashCode go by the wrapped function, so
     * two wrappers around the same lambda compare equal.
     */
    class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) = function(value)

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            // Equality requires the other object to be both an Observer and a FunctionAdapter with
            // the same delegate.
            return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
        }

        override fun hashCode() = getFunctionDelegate().hashCode()
    }

    override fun initData() = setupAgreementText()

    /**
     * Swaps the first "@" in the tip for the helper text and the first "#" for the feedback text,
     * and makes each replacement a clickable link; if a marker is missing, that link is skipped.
     */
    fun setupAgreementText() {
        val agreement = SpannableStringBuilder(getString(R.string.recharge_detection_tip))
        val start = agreement.indexOf("@")
        if (start >= 0) {
            val helper = getString(R.string.global_helper)
            agreement.replace(start, start + 1, helper)
            agreement.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    DialogUtils.startActivity(this@RechargeDialogAct, Intent(this@RechargeDialogAct, RechargeHelperActivity::class.java))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@RechargeDialogAct, R.color.colorAccent)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, start, start + helper.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The "#" is looked up after the "@" has been replaced, so its index is taken in the
        // expanded text. For example, with "a@b#c" and a helper text of "Help", the text becomes
        // "aHelpb#c" and "#" is found at index 6, not 3.
        val start1 = agreement.indexOf("#")
        if (start1 >= 0) {
            val feedback = getString(R.string.feedback)
            agreement.replace(start1, start1 + 1, feedback)
            agreement.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    DialogUtils.startActivity(this@RechargeDialogAct, Intent(this@RechargeDialogAct, FeedbackImActivity::class.java))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@RechargeDialogAct, R.color.colorAccent)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, start1, start1 + feedback.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvPlayTips.text = agreement
        // A transparent highlight keeps a tapped link from flashing the selection color.
        binding.tvPlayTips.highlightColor = ContextCompat.getColor(this, R.color.transparent)
        // ClickableSpan receives taps only when the TextView has LinkMovementMethod.
        binding.tvPlayTips.movementMethod = LinkMovementMethod.getInstance()

        // The view model comes from the app-wide store, so the login state is the one shared
        // across the app.
        val viewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        ).get(UserViewModel::class)
        // A logout anywhere in the app (loggedIn turning false) closes this screen.
        var loggedIn = viewModel.isLoggedIn()
        // loggedIn keeps the previous value, so only a change from true to false finishes the
        // sheet; a new login leaves it open.
        viewModel.loggedIn.observe(this) {
            if (loggedIn && !it) finish()
            loggedIn = it
        }
    }

    /**
     * Shows progress, then builds the presenter only if there is none yet, so a repeated call
     * keeps the existing presenter.
     */
    fun initPresenter() {
        showProgress()
        if (presenter == null) {
            // The JSON {"type":0,"val":""} is URL-encoded into the action parameter of the
            // presenter's deep link.
            val action = JSONObject().apply {
                put("type", 0)
                put("val", "")
            }
            presenter = RechargePresenter(
                this@RechargeDialogAct,
                null
            ).apply { deepLink = "app://router.example/main?action=" + Uri.encode(action.toString()) }
        }
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) = checkGooglePlayServices(savedInstanceState)

    /**
     * Runs the base restore first. If Play Services is not available, Google's error dialog is
     * shown with request code 0, and initPresenter runs from that dialog's cancel listener;
     * otherwise the presenter is built right away.
     */
    fun checkGooglePlayServices(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val status =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this@RechargeDialogAct)
        if (status != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance()
                .showErrorDialogFragment(this@RechargeDialogAct, status, 0) {
                    initPresenter()
                }
            return
        }
        initPresenter()
    }

    override fun setListener() = setupListeners()

    fun setupListeners() {
        val listener = object : ItemClickListener<ModelProduct> {
            override fun onItemClick(item: ModelProduct, mdl: String, p: String) {
                // Logs a click event of type 1 for the module that reported the tap, with the
                // price as p104 and the gem count as p106.
                val log = EventLog(
                    1, mdl, preMdl, preMdlID,
                    p = "p104=${NumberFormatter.format(item.price)}|||p106=${NumberFormatter.format(item.goods)}"
                )
                SideWalkLog.logEvent(log)
                val viewModel = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                ).get(UserViewModel::class)
                // The guide shows when the user is not logged in and it has not been shown today;
                // the stored default of 0 is not today, so the first tap shows it. The time is
                // stamped before showing, so further taps that day skip the guide.
                if (!viewModel.isLogin() && !DateUtils.isToday(loginGuideTime)) {
                    loginGuideTime = System.currentTimeMillis()

                    if (loginGuideDialog == null) {
                        val dialog = LoginGuideDialog(this@RechargeDialogAct, log.mdl, log.et)
                        loginGuideDialog = dialog
                        // Dismissing the guide, whether the user logged in or not, continues to
                        // rechargeWithGuide.
                        dialog.setOnDismissListener {
                            rechargeWithGuide(item)
                        }
                    }
                    loginGuideDialog?.let { DialogUtils.showSafely(it) }
                    // The purchase is left to the dialog's dismiss listener, so it is not started
                    // twice.
                    return
                }
                rechargeWithGuide(item)
            }
        }
        // The adapter reports no extra log parameters, so p is passed as empty.
        adapter.onItemClickListener = { item, mdl -> listener.onItemClick(item, mdl, "") }
        DialogUtils.click(binding.flClose) {
            showExitDialog()
        }
        DialogUtils.click(binding.ivDpi) {
            tryShowDiscountGift()
        }
        DialogUtils.click(binding.ivPlayCancel) {
            showPlayPaymentSettings()
        }
        DialogUtils.click(binding.ivDpiClose) {
            finish()
        }
        // Buys the leave offer's product on the main dispatcher, using the id that
        // showDiscountGift chose.
        DialogUtils.click(binding.tvDpiBuy) {
            launch(Dispatchers.Main) {
                presenter?.rechargeDiscount(discountId)
            }
        }
    }

    // Routes a purchase through the discount or extra-offer guide when one applies.
    fun rechargeWithGuide(product: ModelProduct) {
        // True when the last purchase was more than 2 hours (7,200,000 ms) and less than 10 days
        // (864,000,000 ms) ago. A purchase 3 days ago gives true; 1 hour ago, or no purchase (time
        // 0), gives false.
        val recentlyExpired = AppPrefs.lastPurchaseTime > 0L &&
            System.currentTimeMillis() - AppPrefs.lastPurchaseTime > 0L &&
            System.currentTimeMillis() - AppPrefs.lastPurchaseTime > 7200000L &&
            System.currentTimeMillis() - AppPrefs.lastPurchaseTime < 864000000L

        // Guides apply only when the setting is on and the price is at least 5.98; cheaper packs
        // are bought in plain mode.
        if (AppSettings.showRechargeGuideToPremium && !(product.price < 5.98f)) {
            if (product.price == 5.99f) {
                if (presenter?.inclusiveScheme?.newPremiumDiscountEnable == false || AppPrefs.rechargeCount >= 2) {
                    recharge(product, defaultType)
                    return
                }
            }

            // Packs of 9.98 or more go plain when the Premium discount is turned off, after a
            // recent expiry, or when no extra order is available.
            if (product.price >= 9.98f) {
                if (presenter?.inclusiveScheme?.premiumDiscountEnable == false || recentlyExpired) {
                    recharge(product, defaultType)
                    return
                }

                if (!AppPrefs.extraOrderAvailable) {
                    recharge(product, defaultType)
                    return
                }
            }

            val info = presenter?.inclusiveScheme
            if (info != null) {
                if (info.newPremiumDiscountEnable == true && product.price == 5.99f) {
                    val mode = if (AppPrefs.rechargeCount < 2) {
                        2
                    } else {
                        defaultType
                    }
                    recharge(product, mode)
                    return
                }
                if (info.premiumDiscountEnable == true && product.price >= 9.98f && !recentlyExpired) {
                    if (info.premiumDiscountEnable == true) {
                        // withinTenDays covers any purchase in the last 10 days; the dialog
                        // receives its negation as its last argument.
                        val withinTenDays = AppPrefs.lastPurchaseTime > 0L &&
                            System.currentTimeMillis() - AppPrefs.lastPurchaseTime > 0L &&
                            System.currentTimeMillis() - AppPrefs.lastPurchaseTime < 864000000L
                        ExtraOrderOffDialog(
                            this@RechargeDialogAct,
                            info,
                            product,
                            preMdl, preMdlID,
                            !withinTenDays
                        ).apply {
                            listener = object : ExtraOrderOffDialog.ExtraOrderOffCallback {
                                // Continuing buys in mode 1, so paySuccess opens
                                // RechargeGuideToPremiumActivity; closing the dialog buys nothing.
                                override fun onContinue() = recharge(product, 1)
                                override fun onClose() {}
                            }
                        }.let { DialogUtils.showSafely(it) }
                        return
                    }
                    recharge(product, defaultType)
                    return
                }
                // Prices that match neither branch, such as 7.99, are bought in plain mode.
                recharge(product, defaultType)
                return
            }
            recharge(product, defaultType)
        } else {
            recharge(product, defaultType)
        }
    }

    override fun initCustom() = initViews()

    fun initViews() {
        // Paired with the unregister in releasePresenters; it lets loginCancel receive login-close
        // events.
        EventBusHelper.register(this)
        setDim(this, true)

        // Reset the daily counter once the stored reset time is no longer today
        if (AppPrefs.rechargeDiscountEndTime != 0L && !DateUtils.isToday(AppPrefs.rechargeDiscountEndTime - 1800000L)) {
            // The end time is moved back 30 minutes (1,800,000 ms) before the day check. For
            // example, an end time of today 10:00 gives 09:30 today and no reset, while an end
            // time of today 00:20 gives 23:50 yesterday and resets the count.
            AppPrefs.rechargeCount = 0
            AppPrefs.setLastRechargeTime(System.currentTimeMillis())
        }

        // Used only to read the monthly Premium product's price for the leave offer.
        premiumPresenter = PremiumPayTranPresenter(this, monthlyPremiumId, 1)
        chapterPrice = intent.getFloatExtra("chapter_price", 0f)
        // The plural form is chosen from the whole-number part. For example, a balance of 1.5
        // gives toInt() 1 and the singular wording, while the number shown is still formatted from
        // 1.5.
        binding.tvPoint.text = getString(
            R.string.point,
            resources.getQuantityString(
                R.plurals.gems_count,
                AppSettings.coinGoods.toInt(),
                NumberFormatter.format(AppSettings.coinGoods, false)
            )
        )
        binding.tvPricePoint.text = getString(
            R.string.unlock_chapter,
            resources.getQuantityString(
                R.plurals.gems_count,
                chapterPrice.toInt(),
                NumberFormatter.format(chapterPrice, false)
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
        // Turns logging back on each time the sheet resumes, after paySuccess turned it off while
        // a guided follow-up screen was open.
        presenter?.loggingEnabled = true
    }

    fun setupAccount() {

    }

    /**
     * Hides any error view and reloads the products on the main dispatcher.
     */
    override fun refreshAfterNetworkRestore() {
        launch(Dispatchers.Main) {
            errorView?.root?.isVisible = false
            showProgress()
            presenter?.loadData()
        }
    }

    /**
     * The mode and product are stored before the purchase starts so that paySuccess and
     * removeProduct can read them when the result comes back.
     */
    fun recharge(n: ModelProduct, mode: Int) {
        rechargeMode = mode
        selectedProduct = n
        launch(Dispatchers.Main) {
            presenter?.purchase(n)
        }
    }

    override fun onProductList(rechargeList: List<ModelProduct>, autoProduct: ModelProduct?) =
        showRechargeList(rechargeList, autoProduct)

    /**
     * Shows the content and hides any error. If the presenter names an automatic product, its
     * purchase starts at once in default mode, without the login guide or rechargeWithGuide.
     */
    fun showRechargeList(
        rechargeList: List<ModelProduct>, product: ModelProduct?
    ) {
        hideProgress()
        hideLoading()
        binding.svContent.isVisible = true
        binding.tvPlayTips.isVisible = true
        binding.tvRechargeTips.isVisible = true
        binding.rvList.isVisible = true
        errorView?.root?.isVisible = false
        adapter.setData(rechargeList, preMdl, preMdlID)
        product?.run {
            recharge(this, defaultType)
        }
    }

    override fun updateDiscountGift(discountgift: ModelMainPopup) = onMainPopup(discountgift)

    fun onMainPopup(popup: ModelMainPopup) {

    }

    /**
     * progressDialog is created the first time it is needed and reused after that.
     */
    override fun showLoading() {
        if (progressDialog == null) {
            progressDialog = com.jalralin.libstyle.ProgressDialog(this)
        }
        progressDialog?.let { DialogUtils.showSafely(it) }
    }

    override fun hideLoading() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.let { DialogUtils.dismissSafely(it) }
        }
    }

    override fun dismissLoading() = hideLoading()

    /**
     * When a list is already showing, a failed refresh keeps it instead of replacing it with the
     * error view.
     */
    fun showNetworkError() {
        hideProgress()
        hideLoading()
        if (adapter.data.size <= 0) {
            showErrorView(-1000, getString(R.string.network_error), false)
        }
    }

    /** No product can be bought: the sheet says so where the list would be. */
    override fun onEmptyList() {
        hideProgress()
        hideLoading()
        if (adapter.data.size <= 0) {
            showErrorView(-1000, getString(R.string.product_list_empty), false)
        }
    }

    /**
     * Puts the arguments in the order onLoadError(code, msg, isHtml) expects, passing isHtml as
     * the business flag.
     */
    override fun onLoadError(msg: String, code: Int, isHtml: Boolean) = onLoadError(code, msg, isHtml)

    fun onLoadError(errorType: Int, error: String, business: Boolean) {
        hideProgress()
        hideLoading()
        if (adapter.data.size <= 0) {
            showErrorView(errorType, error, business)
        }
    }

    override fun back() = tryShowDiscountGift()

    /**
     * The offer appears when the user is not Premium, no offer has been shown in this instance,
     * and it has been shown fewer than twice; otherwise the sheet closes. For example, a second
     * back press after the offer has set discountId and finishes.
     */
    fun tryShowDiscountGift() {
        if (!AppContext.viewModel(UserViewModel::class.java).isPremium() && discountId == "" && discountGiftCount < 2) {
            showDiscountGift()
            return
        }
        finish()
    }

    /**
     * Picks one of four fixed packs based on lowPriceDiscount and on whether this is the first
     * showing. With the default config, the first showing offers 9.99 for 100 + 50 = 150 gems and
     * the second offers 5.99 for 60 + 60 = 120 gems.
     */
    private fun showDiscountGift() {
        binding.flDpi.isVisible = true
        if (lowPriceDiscount) {
            if (discountGiftCount == 0) {
                discountId = "3540_discount_5.99_100gems"
                binding.tvDpiInclusiveExtra.text = "+66%"
                binding.tvDpiGems.text = resources.getQuantityString(R.plurals.gems_count, 60, "60")
                binding.tvDpiGemsExtra.text = "+40"
                topupPrice = "5.99"
                topupGems = "100"
            } else {
                discountId = "3540_discount_1.99_40gems"
                binding.tvDpiInclusiveExtra.text = "+100%"
                binding.tvDpiGems.text = resources.getQuantityString(R.plurals.gems_count, 20, "20")
                binding.tvDpiGemsExtra.text = "+20"
                topupPrice = "1.99"
                topupGems = "40"
            }
        } else {
            if (discountGiftCount == 0) {
                discountId = "3540_discount_9.99_150gems"
                binding.tvDpiInclusiveExtra.text = "+50%"
                binding.tvDpiGems.text = resources.getQuantityString(R.plurals.gems_count, 100, "100")
                binding.tvDpiGemsExtra.text = "+50"
                topupPrice = "9.99"
                topupGems = "150"
            } else {
                discountId = "3540_discount_5.99_120gems"
                binding.tvDpiInclusiveExtra.text = "+100%"
                binding.tvDpiGems.text = resources.getQuantityString(R.plurals.gems_count, 60, "60")
                binding.tvDpiGemsExtra.text = "+60"
                topupPrice = "5.99"
                topupGems = "120"
            }
        }

        SideWalkLog.logEvent(
            EventLog(4, "2.8.131", preMdl, preMdlID, p = "p104=$topupPrice|||p106=$topupGems")
        )
        // The count is stored under discount_gift_count, and tryShowDiscountGift compares it with
        // 2.
        discountGiftCount += 1
        // onServiceConnected is a suspend function, so it runs in a coroutine to fill in the
        // offer's price line.
        launch(Dispatchers.Main) {
            onServiceConnected()
        }
    }

    fun showPlayPaymentSettings() {
        CustomDialog.createAlertDialog(
            this,
            getString(R.string.payment_tip),
            getString(R.string.payment_settings),
            getString(R.string.settings),
            null,
            object : CustomDialog.DialogListener {
                // Opens the payment-methods page in the Play Store app. If that throws, it opens
                // the same URL with no package set, so any handler can take it. The sheet closes
                // in both cases, and also on cancel.
                override fun onConfirm() {
                    val activity = this@RechargeDialogAct
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        intent.setPackage("com.android.vending")
                        DialogUtils.startActivity(activity, intent)
                    } catch (e: Throwable) {
                        // Rethrows cancellation so that coroutine cancellation is not swallowed by
                        // the fallback.
                        if (e is CancellationException) {
                            throw e
                        }
                        e.printStackTrace()
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        DialogUtils.startActivity(activity, intent)
                    }
                    activity.finish()
                }

                override fun cancel() {
                    finish()
                }
            },
            true
        ).let { DialogUtils.showSafely(it) }
    }

    fun showExitDialog() {
        CustomDialog.createAlertDialog(
            this,
            getString(R.string.warning),
            getString(R.string.discount_exit),
            getString(R.string.cancel), null, null, true
        ).let { DialogUtils.showSafely(it) }
    }

    fun onNetworkChanged(isConnected: Boolean) {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the back key-down and routes it through the leave-offer check instead of the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            tryShowDiscountGift()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The first call inflates the ViewStub, binds it, gives it a white background and passes false
     * as the last flag; later calls reuse the bound view and pass true.
     */
    fun showErrorView(errorType: Int, error: String, business: Boolean) {
        errorView?.run {
            ErrorViewHelper.showError(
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
            ErrorViewHelper.showError(this@RechargeDialogAct, errorView, errorType, error, business, false)
        }
    }

    /**
     * Logs event 2.8.138, opens the Premium success screen and closes the sheet.
     */
    override suspend fun subscriptionSuccess(data: ModelPremiumSync) {
        SideWalkLog.logEvent(EventLog(2, "2.8.138", preMdl, preMdlID))
        hideProgress()
        PremiumSuccessActivity.showSuccess(this, data, preMdl, preMdlID)
        finish()
    }

    /** The sheet buys no plan (its Premium presenter only reads the plan's price): nothing to tell. */
    override fun showInsufficientBalanceDialog() {}

    override fun showGracePeriodGoneDialog() {}

    fun onPayIdle() {
    }

    /**
     * Hides both progress indicators and leaves the sheet open for another try.
     */
    fun onPayFailed() {
        hideProgress()
        hideLoading()
    }

    /**
     * Refreshes the balance from AppSettings.coinGoods and hides the offer panel, then branches on
     * the order type. Type 1 is a gem order, type 2 is a gift pack, and other types are only
     * logged and show no dialog.
     */
    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        binding.tvPoint.text = getString(R.string.point, resources.getQuantityString(
            R.plurals.gems_count,
            AppSettings.coinGoods.toInt(),
            NumberFormatter.format(AppSettings.coinGoods, false)
        ))
        binding.flDpi.isVisible = false
        hideProgress()
        hideLoading()
        var dialog: Dialog? = null
        when (modelOrderSync.type) {
            1 -> {
                // -1 is Activity.RESULT_OK; it is set only for type 1 orders.
                setResult(-1)
                launch(Dispatchers.IO) {
                    logPaySuccess(modelOrderSync)
                }
                if (rechargeMode > 0) {
                    // Logging is paused while the guided screen opens, and onResume turns it back
                    // on.
                    presenter?.loggingEnabled = false
                    if (rechargeMode == 2) {
                        // Mode 2 opens the discount screen; any other guided mode opens the
                        // Premium guide. Missing scheme fields fall back to "" or 0.
                        RechargeDiscountActivity.start(
                            this,
                            modelOrderSync.goods,
                            modelOrderSync.giftGoods,
                            preMdl,
                            preMdlID
                        )
                    } else {
                        RechargeGuideToPremiumActivity.start(
                            this,
                            modelOrderSync.goods,
                            modelOrderSync.giftGoods,
                            presenter?.inclusiveScheme?.id ?: "",
                            presenter?.inclusiveScheme?.discountVal ?: 0f,
                            presenter?.inclusiveScheme?.button ?: "",
                            presenter?.inclusiveScheme?.auxiliaryDescription ?: "",
                            presenter?.inclusiveScheme?.memberGiftPackageCopy ?: "",
                            presenter?.inclusiveScheme?.regularGiftBag?.goods ?: 0f,
                            presenter?.inclusiveScheme?.preferentialGiftBag?.goods ?: 0f,
                            preMdl,
                            preMdlID
                        )
                    }
                    // Resets the mode so the next purchase is plain unless rechargeWithGuide
                    // chooses a guide again.
                    rechargeMode = defaultType
                    launch(Dispatchers.Main) {
                        presenter?.loadData()
                    }
                } else {
                    launch(Dispatchers.Main) {
                        presenter?.loadData()
                    }
                    dialog = CustomProgressDialog.showRechargeSuccessDialog(
                        this,
                        modelOrderSync.timeGoods,
                        modelOrderSync.goods
                    )
                }
            }
            2 -> {
                launch(Dispatchers.IO) {
                    logCouponPay(modelOrderSync)
                }
                dialog = CustomProgressDialog.showDiscountGiftSuccessDialog(this, modelOrderSync.giftList.orEmpty().toMutableList())
            }
            else -> {
                launch(Dispatchers.IO) {
                    logPaySuccess(modelOrderSync)
                }
            }
        }

        // The listener is attached after the dialog is shown; closing the success dialog also
        // closes the sheet.
        dialog?.let { DialogUtils.showSafely(it) }
        dialog?.setOnDismissListener {
            finish()
        }

        // postValue hands the start state to the shared NewDeviceViewModel on the main thread.
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        ).get(NewDeviceViewModel::class)
            .stateLiveData.postValue(NewDeviceViewModel.StartUiState())
    }

    @SuppressLint("SetTextI18n")
    override suspend fun onServiceConnected() {
        withContext(Dispatchers.Main) {
            val productList = withContext(Dispatchers.IO) {
                premiumPresenter?.queryProductList()
            }
            if (!productList.isNullOrEmpty()) {
                binding.tvDpiPrice.text = getString(
                    R.string.recharge_discount_price,
                    productList[0].skuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                )
            }
        }
    }

    override fun onQueryRetry(isQueryOrder: Boolean) = turnToPayFailed(isQueryOrder)

    /**
     * Hides the progress indicators and shows the failure dialog. Confirming passes the flag to
     * presenter.turnToPayFailed on the main dispatcher; cancelling does nothing.
     */
    fun turnToPayFailed(load: Boolean) {
        hideProgress()
        hideLoading()
        CustomProgressDialog.showRechargeFailedDialog(
            this, object : CustomProgressDialog.ChoiceListener {
                override fun onConfirm() {
                    launch(Dispatchers.Main) {
                        presenter?.turnToPayFailed(load)
                    }
                }

                override fun cancel() {
                }
            }
        ).let { DialogUtils.showSafely(it) }
    }

    override fun onRechargeInfo(result: ModelGemsRecharge) {
        // A missing originalNum is passed to the list header as 0.
        adapter.loadHeaderData(result.num, result.originalNum ?: 0)
        onRechargeResult(result)
    }

    /**
     * Logs event 2.8.134 on every result. When the Play settings button is shown, it also logs
     * 2.8.136.
     */
    fun onRechargeResult(result: ModelGemsRecharge) {
        SideWalkLog.logEvent(EventLog(4, "2.8.134", preMdl, preMdlID))
        binding.ivPlayCancel.isVisible = if (isPlayCancelHidden) {
            false
        } else {
            SideWalkLog.logEvent(EventLog(2, "2.8.136", preMdl, preMdlID))
            true
        }
    }

    /**
     * Hides the loading dialog and opens the login route, passing on the source module.
     */
    override fun onLoginInvalid() {
        hideLoading()
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    override fun destroy() = releasePresenters()

    /**
     * Reloads the shared wallet so other screens pick up purchases made here.
     */
    fun releasePresenters() {
        // 取消订阅
        EventBusHelper.unregister(this)
        presenter?.release()
        premiumPresenter?.release()
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        ).get(WalletViewModel::class).loadData()
    }

    override fun onProductPurchased(productId: String) = removeProduct(productId)

    /**
     * Acts only when the purchased id matches selectedProduct. A product with useType 1 is removed
     * from the list; any other product just redraws. Purchases with other ids are ignored.
     */
    fun removeProduct(product: String) {
        selectedProduct?.run {
            if (id == product) {
                if (useType == 1) {
                    adapter.data.remove(this)
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyDataSetChanged()
                }
                selectedProduct = null
            }
        }
    }

    /**
     * Runs on the main thread. Dismissing the guide here fires its dismiss listener, which
     * continues the pending purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCancel(event: LoginEvent) {
        loginGuideDialog?.let { DialogUtils.dismissSafely(it) }
    }
}
