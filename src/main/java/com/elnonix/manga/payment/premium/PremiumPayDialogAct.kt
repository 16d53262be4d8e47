/*
 * Shows a bottom sheet of Premium subscription plans and runs their purchase through a
 * PremiumSubsPresenter, which reports back through the PremiumPayView callbacks. Each delivered
 * login state calls loadData. The first call creates the presenter; later calls ask it to reload.
 * Loaded plans fill a horizontal list that a skeleton covers until data or an error arrives. A tap
 * on a plan ends in subscribe, which checks the login setting and the purchase the presenter
 * holds. It then shows a dialog, opens the Play Store, or calls presenter.pay on the main thread.
 * Success opens the success screen or closes the sheet with RESULT_OK, and back closes it with
 * RESULT_CANCELED.
 */
package com.elnonix.manga.payment.premium

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActPremiumPayDialogBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.RechargeHelperActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.PremiumPayClickHandler3
import unnamed.PremiumPayView
import unnamed.PremiumProductAdapter
import unnamed.ServerPrefs
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.StringUtil
import unnamed.ToastUtils

/**
 * The Premium purchase sheet, opened over the Premium tab and other pages: the plans Google Play
 * sells (api/new/premium/v2/payList through [PremiumSubsPresenter]) with one subscribe button. It
 * closes with RESULT_OK once the server has made the user Premium.
 */
class PremiumPayDialogAct :
    BaseActivity<ActPremiumPayDialogBinding>(ActPremiumPayDialogBinding::inflate),
    PremiumPayView {

    /**
     * Null until the first loadData. Every call through it is null-safe, so clicks or callbacks
     * that arrive earlier do nothing.
     */
    var presenter: PremiumSubsPresenter? = null

    /**
     * Created lazily by showLoading and reused for every later wait dialog.
     */
    override var loadingDialog: Dialog? = null

    var skeletonScreen: SkeletonScreen? = null
    /**
     * Bound only on the first showError, because the error layout is inflated from a ViewStub,
     * which can be inflated only once.
     */
    var errorStateView: LayoutDataEmptyBinding? = null

    /**
     * Set by subscribe just before leaving for the Play Store subscription page, so that onResume
     * reloads the presenter's data when the user returns.
     */
    var needRefreshOnResume: Boolean = false
    // The sheet's prices start at 28 sp (its own size rule in showProducts).
    val productAdapter = PremiumProductAdapter().apply { priceTextSize = 28f }

    /**
     * Looked up again on each access rather than stored.
     */
    val userViewModel get() = AppContext.viewModel(UserViewModel::class.java)

    companion object {
        const val REQUEST_NONE = 0

        /** Opens the sheet from [context], with the source module and module id of the event. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, preMdl: String = "", preMdlID: String = "") {
            // The two event values travel with the intent through DialogUtils; callers that omit
            // them pass empty strings.
            DialogUtils.startActivity(context, Intent(context, PremiumPayDialogAct::class.java), preMdl, preMdlID)
        }
    }

    override fun initCustom() {
        AppSettings.lastReachedRechargePageTime = System.currentTimeMillis()

        AndroidViewUtils.setLightStatusBarIfDark(this, false)
        // The sheet sits at the bottom of the screen, over the page that opened it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(android.view.Gravity.BOTTOM)

        SideWalkLog.addPageUniversalParams(100, "p352" to BaseApp.get().getExtraVariation().toString())

        binding.rvContainer.run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@PremiumPayDialogAct, RecyclerView.HORIZONTAL, false)
            adapter = productAdapter
        }

        // Three placeholder cards are drawn in the same RecyclerView until showProducts or
        // showError hides the skeleton.
        val skeletonConfig = SkeletonConfig(binding.rvContainer).apply {
            adapter = productAdapter
            layoutId = R.layout.item_premium_skeleton
            itemCount = 3
        }
        skeletonScreen = SkeletonScreen(skeletonConfig)

        // Users on their first subscription get a different label text.
        if (ServerPrefs.userIsFirstSubscription) {
            binding.tvSubLabel.setText(R.string.premium_extra_gams_tips)
        } else {
            binding.tvSubLabel.setText(R.string.premium_pay_dialog_label)
        }
    }

    override fun initData() {
        // Runs on every delivered login state, so logging in or out reloads the plans for the
        // current account.
        userViewModel.loggedIn.observe(this) {
            loadData()
        }
    }

    // Creates the presenter on first call, otherwise reloads the products
    private fun loadData() {
        // The coroutine runs on the main thread, so the presenter is created and reloaded on the
        // UI thread.
        launch(Dispatchers.Main) {
            if (presenter == null) {
                presenter = PremiumSubsPresenter(this@PremiumPayDialogAct)
            } else {
                presenter?.loadData()
            }
        }
    }

    override fun onProductsLoaded(data: List<ModelPremiumPayProduct>) = showProducts(data)

    @SuppressLint("NotifyDataSetChanged")
    fun showProducts(data: List<ModelPremiumPayProduct>) {
        // These are read before run because inside productAdapter.run, preMdl and preMdlID resolve
        // to the adapter's own properties. The activity's values have to be captured first.
        val modelSource = preMdl
        val modelId = preMdlID

        productAdapter.run {
            dataList.clear()
            dataList.addAll(data)
            // Each load selects the first plan again and clears loggedItems, so a reload starts
            // fresh.
            selectedPosition = 0
            preMdl = modelSource
            preMdlID = modelId
            loggedItems.clear()
            // Prices start at 28 sp. Every card drops to 22 sp once any price longer than nine
            // characters appears, measured after a trailing ".00" is removed. The next pass of the
            // loop then breaks, so a later short price can't restore 28. Example: "$12.00" becomes
            // "$12" (3 chars) and keeps 28; "US$ 1,299.99" has 12 chars and switches all cards to
            // 22.
            priceTextSize = 28f
            for (item in data) {
                if (priceTextSize == 22f) {
                    break
                }
                var price = PremiumProductAdapter.formattedPrice(item)
                if (price.endsWith(".00")) {
                    price = price.removeSuffix(".00")
                }

                priceTextSize = if (price.length > 9) 22f else 28f
            }
        }
        // The whole list is redrawn because the data and the shared price size change together.
        productAdapter.notifyDataSetChanged()
        // Progress, skeleton and any earlier error view are cleared only after the adapter holds
        // the new data.
        hideProgress()
        skeletonScreen?.hide()
        errorStateView?.root?.isGone = true
    }

    override fun showError(code: Int, message: String, shouldCheckNetwork: Boolean) {
        skeletonScreen?.hide()
        val errorView = errorStateView
        if (errorView != null) {
            ErrorViewHelper.showError(this, errorView, code, message, shouldCheckNetwork, true)
        } else {
            // The first error inflates the stub, gives it a background and caches its binding.
            // Later errors reuse the cached binding.
            val inflated = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorStateView = inflated
            inflated.root.setBackgroundResource(R.color.white_dark_1212)
            ErrorViewHelper.showError(this, inflated, code, message, shouldCheckNetwork, false)
        }
    }

    override fun showEmpty() = showEmptyError()

    fun showEmptyError() {
        // An empty plan list shows as an error with code -1000 and no network check.
        showError(-1000, getString(R.string.content_empty), false)
    }

    override fun dismissProgress() {
        // Clears both indicators: the progress from showProgress and the wait dialog from
        // showLoading.
        hideProgress()
        dismissLoading()
    }

    override fun showInsufficientBalance() = showInsufficientBalanceDialog()

    fun showInsufficientBalanceDialog() {
        DialogUtils.showDialog(
            CustomDialog.createDialog(
                this,
                getString(R.string.premium_insufficient_balance_title),
                getString(R.string.subscription_insufficient_balance),
                getString(R.string.check),
                null,
                object : CustomDialog.DialogListener {
                    // Check opens Google Play's payment methods in the Play Store app; where that
                    // fails, in any app that opens the link.
                    override fun onConfirm() {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/paymentmethods"))
                        runCatching { startActivity(Intent(intent).setPackage("com.android.vending")) }
                            .onFailure { runCatching { startActivity(intent) } }
                    }

                    override fun cancel() {}
                },
                true
            )
        )
    }

    override fun showLoginInvalid() {
        // The login screen receives the same event source values as this sheet.
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    override suspend fun subscriptionSuccess(giftList: List<ModelPremiumGift>?, price: Float) {
        hideProgress()
        dismissLoading()
        // The Premium gifts are claimed on the success screen.
        DialogUtils.startActivity(
            this,
            PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(giftList ?: emptyList<ModelPremiumGift>())),
            preMdl, preMdlID
        )
        // The event is logged only while a plan is selected. p829 is true when any gift has
        // giftType 2. p78 is the first product id of the presenter's held purchase.
        productAdapter.getSelectedItem()?.let {
            val isFirst = giftList?.firstOrNull { gift ->
                gift.giftType == 2
            } != null
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.100.3", preMdl, preMdlID, p = "p78=${presenter?.currentPurchase?.products?.get(0)}|||p370=${
                        StringUtil.formatFloat(price)
                    }|||p829=$isFirst"
                )
            )
        }
        // Closes with RESULT_OK after the success screen has been started.
        finishWithSuccess()
    }

    /** The old subscription is gone: the selected plan is bought anew. */
    override fun resubscribe(purchase: Purchase) {
        productAdapter.getSelectedItem()?.let { subscribe(it) }
    }

    fun onPurchaseUpdated(purchase: Purchase) {
    }

    override fun showMainPopup(popup: ModelMainPopup?) {
        // A null popup is ignored.
        popup?.let { onMainPopup(it) }
    }

    fun onMainPopup(data: ModelMainPopup) {
    }

    fun showAccountAuthorizeDialog(purchase: Purchase) {
        DialogUtils.showDialog(
            CustomDialog.createDialog(
                this,
                "",
                getString(R.string.premium_authorize),
                getString(R.string.dlg_confirm),
                getString(R.string.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        // Authorizes the held purchase on the main thread, with null as the second
                        // argument.
                        launch(Dispatchers.Main) { presenter?.authorize(purchase, null) }
                    }

                    override fun cancel() {}
                },
                false
            )
        )
    }

    override fun updateUserInfo(type: Int, value: Boolean, needSubInfo: Boolean, expireTime: Long) =
        onBalanceUpdated(type, value, needSubInfo, expireTime)

    fun onBalanceUpdated(
        type: Int,
        coin: Boolean,
        coupon: Boolean,
        penaltyTimestamp: Long
    ) {
        // Any positive type closes the sheet with RESULT_OK; zero or negative leaves it open.
        if (type > 0) {
            finishWithSuccess()
        }
    }

    override fun showUserInfo(coin: ModelUserCoin, firstProduct: Boolean, benefits: List<Any>?) =
        onUserCoinUpdated(coin, firstProduct, benefits.orEmpty())

    fun onUserCoinUpdated(
        data: ModelUserCoin,
        isSuccess: Boolean,
        list: List<Any?>
    ) {
        SideWalkLog.logEvent(EventLog(2, "2.100", preMdl, preMdlID))
        // True only when a held purchase exists and isn't auto-renewing; with no held purchase the
        // value is false.
        val notAutoRenewing = presenter?.currentPurchase?.isAutoRenewing == false
        // A positive account type closes the sheet here before the authorize check below.
        onBalanceUpdated(
            data.type,
            !notAutoRenewing,
            true,
            data.timeGoods
        )
        // The firstProduct value from showUserInfo arrives here as isSuccess. When it is false, a
        // purchase is held and the account type is not positive, a logged-in user is asked to
        // authorize that purchase to this account.
        presenter?.currentPurchase?.let {
            if (!isSuccess && data.type <= 0) {
                if (userViewModel.isLoggedIn()) {
                    showAccountAuthorizeDialog(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared right after the refresh is scheduled, so only the first resume after
        // the Play Store trip reloads.
        if (needRefreshOnResume) {
            launch(Dispatchers.Main) {
                showProgress()
                presenter?.refresh(true)
            }
            needRefreshOnResume = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Purchase results are acted on only between onStart and onStop, while the screen is
        // visible.
        presenter?.isActive = true
    }

    override fun onStop() {
        // Cleared before super.onStop, mirroring onStart.
        presenter?.isActive = false
        super.onStop()
    }

    override fun destroy() {
        // Releases the presenter when the activity is destroyed.
        presenter?.release()
    }

    override fun showGracePeriodDialog() = showWarnDialog()

    fun showWarnDialog() {
        // Builds the grace-period warning from dialog_warn. The tv_cancel view becomes the
        // highlighted Continue button, and tv_confirm becomes Cancel.
        val warnView = View.inflate(this, R.layout.dialog_warn, null)

        warnView.requireViewById<ImageView>(R.id.iv_icon)
            .setImageResource(R.drawable.ic_bell)

        warnView.requireViewById<TextView>(R.id.tv_title).apply {
            setText(R.string.tips)
        }
        val cancelBtn = warnView.requireViewById<TextView>(R.id.tv_cancel).apply {
            setText(R.string.label_continue)
            setTextColor(getColor(R.color.white_color))
            setBackgroundResource(R.drawable.item_click_ec61_corner)
        }
        warnView.requireViewById<TextView>(R.id.tv_dlg_content)
            .setText(R.string.tips_grace_period_gone)
        val confirmBtn = warnView.requireViewById<TextView>(R.id.tv_confirm).apply {
            setText(R.string.dlg_cancel)
        }

        // Neither back nor an outside tap dismisses it, so the user must pick a button. The width
        // is fixed at 320 dp.
        val warnDialog = Dialog(this, R.style.dlg_transparent).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val width = AndroidViewUtils.dpToPx(this@PremiumPayDialogAct, 320f)
            setContentView(warnView, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // Continue forgets the held subscription and buys the selected plan anew.
        DialogUtils.click(cancelBtn) {
            DialogUtils.dismissDialog(warnDialog)
            presenter?.currentPurchase = null
            productAdapter.getSelectedItem()?.let { subscribe(it) }
        }
        // Cancel only closes the warning.
        DialogUtils.click(confirmBtn) { DialogUtils.dismissDialog(warnDialog) }
        DialogUtils.showDialog(warnDialog)
    }

    override fun back() {
        // Closing this way reports RESULT_CANCELED to the opener.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finishAfterTransition()
    }

    override fun goSubscription() = openSubscriptionPage()

    fun openSubscriptionPage() {
        val intent = PaymentRoutes.intent(this, PaymentRoutes.SUBSCRIPTION).apply {
            // The subscription page is opened with source_type 0.
            putExtra("source_type", 0)
        }
        DialogUtils.startActivity(this, intent)
        // Right after the subscription page starts, the sheet closes with RESULT_CANCELED.
        back()
    }

    override fun setListener() {
        super.setListener()
        // The close icon and the subscribe button get handlers built from this activity with
        // indices 0 and 1. A product card tap goes straight to subscribe.
        DialogUtils.click(binding.ivClose, PremiumPayClickHandler3(this, 0)::invoke)
        productAdapter.listener = PremiumProductAdapter.Listener { subscribe(it) }
        DialogUtils.click(binding.tvSub, PremiumPayClickHandler3(this, 1)::invoke)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Once the network is back, the error view is hidden and the skeleton shown again before
        // the presenter refreshes.
        launch(Dispatchers.Main) {
            errorStateView?.root?.isGone = true
            skeletonScreen?.show()
            presenter?.refresh(true)
        }
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = CustomWaitDialog(this, R.style.dlg_transparent)
        }
        loadingDialog?.let {
            DialogUtils.showDialog(it)
        }
    }

    override fun hideLoading() = dismissLoading()

    fun dismissLoading() {
        // Dismisses only a dialog that is showing, and keeps the instance for reuse.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.let {
                DialogUtils.dismissDialog(it)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Every finish, including back and openSubscriptionPage, slides the sheet out with
        // anim_bottom_out.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_bottom_out)
    }

    fun subscribe(product: ModelPremiumPayProduct) {
        // Routes on the login setting value. With 0, a held purchase leads to the authorize
        // dialog, and otherwise to pay. With 1, the plus_old notice shows and nothing is bought.
        // Any other value needs a held purchase and compares its product with the chosen plan
        // before paying.
        when (AppSettings.getLoginSettingValue()) {
            0 -> {
                presenter?.currentPurchase?.let { purchase ->
                    showAccountAuthorizeDialog(purchase)
                    // Returning here skips pay; with no held purchase, setting 0 falls through to
                    // pay.
                    return
                }
            }

            1 -> {
                DialogUtils.showDialog(
                    CustomDialog.createDialog(
                        this,
                        getString(R.string.plus_old_title),
                        getString(R.string.plus_old_content),
                        getString(R.string.ok),
                        "",
                        null,
                        true
                    )
                )
                return
            }

            else -> {
                // With no held purchase, the user is told the subscription failed because of a
                // different account, and nothing is bought.
                if (presenter?.currentPurchase == null) {
                    val title = getString(R.string.subscription_failed)
                    val content = getString(R.string.subscription_different_account)
                    val confirmBtn = getString(R.string.ok)
                    val cancelBtn = getString(R.string.help)
                    DialogUtils.showDialog(
                        CustomDialog.createWarnDialog(this, -1, title, content, confirmBtn, cancelBtn, object : CustomDialog.DialogListener {
                            override fun onConfirm() {}

                            // Help opens the recharge help center.
                            override fun cancel() {
                                DialogUtils.startActivity(this@PremiumPayDialogAct, Intent(this@PremiumPayDialogAct, RechargeHelperActivity::class.java))
                            }
                        }, false)
                    )
                    return
                }

                // Only the first product of the held purchase is compared with the chosen plan's
                // id. A different plan falls through to pay.
                val productId = presenter?.currentPurchase?.products?.get(0)
                if (productId == product.id) {
                    // For the same plan, a non-renewing purchase sends the user to manage it in
                    // the Play Store and triggers a reload on return. A renewing one only shows
                    // the subscribed toast.
                    if (presenter?.currentPurchase?.isAutoRenewing == false) {
                        val activeProductId =
                            presenter?.currentPurchase?.products?.get(0)
                        needRefreshOnResume = true
                        // Open the Play Store subscription management page, falling back to any handler
                        try {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(
                                    "https://play.google.com/store/account/subscriptions?sku=${activeProductId}&package=${packageName}"
                                )
                                setPackage("com.android.vending")
                            }
                            startActivity(intent)
                        } catch (e: Throwable) {
                            // Coroutine cancellation is rethrown rather than treated as a failed
                            // Play Store launch.
                            if (e is CancellationException) {
                                throw e
                            }
                            e.printStackTrace()
                            // Retries the same link without limiting it to the Play Store app.
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(
                                    "https://play.google.com/store/account/subscriptions?sku=${activeProductId}&package=${packageName}"
                                )
                            }
                            startActivity(intent)
                        }
                    } else {
                        ToastUtils.showToast(R.string.subscribed)
                    }
                    return
                }
            }
        }
        // Reached with setting 0 and no held purchase, or when the held purchase is for a
        // different product. Progress shows before presenter.pay runs on the main thread.
        launch(Dispatchers.Main) {
            showProgress()
            presenter?.pay(product)
        }
    }

}
