/*
 * Shows the premium subscription plans and lets the user pick one. Each subscribe tap is checked
 * against the account state before it buys the plan, opens the Play subscription settings, or
 * sends the user to another page. The page implements PremiumPayView, so its overridden callbacks
 * receive plans, user info, errors and purchase results. A PremiumPayPresenter3, built on the
 * first loadData call, holds the last Play purchase and the book config the page reads. The
 * product adapter's selected item is the shared state that price texts, detail sections and every
 * subscribe button go by. initCustom prepares the plan list and skeleton; initData binds the
 * ahead-comics header and observers, then launches loadData.
 */
package com.elnonix.manga.payment.premium.pay3

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.squareup.moshi.JsonClass
import com.elnonix.manga.R
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumBookCfg
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.model.pay.ModelPremiumRight
import com.elnonix.manga.model.pay.ModelPremiumSync
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.PaymentVM
import com.elnonix.manga.payment.premium.PremiumPayActivity2
import com.elnonix.manga.payment.premium.PremiumSuccessActivity
import databinding.ActivityPremiumPay3Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import ab.NumberFormatter
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BaseModel
import unnamed.BenefitsPagerAdapter
import unnamed.PremiumPayView
import unnamed.PremiumProductAdapter
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.StringUtil
import unnamed.ToastUtils
import unnamed.ViewUtils
import shared.manga.core.base.ads.OfferWall
import unnamed.dismissSafely
import unnamed.showSafely

/**
 * The binding is inflated by BaseActivity from ActivityPremiumPay3Binding, so every view used
 * below comes from that one layout.
 */
class PremiumPayActivity3 : BaseActivity<ActivityPremiumPay3Binding>(ActivityPremiumPay3Binding::inflate), PremiumPayView {

    companion object {
        /**
         * Default for a missing "source_type" extra; the only other value this file compares
         * against is 7, in onProductsLoaded.
         */
        const val SOURCE_NONE = 0

        /** Opens the page; [sourceType] tells where from (7 the recharge store, which preselects the first plan). */
        @JvmStatic
        @JvmOverloads
        fun start(context: android.content.Context, sourceType: Int = SOURCE_NONE, mdl: String = "", et: String = "") {
            // The extra written here is read back in both initCustom and initData, and mdl/et go
            // to DialogUtils as the page's log context.
            DialogUtils.startActivity(context, Intent(context, PremiumPayActivity3::class.java).putExtra("source_type", sourceType), mdl, et)
        }
    }

    /**
     * Holds the plan list and selectedPosition; whatever getSelectedItem returns is the plan that
     * every subscribe button, the gift lists and resubscribe act on.
     */
    private val productAdapter by lazy {
        PremiumProductAdapter()
    }
    /**
     * Its productDetails LiveData only triggers a redraw of the plan list, and loadPremiumAd is
     * started once from initData.
     */
    private val paymentVm by viewModels<PaymentVM>()
    override var loadingDialog: Dialog? = null
    /**
     * Read from the intent, then used to choose the initial plan and forwarded unchanged when the
     * page hands off to the subscription route.
     */
    private var sourceType = SOURCE_NONE
    /**
     * Stays null until the first loadData call; every use goes through ?., so taps or callbacks
     * that arrive earlier simply do nothing.
     */
    var presenter: PremiumPayPresenter3? = null
    /**
     * Placeholder rows over rvProducts; it is hidden when plans or an error arrive and shown again
     * when the network comes back.
     */
    private var recyclerHelper: SkeletonScreen? = null
    /**
     * Assigned only in showMainPopup's else branch, when the discount entry is not shown;
     * handleExit reads it to decide on the retain dialog.
     */
    private var mainPopup: ModelMainPopup? = null
    private var popupText: String? = null
    /**
     * Created from the vsError stub on the first showError and then reused, because a ViewStub can
     * be inflated only once.
     */
    private var stubView: LayoutDataEmptyBinding? = null
    /**
     * Raised just before sending the user to the Play subscription settings, so that coming back
     * triggers one reload in onResume.
     */
    private var needRefreshOnResume = false

    fun useImmersiveLayout() = true

    // PremiumPayView
    override fun getActivity(): BaseActivity<*> = this

    override fun supportToolBar(): Boolean = false

    /**
     * Releases the presenter; nothing else is torn down here.
     */
    override fun destroy() {
        presenter?.release()
    }

    /**
     * Goes through the same error-view path and code -1000 as showNetworkError; only the message
     * text differs.
     */
    override fun showEmpty() = showError(-1000, getString(R.string.content_empty), false)

    override fun showLoginInvalid() {
        // Keeps the page's preMdl and preMdlID as the log context of the login page.
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    /** Google Play holds the payment: the user is sent to fix the payment method. */
    override fun showGracePeriodDialog() = showPaymentMethodsDialog()

    /** The old subscription is gone: the selected plan is bought anew. */
    override fun resubscribe(purchase: Purchase) {
        // Routes through clickSub, so a resubscribe passes the same account-status checks as a
        // button tap; with no selected plan nothing happens.
        productAdapter.getSelectedItem()?.let { clickSub(it) }
    }

    override fun onProductsLoaded(data: List<ModelPremiumPayProduct>) {
        // The log values are captured before run, because inside the adapter's scope preMdl may
        // resolve to the adapter's own member; this way the assignments below copy the page's
        // values.
        val mdl = preMdl
        val mdlId = preMdlID
        productAdapter.run {
            dataList.clear()
            dataList.addAll(data)
            // With two or more plans the second one (index 1) is preselected, unless the source is
            // 7 or there is only one plan. Example: 3 plans and source 0 gives 1; 3 plans and
            // source 7 gives 0; 1 plan gives 0.
            selectedPosition = if (dataList.size > 1 && sourceType != 7) 1 else 0
            preMdl = mdl
            preMdlID = mdlId
            notifyDataSetChanged()
        }
        // Once data arrives, the progress, the skeleton and any earlier error view are all
        // cleared, so a successful reload replaces the error screen.
        hideProgress()
        recyclerHelper?.hide()
        stubView?.root?.visibility = View.GONE

        // Bind the selected product
        productAdapter.getSelectedItem()?.let {
            // Only the long variant of the button text goes on tvSubscribe; bindProductDetails
            // puts the short price variant on the bottom button.
            bindProductDetails(it)
            binding.tvSubscribe.text = getPriceButtonText(it, false)
        }
    }

    /**
     * Only ModelPremiumRight entries of benefits survive the filter; gift lists are passed as
     * null, so both gift sections end up hidden.
     */
    override fun showUserInfo(coin: ModelUserCoin, firstProduct: Boolean, benefits: List<Any>?) =
        onUserCoinsLoaded(coin, null, null, firstProduct, benefits?.filterIsInstance<ModelPremiumRight>())

    fun onUserCoinsLoaded(
        coins: ModelUserCoin,
        subGifts: List<ModelPremiumGift>?,
        specialGifts: List<ModelPremiumGift>?,
        isSubscribing: Boolean,
        rights: List<ModelPremiumRight>? = null
    ) {
        // Logged on every user-info delivery, not once per page.
        SideWalkLog.logEvent(EventLog(2, "2.20", preMdl, preMdlID))
        val subType = coins.type
        val nextAt = coins.timeGoods
        // False only when a last purchase exists and has stopped auto-renewing; with no purchase
        // at all it counts as not canceling.
        val notCanceling = presenter?.lastPurchase?.isAutoRenewing != false
        // updateUserInfo may finish this page or open the subscription page, but the binding below
        // still runs on the closing page.
        updateUserInfo(subType, notCanceling, true, nextAt)
        // Ask for account authorization when a purchase exists but no premium is active
        val presenter = presenter
        if (presenter != null) {
            val purchase = presenter.lastPurchase
            // Authorization is offered only when a Play purchase exists, the caller's flag is
            // false and the coin type shows no active premium (0 or below), and only when the user
            // is logged in.
            if (purchase != null && !isSubscribing && coins.type <= 0) {
                // Obtained from the app-wide store, so this is the same UserViewModel instance
                // other pages see.
                val userVm = ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                ).get(UserViewModel::class.java)
                if (userVm.isLogin()) showAccountAuthorizeDialog(purchase)
            }
        }
        // Bind sub cycle gifts
        if (!subGifts.isNullOrEmpty()) {
            binding.layoutGifts.visibility = View.VISIBLE
            binding.rvGifts.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val adapter = PremiumSuccessActivity.GiftAdapter(subGifts)
            binding.rvGifts.adapter = adapter
            // Tapping the gift row buys the selected plan, just like the subscribe buttons.
            binding.rvGifts.click { productAdapter.getSelectedItem()?.let { clickSub(it) } }
        } else {
            binding.layoutGifts.visibility = View.GONE
        }
        // Bind perk/addon gifts
        if (!specialGifts.isNullOrEmpty() && AppSettings.language.coerceAtLeast(0) == 0) {
            binding.layoutSpecialGifts.visibility = View.VISIBLE
            binding.rvSpecialGifts.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val adapter = PremiumSuccessActivity.GiftAdapter(specialGifts)
            binding.rvSpecialGifts.adapter = adapter
            binding.rvSpecialGifts.click { productAdapter.getSelectedItem()?.let { clickSub(it) } }
        } else {
            binding.layoutSpecialGifts.visibility = View.GONE
        }
        // Bind subscription privileges
        binding.rvPrivileges.layoutManager = GridLayoutManager(this, 3)
        val privilegeAdapter = BenefitsPagerAdapter(rights ?: emptyList())
        binding.rvPrivileges.adapter = privilegeAdapter
    }

    fun showWaitDialog() {
        showLoading()
    }

    fun hideWaitDialog() {
        // Dismisses only a dialog that is currently showing, so calling this twice, or before any
        // loading dialog exists, is harmless.
        loadingDialog?.let { if (it.isShowing) it.dismissSafely() }
    }

    /**
     * Clears both kinds of busy indicator without starting any reload.
     */
    fun onRetry() {
        hideProgress()
        hideWaitDialog()
    }

    override fun showError(error: Int, msg: String, isEmpty: Boolean) {
        // The progress and the skeleton are hidden first so they cannot cover the error view.
        hideProgress()
        recyclerHelper?.hide()
        // Later calls reuse the inflated view; the stub branch runs at most once because stubView
        // is set right after the first inflate.
        val v = stubView
        if (v != null) {
            ErrorViewHelper.showErrorView(this, v, error, msg, isEmpty, true)
        } else {
            val root = binding.vsError.inflate()
            val sv = LayoutDataEmptyBinding.bind(root).also { stubView = it }
            sv.root.setBackgroundResource(R.color.white_dark_1212)
            stubView?.root?.run {
                // The root's insets listener sets bottom padding to 0, so the error view adds the
                // navigation bar height itself to keep its content above the bar.
                val navBarHeight = ViewUtils.getNavigationBarHeight(binding.root)
                setPaddingRelative(paddingStart, paddingTop, paddingEnd, navBarHeight)
            }
            ErrorViewHelper.showErrorView(this, stubView, error, msg, isEmpty, false)
        }
    }

    /**
     * Uses the same -1000 code as showEmpty, with the network error text.
     */
    fun showNetworkError() = showError(-1000, getString(R.string.network_error), false)

    override fun goSubscription() = openSubscription()

    fun openSubscription() {
        val src = sourceType
        // The current source type goes with the user, and finish removes this page so back does
        // not return to it.
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.SUBSCRIPTION).putExtra("source_type", src), preMdl, preMdlID)
        finish()
    }

    /**
     * Steps run in order: hide the indicators, open the success page with the gift list as JSON
     * (an empty list when null), log, set RESULT_OK for the caller, then close.
     */
    override suspend fun subscriptionSuccess(gifts: List<ModelPremiumGift>?, localPrice: Float) {
        hideProgress()
        hideWaitDialog()
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(gifts ?: emptyList<ModelPremiumGift>())), preMdl, preMdlID)
        productAdapter.getSelectedItem()?.let { product ->
            val adBag = gifts?.firstOrNull { bag -> bag.giftType == 2 }
            // Logged only when a plan is selected; the first product id of the last purchase and
            // the formatted local price go into the same event.
            SideWalkLog.logEvent(EventLog(2, "2.20.3", preMdl, preMdlID,
                p = "p78=${presenter?.lastPurchase?.products?.get(0)}|||p80=${product.name}|||p370=${StringUtil.formatFloat(localPrice)}|||p829=${adBag != null}"))
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Same flow as the override above, but the gift list is taken from sync.giftBag.
     */
    suspend fun subscriptionSuccess(sync: ModelPremiumSync, localPrice: Float) {
        hideProgress()
        hideWaitDialog()
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(sync.giftBag ?: emptyList<ModelPremiumGift>())), preMdl, preMdlID)
        productAdapter.getSelectedItem()?.let { product ->
            val adBag = sync.giftBag?.firstOrNull { bag -> bag.giftType == 2 }
            SideWalkLog.logEvent(EventLog(2, "2.20.3", preMdl, preMdlID,
                p = "p78=${presenter?.lastPurchase?.products?.get(0)}|||p80=${product.name}|||p370=${StringUtil.formatFloat(localPrice)}|||p829=${adBag != null}"))
        }
        setResult(RESULT_OK)
        finish()
    }

    @SuppressLint("InflateParams")
    fun showCancelDialog() {
        val view = View.inflate(this, R.layout.dialog_warn, null)
        val imgBooks = view.requireViewById<ImageView>(R.id.iv_icon)
        val textTitle = view.requireViewById<TextView>(R.id.tv_title)
        val textCancel = view.requireViewById<TextView>(R.id.tv_cancel)
        val textMessage = view.requireViewById<TextView>(R.id.tv_dlg_content)
        val textConfirm = view.requireViewById<TextView>(R.id.tv_confirm)
        imgBooks.setImageResource(R.drawable.ic_bell)
        textTitle.setText(R.string.premium_cancel_title)
        textCancel.setText(R.string.premium_cancel)
        textCancel.setTextColor(ContextCompat.getColor(this, R.color.white_color))
        textCancel.setBackgroundResource(R.drawable.item_click_ec61_corner)
        textConfirm.setText(R.string.dlg_cancel)
        textMessage.setText(R.string.premium_message_more)

        // Both back and outside touches are disabled, so the dialog closes only through its two
        // buttons; its width is fixed at 320dp.
        val dialog = Dialog(this, R.style.dlg_transparent).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(view, LinearLayout.LayoutParams(ViewUtils.dpToPx(this@PremiumPayActivity3, 320f), LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        textCancel.click {
            dialog.dismissSafely()
            finish()
        }
        textConfirm.click { dialog.dismissSafely() }
        dialog.showSafely()
    }

    /**
     * Offered when Play holds the payment; the confirm button sends the user to the Play
     * payment-methods page.
     */
    fun showPaymentMethodsDialog() {
        CustomDialog.createDialog(this,
            getString(R.string.tips),
            getString(R.string.hint_payment_cancel_error),
            getString(R.string.cancel),
            null,
            object : CustomDialog.DialogListener {
                override fun cancel() {}
                override fun onConfirm() {
                    val self = this@PremiumPayActivity3
                    // First aimed at the Play Store app. If that start throws, for example when
                    // the app is absent, the same link is retried without a package so any handler
                    // can open it. A second failure is swallowed by runCatching.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        intent.setPackage("com.android.vending")
                        self.startActivity(intent)
                    } catch (t: Throwable) {
                        // A CancellationException is rethrown rather than handled as a failed
                        // start.
                        if (t is CancellationException) {
                            throw t
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        runCatching { self.startActivity(intent) }
                    }
                }
            }, true).showSafely()
    }

    override fun refreshAfterNetworkRestore() {
        // Runs on the main dispatcher: hide the error, show the skeleton, then reload through the
        // presenter. Before a presenter exists, only the views change.
        launch(Dispatchers.Main) {
            stubView?.root?.visibility = View.GONE
            recyclerHelper?.show()
            presenter?.loadData()
        }
    }

    override fun updateUserInfo(subType: Int, isSubscribing: Boolean, fromServer: Boolean, nextAt: Long) {
        // Decides by subType: 2 opens the subscription page (which also closes this one), any
        // other positive value closes the page, and 0 or below shows the plans. Example: subType 1
        // closes the page.
        if (subType == 2) {
            openSubscription()
        } else if (subType > 0) {
            finish()
        } else {
            binding.rvProducts.visibility = View.VISIBLE
            binding.tvProductsTitle.visibility = View.VISIBLE
            // Depends on initData having already set layoutAheadComics visibility. When the ahead
            // block shows, its own subscribe row replaces the main button and hint.
            if (binding.layoutAheadComics.visibility == View.VISIBLE) {
                binding.tvSubscribe.visibility = View.GONE
                binding.tvSubscribeHint.visibility = View.GONE
                binding.layoutAheadSubscribe.visibility = View.VISIBLE
            } else {
                binding.tvSubscribe.visibility = View.VISIBLE
                binding.tvSubscribeHint.visibility = View.VISIBLE
            }
        }
    }

    override fun showMainPopup(p: ModelMainPopup?) {
        // Read from the app-wide NewDeviceViewModel, so a popup shown by another page blocks the
        // entry here.
        val isShowingPopup = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(NewDeviceViewModel::class.java).popupShowing
        // 3841 marks the discount gift popup as already shown for this version
        if (!isShowingPopup && !AppSettings.hasLoginSettingValue() && p != null && p.show && 3841 <= AppSettings.rechargeDiscountGiftDialogVersion) {
            binding.viewDiscountEntry.click {
                // The tap event's own mdl and et become the log context of the discount page.
                val log = EventLog(1, "2.20.7", preMdl, preMdlID)
                SideWalkLog.logEvent(log)
                DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.DISCOUNT_GIFT), log.mdl, log.et)
            }
            // A separate event type is logged each time the entry is made visible.
            SideWalkLog.logEvent(EventLog(3, "2.20.7", preMdl, preMdlID))
            binding.viewDiscountEntry.visibility = View.VISIBLE
        } else {
            // Stored even when p is null, so a null popup later makes handleExit finish directly.
            mainPopup = p
            binding.viewDiscountEntry.visibility = View.GONE
            binding.viewDiscountTip.visibility = View.GONE
        }
    }

    fun onPurchaseRefresh() {
        // Triggered by the restore button, by coin-info changes and by the no-purchase dialog in
        // clickSub; false is passed through to the presenter unchanged.
        launch(Dispatchers.Main) { presenter?.queryExceptionOrder(false) }
    }

    fun onProductsUpdated(purchase: Purchase?) {
        // The purchase argument is not read; all plan cells are simply redrawn.
        productAdapter.notifyDataSetChanged()
    }

    override fun back() = handleExit()

    fun handleExit() {
        // The retain dialog is considered only when no login setting value exists, and only when a
        // stored popup with show set is present.
        if (!AppSettings.hasLoginSettingValue()) {
            val p = mainPopup
            // The version check is the inverse of showMainPopup's. Writing 3841 below means the
            // dialog appears at most once; later exits finish directly, and later visits show the
            // discount entry instead.
            if (p != null && p.show && 3841 > AppSettings.rechargeDiscountGiftDialogVersion && mainPopup != null) {
                CustomDialog.createDialog(this, getString(R.string.premium_retain_title), getString(R.string.premium_retain_content, popupText ?: ""),
                    getString(R.string.premium_retain_get), getString(R.string.dlg_cancel),
                    object : CustomDialog.DialogListener {
                        // Confirm logs its own event, opens the discount page with that event's
                        // context, and then closes this page.
                        override fun onConfirm() {
                            val self = this@PremiumPayActivity3
                            val log = EventLog(1, "2.20.6", self.preMdl, self.preMdlID)
                            SideWalkLog.logEvent(log)
                            DialogUtils.startActivity(self, PaymentRoutes.intent(self, PaymentRoutes.DISCOUNT_GIFT), log.mdl, log.et)
                            self.finish()
                        }

                        // Declining also closes the page, so either button leaves it.
                        override fun cancel() { finish() }
                    }).showSafely()
                // Logged once when the dialog is shown, before the version is raised.
                SideWalkLog.logEvent(EventLog(4, "2.20.6", preMdl, preMdlID))
                AppSettings.rechargeDiscountGiftDialogVersion = 3841
                return
            }
        }
        finish()
    }

    fun showAccountAuthorizeDialog(purchase: Purchase) {
        // The title is empty; the callback object receives both this page and the purchase being
        // authorized.
        CustomDialog.createDialog(this, "",
            getString(R.string.premium_authorize),
            getString(R.string.dlg_confirm), getString(R.string.dlg_cancel),
            PremiumPayActivity3AccountAuthorizeCallback(this, purchase), false).showSafely()
    }

    override fun initCustom() {
        // Adds p352, the app's variation value, as a universal log parameter under page 20.
        SideWalkLog.addPageUniversalParams(20, "p352" to BaseApp.get().variation.toString())
        ViewUtils.setLightStatusBarIfDark(this, true)
        binding.tvTitle.setText(R.string.get_premium)
        // Posted so the scroll happens after the first layout pass and the page opens at the top.
        binding.root.post { binding.svContent.scrollTo(0, 0) }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only left and right system-bar insets are applied; top and bottom padding are forced
            // to 0, so content draws behind the status and navigation bars.
            v.setPadding(systemBars.left, 0, systemBars.right, 0)
            insets
        }
        // Read here and again in initData from the same extra, so both places see the same value.
        sourceType = intent.getIntExtra("source_type", SOURCE_NONE)
        binding.rvProducts.apply {
            // With nested scrolling off, the horizontal plan list does not hand its scrolls to the
            // surrounding svContent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@PremiumPayActivity3, RecyclerView.HORIZONTAL, false)
            adapter = productAdapter
        }
        // Shows three item_premium_skeleton rows over the plan list until real plans replace them.
        recyclerHelper = SkeletonScreen(SkeletonConfig(binding.rvProducts).apply {
            adapter = productAdapter
            layoutRes = R.layout.item_premium_skeleton
            itemCount = 3
        })
    }

    override fun initData() {
        sourceType = intent.getIntExtra("source_type", SOURCE_NONE)
        val aheadComicsId = intent.getStringExtra("aheadComicsId") ?: ""
        val aheadComicsCover = intent.getStringExtra("aheadComicsCover") ?: ""
        val aheadChapterCount = intent.getIntExtra("aheadChapterCount", 0)
        // The ahead block needs a non-blank comic id, a chapter count above 0 and a language
        // setting of 0 (negatives clamped); otherwise the header switches to its other background.
        if (aheadComicsId.isNotBlank() && aheadChapterCount > 0 && AppSettings.language.coerceAtLeast(0) == 0) {
            binding.layoutAheadComics.visibility = View.VISIBLE
            binding.layoutHeader.setBackgroundResource(R.drawable.bg_premium_v3)
            loadAheadComics(aheadComicsId)
            ImageLoader.loadImage(binding.ivAheadCover, aheadComicsCover, ViewUtils.dpToPx(this, 90f), 0.75f, true)
            // The quantity string picks the plural form for the count and also receives the count
            // as its format argument.
            val chapterText = resources.getQuantityString(R.plurals.count_chapters, aheadChapterCount, aheadChapterCount)
            val chapters = "+$chapterText"
            val spanText = SpannableString(chapters).apply {
                // The span covers the first (digits of count + 1) characters. For a count of 12
                // that is 3 characters, which is the "+" and the number when the plural text
                // begins with the number.
                setSpan(
                    AbsoluteSizeSpan(18, true), 0,
                    aheadChapterCount.toString().length + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            binding.tvAheadChapters.text = spanText
            binding.tvAheadLabel.visibility = View.VISIBLE
            binding.tvAheadHint.visibility = View.VISIBLE
        } else {
            binding.layoutAheadComics.visibility = View.GONE
            binding.layoutHeader.setBackgroundResource(R.drawable.bg_premium_v3_2)
        }

        // Bind user data
        val userVm = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(UserViewModel::class.java)
        userVm.userInfo.observe(this) {
            productAdapter.getSelectedItem()?.let { product ->
                binding.tvSubscribe.text = getPriceButtonText(product, false)
            }
        }
        userVm.coinInfo.observe(this) { onPurchaseRefresh() }
        userVm.loggedIn.observe(this) {
            // Fires on any loggedIn change, but reloads only while isLogin() reports true.
            if (userVm.isLogin()) refreshAfterNetworkRestore()
        }
        paymentVm.productDetails.observe(this) { productAdapter.notifyDataSetChanged() }
        // Started once per page creation, before the plans are loaded.
        paymentVm.loadPremiumAd(true)
        // The page's presenter (and with it the plans) starts here.
        launch(Dispatchers.Main) { loadData() }
    }

    suspend fun loadData() {
        // The first call only constructs the presenter; later calls reload through the existing
        // one.
        val presenter = presenter
        if (presenter == null) {
            this.presenter = PremiumPayPresenter3(this)
        } else {
            presenter.loadData()
        }
    }

    private fun loadAheadComics(aheadComicsId: String) {
        // The favorites query runs on the IO dispatcher; all view work is switched back to Main.
        launch(Dispatchers.IO) {
            val aheadComicsList = AppDatabase.favoriteComicsDao()
                .getUpdatedExcept(AppSettings.userId, AppSettings.language.coerceAtLeast(0), aheadComicsId)
            // With three or more local favorites, the first three covers are used and no request
            // is made.
            if (aheadComicsList.size >= 3) {
                withContext(Dispatchers.Main) {
                    ImageLoader.loadCover(
                        binding.ivCover1,
                        "http://img.covers.example/${aheadComicsList[0].cover}",
                        ViewUtils.dpToPx(this@PremiumPayActivity3, 70f),
                        0.75f,
                        true
                    )
                    ImageLoader.loadCover(
                        binding.ivCover2,
                        "http://img.covers.example/${aheadComicsList[1].cover}",
                        ViewUtils.dpToPx(this@PremiumPayActivity3, 70f),
                        0.75f,
                        true
                    )
                    ImageLoader.loadCover(
                        binding.ivCover3,
                        "http://img.covers.example/${aheadComicsList[2].cover}",
                        ViewUtils.dpToPx(this@PremiumPayActivity3, 70f),
                        0.75f,
                        true
                    )
                }
            } else {
                // Fewer than three local comics: ask the server for the rest
                val mangaIds = ArrayList<String>().apply {
                    add(aheadComicsId)
                }
                val comicsList = ArrayList<ModelAheadComics>()
                aheadComicsList.forEach {
                    mangaIds.add(it.mangaId)
                    // Local cover paths get the host prefix here, while covers returned by the
                    // server are used as they come.
                    comicsList.add(
                        ModelAheadComics(
                            it.mangaId,
                            "http://img.covers.example/${it.cover}"
                        )
                    )
                }
                APIBuilder("api/new/premium/book/list").apply {
                    addParam("mangaIds", mangaIds)
                    // Asks only for the missing count; for example, 1 local favorite gives size 2,
                    // and none gives 3.
                    addParam("size", 3 - comicsList.size)
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            // Retry the whole load
                            loadAheadComics(aheadComicsId)
                        }

                        override suspend fun success(json: String) {
                            val result = GsonUtil.fromJson<BaseListViewModel.ModelBaseList<ModelAheadComics>>(json)
                            // Server results are appended after the local entries, so local covers
                            // fill the first slots.
                            comicsList.addAll(result.list)
                            withContext(Dispatchers.Main) {
                                // Each slot is filled only when the combined list reaches it, so
                                // with fewer than three results the remaining cover views keep
                                // whatever they showed before.
                                if (comicsList.isNotEmpty()) {
                                    ImageLoader.loadCover(
                                        binding.ivCover1,
                                        comicsList[0].cover,
                                        ViewUtils.dpToPx(this@PremiumPayActivity3, 70f),
                                        0.75f,
                                        true
                                    )
                                }
                                if (comicsList.size > 1) {
                                    ImageLoader.loadCover(
                                        binding.ivCover2,
                                        comicsList[1].cover,
                                        ViewUtils.dpToPx(this@PremiumPayActivity3, 70f),
                                        0.75f,
                                        true
                                    )
                                }
                                if (comicsList.size > 2) {
                                    ImageLoader.loadCover(
                                        binding.ivCover3,
                                        comicsList[2].cover,
                                        ViewUtils.dpToPx(this@PremiumPayActivity3, 70f),
                                        0.75f,
                                        true
                                    )
                                }
                            }
                        }
                    }
                }.post()
            }
        }
    }

    internal suspend fun confirmAccountAuthorize(purchase: Purchase) {
        // Passes null as the second argument; the presenter does the authorization.
        presenter?.accountAuthorize(purchase, null)
    }

    override fun setListener() {
        // Any scroll of the content hides the discount tip.
        binding.svContent.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.viewDiscountTip.visibility = View.GONE
        }

        productAdapter.listener = PremiumProductAdapter.Listener { item ->
                binding.tvSubscribe.text = getPriceButtonText(item, false)
                // The detail sections are rebound only while the plan list is visible, which
                // updateUserInfo ensures for users without premium.
                if (binding.rvProducts.visibility == View.VISIBLE) bindProductDetails(item)
        }
        // tvSubscribe, tvSubscribeBottom and tvSubscribeNow all buy the currently selected plan
        // through clickSub.
        binding.tvSubscribe.click { productAdapter.getSelectedItem()?.let { clickSub(it) } }
        binding.tvSubscribeBottom.click { productAdapter.getSelectedItem()?.let { clickSub(it) } }
        binding.ivBack.click { handleExit() }
        binding.tvRestore.click { onPurchaseRefresh() }
        binding.viewDiscountTip.click { binding.viewDiscountTip.visibility = View.GONE }
        binding.tvSubscribeNow.click { productAdapter.getSelectedItem()?.let { clickSub(it) } }
        // tvPlus leaves for the subscription page, which also finishes this one.
        binding.tvPlus.click { openSubscription() }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared right after the coroutine is launched, so only the first resume
        // after the Play Store visit reloads.
        if (needRefreshOnResume) {
            launch(Dispatchers.Main) {
                showProgress()
                presenter?.loadData()
            }
            needRefreshOnResume = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Marks the presenter as foreground; onStop clears the mark before super.onStop runs.
        presenter?.isForeground = true
    }

    override fun onStop() {
        presenter?.isForeground = false
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key press is consumed on ACTION_DOWN and routed to handleExit so the retain
        // dialog can appear; all other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            handleExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Internal helpers
    @JsonClass(generateAdapter = true)
    data class ModelAheadComics(var mangaId: String, var cover: String) : BaseModel()

    fun clickSub(product: ModelPremiumPayProduct) {
        /**
         * Decides by the login setting value. With 0, an existing purchase leads to account
         * authorization instead of a purchase. With 1, an informational dialog is shown. Any other
         * value checks the last purchase against the tapped plan.
         */
        val subscribeStatus = AppSettings.getLoginSettingValue()
        if (subscribeStatus != 0) {
            if (subscribeStatus == 1) {
                CustomDialog.createDialog(this,
                    getString(R.string.plus_old_title),
                    getString(R.string.plus_old_content), getString(R.string.ok), "",
                    null, true).showSafely()
                return
            }
            // When there is no purchase to compare against, a dialog is shown whose confirm starts
            // the order query, and nothing is bought.
            if (presenter?.lastPurchase == null) {
                CustomDialog.createDialog(this,
                    getString(2131887745),
                    getString(2131887743),
                    getString(R.string.ok), getString(2131886774),
                    object : CustomDialog.DialogListener {
                        override fun onConfirm() { onPurchaseRefresh() }
                        override fun cancel() {}
                    }).showSafely()
                return
            }
            // Only the purchase's first product id is compared. Example: status 2 and a last
            // purchase of "x": tapping "x" goes on to the renewal check, while tapping "y" falls
            // through to paySub.
            val isSame = (presenter?.lastPurchase?.products?.get(0) == product.id)
            if (isSame) {
                val autoRenewing = presenter?.lastPurchase?.isAutoRenewing != false
                // A plan that is still renewing gets only a toast; one that has stopped renewing
                // is sent to the Play subscription settings.
                if (autoRenewing) {
                    ToastUtils.show(R.string.subscribed)
                    return
                }
                val sku = presenter?.lastPurchase?.products?.get(0)
                // Set before leaving, so that onResume reloads the plans and purchase state when
                // the user comes back.
                needRefreshOnResume = true
                // Opens the Play subscription page for this product and app package, first in the
                // Play Store app; if that throws, the same link is retried in any handler and a
                // second failure is ignored.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
                    intent.setPackage("com.android.vending")
                    startActivity(intent)
                } catch (t: Throwable) {
                    if (t is CancellationException) {
                        throw t
                    }
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
                    runCatching { startActivity(intent) }
                }
                return
            }
        } else {
            val purchase = presenter?.lastPurchase
            if (purchase != null) {
                showAccountAuthorizeDialog(purchase)
                return
            }
        }
        /**
         * All checks passed, so the purchase itself is started by paySub on the main dispatcher.
         */
        launch(Dispatchers.Main) {
            paySub(product)
        }
    }

    fun getPriceButtonText(product: ModelPremiumPayProduct, isShort: Boolean): String {
        val detail = product.skuDetails
        // The price comes from the first pricing phase of the first offer; any missing level
        // yields an empty string.
        var offerPrice = detail?.subscriptionOfferDetails?.let { list ->
            list.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
        } ?: ""
        if (offerPrice.endsWith(".00")) {
            // A trailing ".00" is dropped, so "$4.00" becomes "$4" while "$4.50" stays as it is.
            offerPrice = offerPrice.removeSuffix(".00")
        }
        val vm = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(UserViewModel::class.java)
        // Logged-out users always see the buy texts: the price text in short form, or the generic
        // text otherwise.
        if (!vm.isLogin()) {
            return if (isShort) getString(R.string.button_premium_text, offerPrice) else getString(R.string.button_premium_text_1)
        }
        val subStatus = AppSettings.getLoginSettingValue()
        // Mirrors clickSub's branches. Status 1, or a higher status with no purchase, shows the
        // upgrade text. A different plan shows the buy text. The purchased plan shows the canceled
        // message when not renewing and the subscribed text when it is. Status 0 or below shows
        // the buy text.
        return when {
            subStatus == 1 -> getString(R.string.button_premium_upgrade_2)
            subStatus > 1 -> {
                if (presenter?.lastPurchase == null) {
                    getString(R.string.button_premium_upgrade_2)
                } else {
                    val isSame = (presenter?.lastPurchase?.products?.get(0) == product.id)
                    if (!isSame) {
                        if (isShort) getString(R.string.button_premium_text, offerPrice) else getString(R.string.button_premium_text_1)
                    } else {
                        val autoRenewing = presenter?.lastPurchase?.isAutoRenewing != false
                        if (!autoRenewing) getString(R.string.button_premium_cancel_message) else getString(R.string.subscribed)
                    }
                }
            }
            else -> {
                if (isShort) getString(R.string.button_premium_text, offerPrice) else getString(R.string.button_premium_text_1)
            }
        }
    }

    fun bindProductDetails(product: ModelPremiumPayProduct) {
        // The perk list is built from the product by the presenter class; the perk adapter is
        // created once and its data replaced on each later bind.
        val perks = PremiumPayPresenter3.buildGiftBags(product)
        if (perks.isNotEmpty()) {
            binding.layoutPerks.visibility = View.VISIBLE
            if (binding.rvPerks.adapter == null) {
                binding.rvPerks.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                binding.rvPerks.adapter = PremiumPerkAdapter()
            }
            (binding.rvPerks.adapter as? PremiumPerkAdapter)?.setData(perks)
        } else {
            binding.layoutPerks.visibility = View.GONE
        }

        binding.layoutBenefits.visibility = View.VISIBLE
        // The bottom button always gets the short variant, which includes the offer price.
        binding.tvSubscribeBottom.text = getPriceButtonText(product, true)

        // Multiplier for the product's billing period
        val cycle = when (product.type) {
            // Example: with a yearly book value of 5, type 2 gives a book count of 5 × 52 = 260,
            // and type 3 with a referral of 100 gives 1200.
            2 -> 52; 3 -> 12; 1 -> 4; else -> 1
        }

        // The ad-free row needs ads enabled and a type 6 bag in extraGiftBag; the truncated goods
        // value fills both the amount and the card-title days.
        val adBag = product.extraGiftBag?.firstOrNull { bag -> bag.type == 6 }
        if (OfferWall.isAdEnabled && adBag != null) {
            binding.layoutAdFree.visibility = View.VISIBLE
            binding.tvAdFree.text = getString(R.string.premium_ad_free_amount, adBag.goods.toInt())
            val days = adBag.goods.toInt()
            binding.tvCardTitle.text = getString(R.string.premium_one_month_card_title, days)
        } else {
            binding.tvCardTitle.text = getString(R.string.premium_one_month_card_title_2)
            binding.layoutAdFree.visibility = View.GONE
        }

        val bookCfg: ModelPremiumBookCfg? = presenter?.bookCfg
        if (bookCfg != null) {
            // Type 1 takes the month value and type 2 the year value; any other type, including 3,
            // takes the season value.
            val discount = when (product.type) { 1 -> bookCfg.premiumMonth; 2 -> bookCfg.premiumYear; else -> bookCfg.premiumSeason }
            binding.layoutBooks.visibility = View.VISIBLE
            binding.tvBookCount.text = getString(R.string.premium_book_count, discount * cycle)
            binding.tvBookDiscount.text = getString(R.string.premium_book_discount, discount)
        } else {
            binding.layoutBooks.visibility = View.GONE
        }

        // The coin row uses the type 3 bag of giftBag; its truncated goods value picks the plural
        // form, while the formatted full value is what is displayed.
        val coinBag = product.giftBag?.firstOrNull { bag -> bag.type == 3 }
        if (coinBag != null) {
            binding.layoutCoins.visibility = View.VISIBLE
            binding.tvCoinCount.text = resources.getQuantityString(
                R.plurals.coins,
                coinBag.goods.toInt(),
                NumberFormatter.formatCount(coinBag.goods, false)
            )
            // Type 1 reads per month and type 3 per quarter; every other type, including 2, reads
            // per year.
            binding.tvCoinPeriod.text = when (product.type) {
                1 -> getString(R.string.premium_coin_per_month)
                3 -> getString(R.string.premium_coin_per_quarter)
                else -> getString(R.string.premium_coin_per_year)
            }
        } else {
            binding.layoutCoins.visibility = View.GONE
        }

        // Referral uses the type 3 bag of firstGiftBag: the amount is goods multiplied by cycle,
        // and the earn text uses the truncated goods value alone.
        val referralBag = product.firstGiftBag?.firstOrNull { bag -> bag.type == 3 }
        if (referralBag != null) {
            binding.layoutReferral.visibility = View.VISIBLE
            binding.tvReferralAmount.text = getString(R.string.premium_refer_amount, NumberFormatter.formatCount(referralBag.goods * cycle, false))
            binding.tvReferralEarn.text = getString(R.string.invite_earn, referralBag.goods.toInt())
        } else {
            binding.layoutReferral.visibility = View.GONE
        }
    }
}
