/*
 * Runs a premium-subscription purchase dialog screen: it lists subscription products in a
 * horizontal list, shows the selected product's benefits, and hands purchases and order queries to
 * a PremiumPayPresenter3. Each emission of the user's info calls loadData, which creates the
 * presenter on the first call and reloads through it afterwards. Every presenter call is
 * null-safe, so nothing happens until that first emission. The presenter's lastPurchase decides
 * whether tapping Subscribe pays, asks for account authorization, or opens the Play Store
 * subscription page. needRefreshOnResume carries state across that trip so onResume can query
 * orders again. Successful results open the success screen, log an event and finish with
 * RESULT_OK, while back, close and cancel paths finish with RESULT_CANCELED.
 */
package com.elnonix.manga.payment.premium.pay3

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
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.databinding.ActPremiumPayDialog3Binding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.model.GsonUtil
import unnamed.dismissSafely
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import unnamed.showSafely
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.model.pay.ModelPremiumSync
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.RechargeHelperActivity

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers

import ab.NumberFormatter
import shared.manga.core.base.ads.OfferWall
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.PremiumPayView
import unnamed.PremiumProductAdapter
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.StringUtil
import unnamed.UiUtils
import unnamed.ViewUtils
import unnamed.ToastUtils

class PremiumPayDialogAct3 :
    BaseActivity<ActPremiumPayDialog3Binding>(ActPremiumPayDialog3Binding::inflate),
    PremiumPayView {

    companion object

    /**
     * Stays null until loadData first runs, so every presenter?. call before that is silently
     * skipped.
     */
    var presenter: PremiumPayPresenter3? = null
    override var loadingDialog: Dialog? = null
    /**
     * Built on first use and reused, so repeated show/hide calls share one dialog.
     */
    private var waitDialog: CustomWaitDialog? = null
    /**
     * Skeleton placeholder over the product list; hidden on products loaded or on error, shown
     * again on network restore.
     */
    private var listHelper: SkeletonScreen? = null
    /**
     * Set only when the Play subscription page is opened from clickSub; onResume consumes it once
     * and clears it.
     */
    private var needRefreshOnResume = false
    /**
     * Cached after the ViewStub is inflated the first time, because a ViewStub can only be
     * inflated once.
     */
    private var errorLayout: LayoutDataEmptyBinding? = null

    // Adapter of the product list
    private val productPresenter: PremiumProductAdapter by lazy {
        PremiumProductAdapter()
    }

    /**
     * Taken from AppContext.viewModelStore rather than this activity's own store, with the
     * application as factory context.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[UserViewModel::class.java]
    }

    override fun supportToolBar(): Boolean = false

    override fun back() = finishCanceled()

    /**
     * Reuses the error view with code -1000, the empty-content text and no retry button.
     */
    override fun showEmpty() = showError(-1000, getString(R.string.content_empty), false)

    override fun showLoginInvalid() {
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    /** Google Play holds the payment: the user is sent to fix the payment method. */
    override fun showGracePeriodDialog() = showPaymentMethodsDialog()

    /** The old subscription is gone: the selected plan is bought anew. */
    override fun resubscribe(purchase: Purchase) {
        productPresenter.getSelectedItem()?.let { clickSub(it) }
    }

    /**
     * The firstProduct flag is passed through as onCoinsLoaded's userInsufficient argument, with
     * empty work and chapter lists.
     */
    override fun showUserInfo(coin: ModelUserCoin, firstProduct: Boolean, benefits: List<Any>?) =
        onCoinsLoaded(coin, emptyList(), emptyList(), firstProduct)

    /**
     * Arguments are reordered: value becomes isLast, expireTime becomes coins and needSubInfo
     * becomes hasGiftBag; only type affects the outcome.
     */
    override fun updateUserInfo(type: Int, value: Boolean, needSubInfo: Boolean, expireTime: Long) =
        onPaymentResult(type, value, expireTime, needSubInfo)

    /**
     * The first call only constructs the presenter; later calls, from further userInfo emissions,
     * call presenter.loadData().
     */
    fun loadData() {
        launch(Dispatchers.Main) {
            presenter?.let {
                it.loadData()
            } ?: run {
                presenter = PremiumPayPresenter3(this@PremiumPayDialogAct3)
            }
        }
    }

    /**
     * Offers to open the Play Store payment-methods page; the dialog is shown through showSafely.
     */
    fun showPaymentMethodsDialog() {
        showSafely(
            CustomDialog.create(
                this,
                getString(R.string.payment_methods),
                getString(R.string.tips_high_risk_card_pay),
                getString(R.string.go_to_update),
                null,
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        try {
                            startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/paymentmethods")).apply {
                                    setPackage("com.android.vending")
                                }
                            )
                        } catch (e: Throwable) {
                            // Cancellation is rethrown so an enclosing coroutine still stops; any
                            // other failure falls back to an intent without a fixed package, and a
                            // second failure is ignored.
                            if (e is CancellationException) {
                                throw e
                            }
                            // Fall back to any app that can open the link
                            runCatching { startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/paymentmethods"))
                            ) }
                        }
                    }

                    override fun cancel() {}
                },
                true
            )
        )
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must choose: the
     * positive "stay in" button opens the subscription screen and finishes this one, the negative
     * one only closes the dialog.
     */
    fun showCancelConfirmDialog() {
        val contentView = View.inflate(this, R.layout.dialog_subscription_cancel_confirm, null)
        val ivIcon = contentView.requireViewById<ImageView>(R.id.iv_icon)
        val tvTitle = contentView.requireViewById<TextView>(R.id.tv_title)
        val tvPositive = contentView.requireViewById<TextView>(R.id.tv_positive)
        val tvContent = contentView.requireViewById<TextView>(R.id.tv_content)
        val tvNegative = contentView.requireViewById<TextView>(R.id.tv_negative)

        ivIcon.setImageResource(R.drawable.bg_dialog_sign_success)
        tvTitle.setText(R.string.subscription_cancel_confirm_title)
        tvPositive.setText(R.string.stay_in)
        tvPositive.setTextColor(ContextCompat.getColor(this, R.color.white))
        tvPositive.setBackgroundResource(R.drawable.selector_button_rect_bg)
        tvNegative.setText(R.string.cancel)
        tvContent.setText(R.string.subscription_cancel_confirm_msg)

        val dialog = Dialog(this, R.style.MiddleDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        // Fixed width of 320dp converted to pixels; height wraps the content.
        val width = ViewUtils.dpToPx(this, 320f)
        val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.setContentView(contentView, params)

        DialogUtils.click(tvPositive) {
            dialog.dismissSafely()
            goToSubscription()
        }
        DialogUtils.click(tvNegative) {
            dialog.dismissSafely()
        }
        showSafely(dialog)
    }

    /**
     * The fade transition is applied after super.finish() so it animates this activity's exit.
     */
    override fun finish() {
        super.finish()
        UiUtils.applyActivityTransition(this, R.anim.fade_in, R.anim.fade_out, true)
    }

    fun allowsBackPress(): Boolean = false

    /**
     * A back-key down event is consumed and finishes with RESULT_CANCELED; the matching up event
     * and all other keys go to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return when {
            event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK -> {
                finishCanceled()
                true
            }
            else -> super.dispatchKeyEvent(event)
        }
    }

    fun onLoadSuccess() {
        hideProgress()
        hideWaitDialog()
    }

    /**
     * Creates the wait dialog lazily on first call, then shows the cached instance.
     */
    fun showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = CustomWaitDialog(this, R.style.dlg_transparent)
        }
        waitDialog?.let { showSafely(it) }
    }

    fun hideWaitDialog() {
        // Dismisses only when it exists and is currently showing.
        waitDialog?.takeIf { it.isShowing }?.let { it.dismissSafely() }
    }

    fun showNetworkErrorState() {
        showError(-1000, getString(R.string.universal_error_text), false)
    }

    /**
     * Hides the skeleton first; the first call inflates and caches the error layout with a
     * background color, later calls reuse it.
     */
    override fun showError(
        code: Int,
        msg: String,
        hasRetry: Boolean
    ) {
        listHelper?.hide()
        errorLayout?.let {
            ErrorViewHelper.showErrorView(this, it, code, msg, hasRetry, true)
        } ?: run {
            // The last argument to showErrorView differs between the cached path (true) and this
            // first-inflation path (false).
            errorLayout = LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                root.setBackgroundResource(R.color.bg)
                ErrorViewHelper.showErrorView(this@PremiumPayDialogAct3, this, code, msg, hasRetry, false)
            }
        }
    }

    fun finishCanceled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Unlike finishCanceled, this goes through finishAfterTransition.
     */
    fun finishWithResultOk() {
        setResult(Activity.RESULT_OK)
        finishAfterTransition()
    }

    override fun goSubscription() = goToSubscription()

    /**
     * Opens the subscription screen with source_type 0, then closes this dialog as canceled.
     */
    fun goToSubscription() {
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.SUBSCRIPTION).putExtra("source_type", 0))
        finishCanceled()
    }

    override fun destroy() {
        presenter?.release()
    }

    /**
     * Sets page-level log parameter p352 from the extra variation, then configures a horizontal
     * list whose skeleton uses three shimmer rows bound to the same adapter.
     */
    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, false)
        SideWalkLog.addPageUniversalParams(
            100,
            kotlin.Pair(
                "p352",
                BaseApp.get().getExtraVariation().toString()
            )
        )

        binding.rvProducts.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@PremiumPayDialogAct3, RecyclerView.HORIZONTAL, false)
            adapter = productPresenter
        }

        listHelper = SkeletonScreen(SkeletonConfig(binding.rvProducts).apply {
            layoutRes = R.layout.item_premium_pay_shimmer
            itemCount = 3
            adapter = productPresenter
        })
    }

    /**
     * Selecting a product redraws the benefit views for it; Subscribe acts only when the adapter
     * has a selected item.
     */
    override fun setListener() {
        productPresenter.listener = PremiumProductAdapter.Listener { item ->
                updateProductView(item)
        }

        // Close behaves like goToSubscription: the subscription screen opens and this one finishes
        // as canceled.
        DialogUtils.click(binding.ivClose) {
            DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.SUBSCRIPTION).putExtra("source_type", 0))
            finishCanceled()
        }

        DialogUtils.click(binding.tvSubscribe) {
            productPresenter.getSelectedItem()?.let { productData ->
                clickSub(productData)
            }
        }
    }

    /**
     * The branch depends on AppSettings.getLoginSettingValue(): 1 always shows a not-supported
     * dialog, 0 asks for authorization when a lastPurchase exists, and any other value requires a
     * lastPurchase before continuing.
     */
    fun clickSub(data: ModelPremiumPayProduct) {
        when (AppSettings.getLoginSettingValue()) {
            1 -> {
                showSafely(
                    CustomDialog.create(
                        this,
                        getString(R.string.pay_not_support),
                        getString(R.string.order_state_cancel_no_connect),
                        getString(R.string.ok),
                        "",
                        null,
                        true
                    )
                )
                return
            }
            0 -> {
                presenter?.lastPurchase?.let {
                    showAccountAuthorizeDialog(it)
                    return
                }
            }
            else -> {
                if (presenter?.lastPurchase == null) {
                    showSafely(
                        CustomDialog.createDialog(
                            this,
                            getString(R.string.dialog_title),
                            getString(R.string.payment_billing_not_ready),
                            getString(R.string.ok),
                            getString(R.string.support),
                            object : CustomDialog.DialogListener {
                                override fun onConfirm() {}

                                // Support opens the recharge help center (the first commit's BillingUnavailableListener exists nowhere).
                                override fun cancel() {
                                    DialogUtils.startActivity(this@PremiumPayDialogAct3, Intent(this@PremiumPayDialogAct3, RechargeHelperActivity::class.java))
                                }
                            }
                        )
                    )
                    return
                }

                // The selected product matches the product of the existing purchase: if it no
                // longer auto-renews, the user is sent to Play's subscription page for this sku
                // and package; if it still renews, a repeat-purchase toast is shown instead of
                // paying.
                if (presenter?.lastPurchase?.products?.get(0) == data.id) {
                    if (presenter?.lastPurchase?.isAutoRenewing == false) {
                        val productId = presenter?.lastPurchase?.products?.get(0)
                        val uriBuilder = StringBuilder("https://play.google.com/store/account/subscriptions")
                            .append("?sku=").append(productId)
                            .append("&package=").append(packageName)
                        // Set before launching so onResume re-queries orders when the user comes
                        // back from the Play page.
                        needRefreshOnResume = true
                        try {
                            startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(uriBuilder.toString())).apply {
                                    setPackage("com.android.vending")
                                }
                            )
                        } catch (e: Throwable) {
                            if (e is CancellationException) {
                                throw e
                            }
                            // Fall back to any app that can open the link
                            runCatching { startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(uriBuilder.toString()))
                            ) }
                        }
                    } else {
                        ToastUtils.show(R.string.ugc_repeat_pay)
                    }
                    return
                }
            }
        }

        // Reached with setting 0 and no lastPurchase, or with another setting and a lastPurchase
        // for a different product than the selected one.
        launch(Dispatchers.Main) {
            showProgress()
            presenter?.pay(data)
        }
    }

    /**
     * Continue launches presenter.accountAuthorize on the main dispatcher with the given purchase
     * and null; cancel does nothing.
     */
    fun showAccountAuthorizeDialog(purchase: Purchase) {
        showSafely(
            CustomDialog.create(
                this,
                "",
                getString(R.string.authorize_reminder),
                getString(R.string.continue_),
                getString(R.string.cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        launch(Dispatchers.Main) {
                            presenter?.accountAuthorize(purchase, null)
                        }
                    }

                    override fun cancel() {}
                },
                false
            )
        )
    }

    /**
     * Redraws the benefit sections for one product; each section is shown when its data exists and
     * hidden otherwise, so switching products never leaves stale sections visible.
     */
    fun updateProductView(data: ModelPremiumPayProduct) {
        // Multiplier for totals by product type: 1 gives 4, 2 gives 52, 3 gives 12, and any other
        // type gives 1.
        val showMonths = when (data.type) {
            1 -> 4
            2 -> 52
            3 -> 12
            else -> 1
        }

        // First extra gift with category 2 and type 6; the coin-gift row also requires
        // OfferWall.isAdEnabled.
        val coinGift = data.extraGiftBag?.firstOrNull {
            it.category == 2 && it.type == 6
        }

        if (OfferWall.isAdEnabled &&
            coinGift != null
        ) {
            binding.clCoinGift.visibility = View.VISIBLE
            binding.tvCoinGift.text = getString(
                R.string.premium_extra_coin,
                coinGift.goods.toInt()
            )
        } else {
            binding.clCoinGift.visibility = View.GONE
        }

        // Without a bookCfg from the presenter the daily-coins section is hidden. Type 1 uses
        // premiumMonth, 2 premiumYear, and every other type premiumSeason. Example: type 1 with
        // premiumMonth 10 shows 10 per day and 10 × 4 = 40 in total.
        presenter?.bookCfg?.let {
            val dailyCions = when (data.type) {
                1 -> it.premiumMonth
                2 -> it.premiumYear
                else -> it.premiumSeason
            }

            binding.clDailyCoins.visibility = View.VISIBLE
            binding.tvTotalCoins.text = getString(R.string.premium_coins, dailyCions * showMonths)
            binding.tvDailyCoins.text = getString(R.string.premium_coins_day, dailyCions)
        } ?: run {
            binding.clDailyCoins.visibility = View.GONE
        }

        // The first regular gift of type 3 drives the fast-pass row; its goods value picks the
        // plural form and the label follows the product type, with types other than 1 and 3 using
        // the yearly text.
        data.giftBag?.firstOrNull { it.type == 3 }?.let {
            binding.clFastPass.visibility = View.VISIBLE
            binding.tvFastPassHours.text = resources.getQuantityString(
                R.plurals.premium_iap_ls_hours,
                it.goods.toInt(),
                NumberFormatter.formatCount(it.goods, false)
            )
            binding.tvFastPassLabel.text = when (data.type) {
                3 -> getString(R.string.subscription_exclusive_love_quarterly)
                1 -> getString(R.string.subscription_exclusive_love_monthly)
                else -> getString(R.string.subscription_exclusive_love_yearly)
            }
        } ?: run {
            binding.clFastPass.visibility = View.GONE
        }

        // The first first-purchase gift of type 3 gives the bonus row; the hours are multiplied by
        // showMonths, so goods 5 on a type 3 product shows 5 × 12 = 60.
        data.firstGiftBag?.firstOrNull {
            it.type == 3
        }?.let {
            binding.clBonusFastPass.visibility = View.VISIBLE
            binding.tvBonusFastPassHours.text = getString(
                R.string.premium_iap_ls_hours,
                NumberFormatter.formatCount(it.goods * showMonths, false)
            )
            binding.tvBonusFastPass.text =
                getString(R.string.iap_ls_fast_hours, it.goods.toInt())
        } ?: run {
            binding.clBonusFastPass.visibility = View.GONE
        }
    }

    override fun onProductsLoaded(data: List<ModelPremiumPayProduct>) {
        // The activity's preMdl and preMdlID are copied into locals first because inside run these
        // names resolve to the adapter's own properties.
        val mdl = preMdl
        val mdlId = preMdlID
        productPresenter.run {
            dataList.clear()
            dataList.addAll(data)
            // With two or more products the second one starts selected, otherwise the first: three
            // products select index 1, one product selects index 0.
            selectedPosition = if (dataList.size > 1) 1 else 0
            preMdl = mdl
            preMdlID = mdlId
            notifyDataSetChanged()
        }

        hideProgress()
        listHelper?.hide()
        errorLayout?.root?.visibility = View.GONE

        // Benefit views are filled only when the adapter reports a selected item.
        productPresenter.getSelectedItem()?.let {
            updateProductView(it)
        }
    }

    fun onPurchaseUpdated(purchase: Purchase?) {}

    override suspend fun subscriptionSuccess(
        giftList: List<ModelPremiumGift>?,
        price: Float
    ) {
        hideProgress()
        hideWaitDialog()
        // Opens the success screen with the gifts serialized to JSON, an empty list when giftList
        // is null, before logging and finishing with RESULT_OK.
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(giftList ?: emptyList<ModelPremiumGift>())), preMdl, preMdlID)

        productPresenter.getSelectedItem()?.let {
            // hitGiftBag is true when any returned gift is of gift type 2, and false when giftList is
            // null.
            val hitGiftBag = giftList?.any {
                it.giftType == 2
            } ?: false
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.100.3",
                    preMdl,
                    preMdlID,
                    p = "p78=${presenter?.lastPurchase?.products?.get(0)}" +
                            "|||p80=${it.name}" +
                            "|||p370=${StringUtil.formatFloat(price)}" +
                            "|||p829=$hitGiftBag"
                )
            )
        }

        finishWithResultOk()
    }

    suspend fun subscriptionSyncSuccess(
        premiumSync: ModelPremiumSync,
        price: Float
    ) {
        hideProgress()
        hideWaitDialog()
        // Same sequence as subscriptionSuccess, but the gifts come from the sync result's giftBag.
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(premiumSync.giftBag ?: emptyList<ModelPremiumGift>())), preMdl, preMdlID)

        productPresenter.getSelectedItem()?.let {
            // Unlike subscriptionSuccess, this checks the selected product's first-purchase gifts
            // rather than the returned gifts.
            val hitGiftBag = !it.firstGiftBag.isNullOrEmpty()
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.100.3",
                    preMdl,
                    preMdlID,
                    p = "p78=${presenter?.lastPurchase?.products?.get(0)}" +
                            "|||p80=${it.name}" +
                            "|||p370=${StringUtil.formatFloat(price)}" +
                            "|||p829=$hitGiftBag"
                )
            )
        }

        finishWithResultOk()
    }

    override fun showMainPopup(popup: ModelMainPopup?) {}

    /**
     * Hides the error view, shows the skeleton again and asks the presenter to query orders with
     * true.
     */
    override fun refreshAfterNetworkRestore() {
        launch(Dispatchers.Main) {
            errorLayout?.root?.visibility = View.GONE
            listHelper?.show()
            presenter?.queryExceptionOrder(true)
        }
    }

    fun onPaymentResult(
        resultCode: Int,
        isLast: Boolean,
        coins: Long,
        hasGiftBag: Boolean
    ) {
        // Only a positive resultCode acts, finishing with RESULT_OK; zero or negative codes leave
        // the screen open.
        when {
            resultCode > 0 -> finishWithResultOk()
        }
    }

    fun onCoinsLoaded(
        coins: ModelUserCoin,
        lastFreeWorks: List<Long>,
        lastFreeChapters: List<Long>,
        userInsufficient: Boolean
    ) {
        // Re-applies the p352 page parameter before logging event 2.100 with the current module
        // values.
        SideWalkLog.addPageUniversalParams(
            100,
            kotlin.Pair(
                "p352",
                BaseApp.get().getExtraVariation().toString()
            )
        )
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.100",
                preMdl,
                preMdlID
            )
        )

        val type = coins.type
        val balance = coins.timeGoods

        // The coin type is the result code here, so a positive type finishes the screen at once;
        // isLast is true unless the last purchase is known to have stopped auto-renewing.
        onPaymentResult(type, presenter?.lastPurchase?.isAutoRenewing != false, balance, true)

        // An authorization prompt appears only when a lastPurchase exists, the flag is false, the
        // type is zero or negative and the user is logged in.
        presenter?.lastPurchase?.let {
            if (!userInsufficient && coins.type <= 0 &&
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                )[UserViewModel::class.java].isLogin()
            ) {
                showAccountAuthorizeDialog(it)
            }
        }
    }

    /**
     * Every userInfo change triggers loadData, so the presenter is created or reloaded whenever
     * the observed user info emits while this activity is active.
     */
    override fun initData() {
        userViewModel.userInfo.observe(this) {
            loadData()
        }
    }

    /**
     * Runs at most once per trip to the Play subscription page, because the flag is cleared right
     * after the query is launched.
     */
    override fun onResume() {
        super.onResume()
        if (needRefreshOnResume) {
            launch(Dispatchers.Main) {
                showProgress()
                presenter?.queryExceptionOrder(true)
            }
            needRefreshOnResume = false
        }
    }

    /**
     * Tells the presenter whether the screen is visible; it is set false before super.onStop() so
     * the flag drops before the stop completes.
     */
    override fun onStart() {
        super.onStart()
        presenter?.isForeground = true
    }

    override fun onStop() {
        presenter?.isForeground = false
        super.onStop()
    }

    override fun getActivity(): BaseActivity<*> = this
}
