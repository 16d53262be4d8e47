/*
 * Shows a list of premium subscription products, takes the user's pick and decides whether to buy
 * it, send the user to Google Play or show a notice. The choice depends on the login setting and
 * on any Play purchase the presenter already holds. A `PremiumSubsPresenter` is created on the
 * first `loggedIn` emission and calls back through the `PremiumPayView` overrides, most of which
 * hand off to local helpers. The screen closes in one of two ways: `finishWithResult` sets
 * RESULT_OK, and `cancelAndClose` sets RESULT_CANCELED. The `resumeRefresh` flag links a trip to
 * the Play subscriptions page with a product refresh in `onResume`.
 */
package com.elnonix.manga.payment.premium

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
import com.elnonix.manga.databinding.ActPremiumPayDialog2Binding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.model.pay.ModelPremiumRight
import com.elnonix.manga.payment.PaymentRoutes
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.NumberFormatUtils
import unnamed.PremiumPayView
import unnamed.PremiumProductAdapter
import unnamed.ToastUtils

class PremiumPayReaderDialogAct : BaseActivity<ActPremiumPayDialog2Binding>(ActPremiumPayDialog2Binding::inflate), PremiumPayView {

    /**
     * Stays null until the first `loggedIn` emission reaches `loadData`. Every use goes through
     * `?.`, so calls made before then do nothing.
     */
    var presenter: PremiumSubsPresenter? = null
    /**
     * Created on first use in `showWaitDialog` and reused afterwards, so repeated loading calls
     * show one dialog rather than stacking new ones.
     */
    private var waitDialog: CustomWaitDialog? = null
    override var loadingDialog: Dialog? = null
    /**
     * Set only just before leaving for the Play subscriptions page. It is consumed once in
     * `onResume`.
     */
    private var resumeRefresh = false
    /**
     * Bound from the `vsError` ViewStub on the first `showError`. A ViewStub can inflate only
     * once, so later errors reuse this binding.
     */
    private var errorView: LayoutDataEmptyBinding? = null
    private val adapter = PremiumProductAdapter()
    /**
     * Resolved from `appViewModelStore` rather than this activity's own store, so it returns
     * whatever `UserViewModel` instance that store holds.
     */
    private val userViewModel by lazy {
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
    }

    override fun setListener() {
        binding.ivClose.click {
            cancelAndClose()
        }

        adapter.onItemClickListener = object : ItemClickListener<ModelPremiumPayProduct> {
            override fun onItemClick(item: ModelPremiumPayProduct, mdl: String, p: String) {
                // This is the first product of the existing Play purchase, not the tapped item. It
                // is null when no purchase is held.
                val productId = presenter?.purchase?.products?.get(0)
                val price = NumberFormatUtils.formatPrice(item.price)
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2.8.129",
                        preMdl,
                        preMdlID,
                        p = "p78=$productId|||p80=${item.name}|||p370=$price"
                    )
                )
                clickSub(item)
            }
        }
    }

    /**
     * Routes a pick by login setting. With setting 0 and a held purchase, it asks for account
     * authorization; with no purchase it falls through to subscribe. With setting 1 it only shows
     * a notice. With any other value, a purchase is required, and only an item different from its
     * first product reaches subscribe. For example, with purchase products [A], tapping A opens
     * Play if A no longer renews or toasts "subscribed" if it does, while tapping B subscribes.
     */
    private fun clickSub(item: ModelPremiumPayProduct) {
        when (AppSettings.getLoginSettingValue()) {
            0 -> {
                presenter?.purchase?.let {
                    showAccountAuthorizeDialog(it)
                    return
                }
            }

            1 -> {
                DialogUtils.showDialog(CustomDialog.createDialog(
                    this,
                    getString(R.string.subscribe),
                    getString(R.string.plus_old_content),
                    getString(R.string.ok),
                    "",
                    null,
                    true
                ))
                return
            }

            else -> {
                // With no purchase held, the dialog's second button is labelled "refresh". That is
                // why `cancel` below triggers a billing refresh.
                if (presenter?.purchase == null) {
                    DialogUtils.showDialog(CustomDialog.createDialog(
                        this,
                        getString(R.string.tip_maintain_billing_title),
                        getString(R.string.msg_manage_purchase),
                        getString(R.string.ok),
                        getString(R.string.refresh),
                        object : CustomDialog.DialogListener {
                            override fun onConfirm() {}

                            override fun cancel() = refreshBilling()
                        },
                        true
                    ))
                    return
                }

                if (presenter?.purchase?.products?.get(0) == item.id) {
                    // The item is the one already bought but no longer renewing, so the user is
                    // sent to manage it in Google Play instead of buying again.
                    if (presenter?.purchase?.isAutoRenewing == false) {
                        val productId = presenter?.purchase?.products?.get(0)
                        // Reload the products when coming back from the Play Store subscription page
                        resumeRefresh = true
                        // Tries the Play Store app first, limited by package. If that throws, for
                        // example because no activity handles it, the same URL is retried without
                        // a package so any viewer can open it. A second failure is swallowed.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(
                                "https://play.google.com/store/account/subscriptions?sku=$productId&package=$packageName"
                            )
                            intent.setPackage("com.android.vending")
                            startActivity(intent)
                        } catch (e: Throwable) {
                            // Coroutine cancellation must still propagate rather than being
                            // treated as a failed launch.
                            if (e is CancellationException) {
                                throw e
                            }
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(
                                "https://play.google.com/store/account/subscriptions?sku=$productId&package=$packageName"
                            )
                            runCatching { startActivity(intent) }
                        }
                        return
                    }
                    ToastUtils.showToast(R.string.subscribed)
                    return
                }
            }
        }

        // Reached only by the fall-through paths described above. Progress is shown before
        // `subscribe`, and the presenter's later callbacks hide it.
        launch(Dispatchers.Main) {
            showProgress()
            presenter?.subscribe(item)
        }
    }

    override fun showInsufficientBalance() = showPaymentMethodsDialog()

    /**
     * Points the user to Play's payment-methods page, using the same two-step launch as the
     * subscriptions link in `clickSub`.
     */
    fun showPaymentMethodsDialog() {
        DialogUtils.showDialog(CustomDialog.createDialog(
            this,
            getString(R.string.payment_methods),
            getString(R.string.un_payment_methods),
            getString(R.string.setting_title),
            null,
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        intent.setPackage("com.android.vending")
                        this@PremiumPayReaderDialogAct.startActivity(intent)
                    } catch (e: Throwable) {
                        if (e is CancellationException) {
                            throw e
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        runCatching { this@PremiumPayReaderDialogAct.startActivity(intent) }
                    }
                }

                override fun cancel() {
                }

            },
            true
        ))
    }

    override fun goSubscription() = openSubscriptionPage()

    /**
     * Opens the subscription screen with `source_type` 0. This screen then closes as cancelled,
     * not as a success.
     */
    fun openSubscriptionPage() {
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.SUBSCRIPTION).putExtra("source_type", 0))
        cancelAndClose()
    }

    override fun initData() {
        // Each emission reloads. The first emission only creates the presenter, and later ones
        // call `loadData` on the existing one.
        userViewModel.loggedIn.observe(this) {
            loadData()
        }
    }

    private fun loadData() {
        launch(Dispatchers.Main) {
            // Copied into a local so the null check smart-casts; the property itself is a mutable
            // `var`.
            val presenter = presenter
            if (presenter == null) {
                this@PremiumPayReaderDialogAct.presenter = PremiumSubsPresenter(this@PremiumPayReaderDialogAct)
            } else {
                presenter.loadData()
            }
        }
    }

    fun showNetworkError() {
        // Uses code -1000 and no retry, the same as `showEmpty`, with only the message different.
        showError(-1000, getString(R.string.network_error), false)
    }

    /**
     * Clears both loading indicators, opens the success route with the gifts as JSON (a null list
     * is sent as an empty one), logs the event and finishes with RESULT_OK.
     */
    override suspend fun subscriptionSuccess(gifts: List<ModelPremiumGift>?, price: Float) {
        hideProgress()
        dismissWaitDialog()

        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS)
            .putExtra("gift_bag", GsonUtil.toJson(gifts ?: emptyList<ModelPremiumGift>())), "", "")

        val productId = presenter?.purchase?.products?.get(0)
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.8.130",
                preMdl,
                preMdlID,
                p = "p78=$productId|||p370=${NumberFormatUtils.formatPrice(price)}"
            )
        )

        finishWithResult()
    }

    /**
     * A null `benefits` becomes an empty list, and entries that are not `ModelPremiumRight` are
     * dropped. `firstProduct` is passed on as `isFree`.
     */
    override fun showUserInfo(coin: ModelUserCoin, firstProduct: Boolean, benefits: List<Any>?) =
        onCoinsLoaded(coin, firstProduct, benefits.orEmpty().filterIsInstance<ModelPremiumRight>())

    fun onCoinsLoaded(coins: ModelUserCoin, isFree: Boolean, rights: List<ModelPremiumRight>) {
        SideWalkLog.logEvent(
            EventLog(
                4,
                "2.8.128",
                preMdl,
                preMdlID
            )
        )

        // Closes with RESULT_OK when `coins.type` is above 0. The second argument is true when no
        // purchase is held or it auto-renews.
        onBalanceChanged(coins.type, presenter?.purchase?.isAutoRenewing != false, coins.timeGoods, true)
        (presenter?.purchase)?.let { purchase ->
            if (!isFree && coins.type <= 0 && ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java].isLogin()
            ) {
                showAccountAuthorizeDialog(purchase)
            }
        }
    }

    suspend fun onGiftsLoaded(gifts: List<ModelPremiumGift>) {
    }

    fun onPurchaseUpdated(purchase: Purchase) {
    }

    /**
     * The arguments are reordered: `expireTime` becomes `lastExpire` and `needSubInfo` becomes
     * `isPendingPreviousOrder`.
     */
    override fun updateUserInfo(type: Int, value: Boolean, needSubInfo: Boolean, expireTime: Long) =
        onBalanceChanged(type, value, expireTime, needSubInfo)

    fun onBalanceChanged(left: Int, isFree: Boolean, lastExpire: Long, isPendingPreviousOrder: Boolean) {
        // Only `left` is checked. A value of 1 closes with RESULT_OK, while 0 or a negative value
        // keeps the screen open.
        if (left > 0) {
            finishWithResult()
        }
    }

    override fun dismissAllLoading() = onLoadFinished()

    fun onLoadFinished() {
        hideProgress()
        dismissWaitDialog()
    }

    override fun showMainPopup(popup: ModelMainPopup?) {
        // A null popup is ignored.
        popup?.let { onMainPopup(it) }
    }

    fun onMainPopup(popup: ModelMainPopup) {
    }

    override fun showEmpty() {
        showError(-1000, getString(R.string.content_empty), false)
    }

    override fun showLoginInvalid() {
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    /** Google Play holds the payment: continue forgets the held subscription and buys anew. */
    override fun showGracePeriodDialog() {
        DialogUtils.showDialog(
            CustomDialog.createDialog(
                this, getString(R.string.tips), getString(R.string.tips_grace_period_gone),
                getString(R.string.label_continue), getString(R.string.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        // With the purchase cleared, `clickSub` sees no purchase. Setting 0 then
                        // subscribes straight away, while the default branch shows the "manage
                        // purchase" dialog instead.
                        presenter?.purchase = null
                        adapter.getSelectedItem()?.let { clickSub(it) }
                    }

                    override fun cancel() {}
                },
                false
            )
        )
    }

    /** The old subscription is gone: the selected plan is bought anew. */
    override fun resubscribe(purchase: Purchase) {
        // Nothing happens when no item is selected in the adapter.
        adapter.getSelectedItem()?.let { clickSub(it) }
    }

    override fun refreshAfterNetworkRestore() {
        launch(Dispatchers.Main) {
            // The error view is hidden before refreshing so the product list can show again.
            errorView?.root?.visibility = View.GONE
            presenter?.refresh(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset once the refresh is scheduled, so later resumes that did not come from
        // Play do not refresh again.
        if (resumeRefresh) {
            launch(Dispatchers.Main) {
                showProgress()
                presenter?.refresh(true)
            }
            resumeRefresh = false
        }
    }

    override fun onStart() {
        super.onStart()
        // The presenter is active only between `onStart` and `onStop`. In `onStop` it is marked
        // inactive before `super.onStop()`.
        presenter?.isActive = true
    }

    override fun onStop() {
        presenter?.isActive = false
        super.onStop()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the back key's DOWN event is consumed to close as cancelled. Other keys and events
        // go through normal dispatch.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAndClose()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun showError(code: Int, msg: String, allowRetry: Boolean) {
        this.errorView?.let {
            ErrorViewHelper.showError(this, it, code, msg, allowRetry, true)
        } ?: run {
            // Runs on the first error only: the stub is inflated, bound and given its background.
            // The final flag passed to `ErrorViewHelper` differs between this path and the reuse
            // path.
            val errorLayout = binding.vsError.inflate()
            this.errorView = LayoutDataEmptyBinding.bind(errorLayout)
            this.errorView?.root?.setBackgroundResource(R.color.white_dark_1212)

            ErrorViewHelper.showError(
                this,
                this.errorView,
                code,
                msg,
                allowRetry,
                false
            )
        }
    }

    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finishAfterTransition()
    }

    fun cancelAndClose() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun back() = cancelAndClose()

    override fun finish() {
        super.finish()
        // The exit animation is applied after `super.finish()`, so every `finish()` call slides
        // out with `anim_bottom_out`.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_bottom_out)
    }

    fun showAccountAuthorizeDialog(purchase: Purchase) {
        DialogUtils.showDialog(CustomDialog.createDialog(
            this,
            "",
            getString(R.string.account_authorize_tip),
            getString(R.string.authorize_to_log_in),
            getString(R.string.cancel),
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    launch(Dispatchers.Main) {
                        // The stored purchase is passed in with a null second argument.
                        presenter?.authorize(purchase, null)
                    }
                }

                override fun cancel() {
                }

            },
            false
        ))
    }

    override fun initCustom() {
        // Nested scrolling is turned off on the product list. The list gets a vertical linear
        // layout and the shared adapter.
        binding.rvContainer.isNestedScrollingEnabled = false
        binding.rvContainer.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvContainer.adapter = adapter
    }

    /**
     * Builds a fixed 320dp-wide dialog that the back key or an outside tap cannot dismiss. The
     * `btn_ok` view, labelled "share", dismisses the dialog and closes the screen as cancelled.
     * The `tv_refund` view, labelled "cancel", only dismisses the dialog.
     */
    fun showPremiumDialog() {
        val dialogLayout = View.inflate(this, R.layout.dialog_premium_state_result, null)
        val imgLogo = dialogLayout.requireViewById<ImageView>(R.id.img_logo)
        val tvSuccess = dialogLayout.requireViewById<TextView>(R.id.tv_result_title)
        val btnOk = dialogLayout.requireViewById<TextView>(R.id.btn_ok)
        val tvDesc = dialogLayout.requireViewById<TextView>(R.id.tv_result_desc)
        val tvRefund = dialogLayout.requireViewById<TextView>(R.id.tv_refund)

        imgLogo.setImageResource(R.drawable.ic_premium_success_plus)
        tvSuccess.setText(R.string.premium_activated)
        btnOk.setText(R.string.share)
        btnOk.setTextColor(ContextCompat.getColor(this, R.color.brand_plus))
        btnOk.setBackgroundResource(R.drawable.bg_14_solid_10_ffffff)
        tvRefund.setText(R.string.cancel)
        tvDesc.setText(R.string.premium_enjoy)

        val dialog = Dialog(this, R.style.premium_dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(
            dialogLayout,
            LinearLayout.LayoutParams(
                ScreenUtil.dp2px(this, 320f),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        btnOk.click {
            DialogUtils.dismissDialog(dialog)
            cancelAndClose()
        }

        tvRefund.click {
            DialogUtils.dismissDialog(dialog)
        }
        DialogUtils.showDialog(dialog)
    }

    override fun showLoading() = showWaitDialog()

    override fun hideLoading() = dismissWaitDialog()

    fun showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = CustomWaitDialog(this, R.style.dlg_transparent)
        }
        waitDialog?.let { DialogUtils.showDialog(it) }
    }

    fun dismissWaitDialog() {
        // Dismisses only a dialog that is showing, and does nothing if none was ever created.
        if (waitDialog?.isShowing == true) {
            waitDialog?.let { DialogUtils.dismissDialog(it) }
        }
    }

    override fun getActivity(): BaseActivity<*> = this

    override fun onProductsLoaded(products: List<ModelPremiumPayProduct>) = showProducts(products)

    fun showProducts(products: List<ModelPremiumPayProduct>) {
        // Replaces the whole list and redraws everything, then clears progress and hides any error
        // view that is showing.
        adapter.dataList.clear()
        adapter.dataList.addAll(products)
        adapter.notifyDataSetChanged()
        hideProgress()
        errorView?.root?.visibility = View.GONE
    }

    fun refreshBilling() {
        // Same refresh as `refreshAfterNetworkRestore`, except that the error view is left as it
        // is.
        launch(Dispatchers.Main) { presenter?.refresh(true) }
    }

    fun canSwipeBack(): Boolean = false

    override fun destroy() {
        // Releases the presenter when the base activity calls `destroy`. The presenter is not
        // recreated afterwards.
        presenter?.release()
    }

    override fun supportToolBar(): Boolean = false

}
