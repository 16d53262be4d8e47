package com.elnonix.manga.payment.premium

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActPremiumPayDialog2Binding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.payment.PaymentRoutes
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.NumberFormatUtils
import unnamed.PremiumPayView
import unnamed.PremiumProductAdapter
import unnamed.ToastUtils

/**
 * The reader's Premium sheet (opened by unnamed.PremiumGuide when a reader has no Premium free
 * reads left): the plans Google Play sells in a column, through [PremiumSubsPresenter]. It closes
 * with RESULT_OK once the server has made the user Premium.
 */
class PremiumPayReaderDialogAct : BaseActivity<ActPremiumPayDialog2Binding>(ActPremiumPayDialog2Binding::inflate), PremiumPayView {

    var presenter: PremiumSubsPresenter? = null
    override var loadingDialog: Dialog? = null
    private var resumeRefresh = false
    private var errorView: LayoutDataEmptyBinding? = null
    private val adapter = PremiumProductAdapter()
    private val userViewModel get() = AppContext.viewModel(UserViewModel::class.java)

    override fun setListener() {
        super.setListener()
        DialogUtils.click(binding.ivClose) {
            cancelAndClose()
        }

        adapter.listener = PremiumProductAdapter.Listener { item ->
            // This is the first product of the existing purchase, not the tapped item, and it
            // is null when there is no purchase.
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

    private fun clickSub(item: ModelPremiumPayProduct) {
        // Login type 0 with an existing purchase asks for account authorization instead of buying.
        // Type 1 only shows an info dialog. Other types need a purchase record, or the billing tip
        // dialog is shown.
        when (AppSettings.getLoginSettingValue()) {
            0 -> {
                presenter?.purchase?.let {
                    showAccountAuthorizeDialog(it, presenter)
                    return
                }
            }

            1 -> {
                DialogUtils.showDialog(
                    CustomDialog.createDialog(
                        this,
                        getString(R.string.subscribe),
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
                if (presenter?.purchase == null) {
                    DialogUtils.showDialog(
                        CustomDialog.createDialog(
                            this,
                            getString(R.string.tip_maintain_billing_title),
                            getString(R.string.msg_manage_purchase),
                            getString(R.string.ok),
                            getString(R.string.refresh),
                            object : CustomDialog.DialogListener {
                                override fun onConfirm() {}

                                // Refresh asks Google Play for the purchases again.
                                override fun cancel() {
                                    launch(Dispatchers.Main) { presenter?.refresh(true) }
                                }
                            },
                            true
                        )
                    )
                    return
                }

                // Tapping the SKU the user already holds never starts a new purchase. If renewal
                // is off, the Play subscription page is opened so it can be resumed; otherwise a
                // toast is shown.
                if (presenter?.purchase?.products?.get(0) == item.id) {
                    if (presenter?.purchase?.isAutoRenewing == false) {
                        val productId = presenter?.purchase?.products?.get(0)
                        // Reload the products when coming back from the Play Store subscription page
                        resumeRefresh = true
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(
                                "https://play.google.com/store/account/subscriptions?sku=$productId&package=$packageName"
                            )
                            intent.setPackage("com.android.vending")
                            startActivity(intent)
                        } catch (e: Throwable) {
                            // Rethrown so coroutine cancellation is not swallowed. Any other
                            // failure retries without the Play Store package restriction, so
                            // whichever app handles the link can open it.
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

        // Reached for login type 0 without a purchase, or for a product other than the one owned.
        // The progress indicator is hidden again when the presenter is done.
        launch(Dispatchers.Main) {
            showProgress()
            presenter?.subscribe(item)
        }
    }

    override fun goSubscription() {
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.SUBSCRIPTION).putExtra("source_type", 0))
        cancelAndClose()
    }

    override fun initData() {
        userViewModel.loggedIn.observe(this) {
            loadData()
        }
    }

    private fun loadData() {
        launch(Dispatchers.Main) {
            // The first user emission creates the presenter, and later emissions reload through
            // the existing one.
            val presenter = presenter
            if (presenter == null) {
                this@PremiumPayReaderDialogAct.presenter = PremiumSubsPresenter(this@PremiumPayReaderDialogAct)
            } else {
                presenter.loadData()
            }
        }
    }

    /**
     * Both progress indicators are cleared before the success screen starts. The activity then
     * finishes with RESULT_OK.
     */
    override suspend fun subscriptionSuccess(gifts: List<ModelPremiumGift>?, price: Float) {
        dismissAllLoading()

        DialogUtils.startActivity(
            this,
            PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(gifts ?: emptyList<ModelPremiumGift>())),
            preMdl, preMdlID
        )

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

    override fun showUserInfo(coin: ModelUserCoin, firstProduct: Boolean, benefits: List<Any>?) {
        SideWalkLog.logEvent(
            EventLog(
                4,
                "2.8.128",
                preMdl,
                preMdlID
            )
        )

        // A missing purchase counts as renewing here, because only an explicit false turns it off.
        // A positive coins.type makes updateUserInfo close the screen with RESULT_OK.
        updateUserInfo(coin.type, presenter?.purchase?.isAutoRenewing != false, true, coin.timeGoods)
        (presenter?.purchase)?.let { purchase ->
            if (!firstProduct && coin.type <= 0 && userViewModel.isLoggedIn()) {
                showAccountAuthorizeDialog(purchase, presenter)
            }
        }
    }

    override fun updateUserInfo(type: Int, value: Boolean, needSubInfo: Boolean, expireTime: Long) {
        if (type > 0) {
            finishWithResult()
        }
    }

    /** The reader's sheet makes no discount offer. */
    override fun showMainPopup(popup: ModelMainPopup?) = Unit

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
        adapter.getSelectedItem()?.let { clickSub(it) }
    }

    /**
     * The error view is hidden before the forced reload, so a retry starts from a blank list area.
     */
    override fun refreshAfterNetworkRestore() {
        launch(Dispatchers.Main) {
            errorView?.root?.visibility = View.GONE
            presenter?.refresh(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is consumed once, so only the first resume after leaving for the Play Store
        // reloads products.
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
        // Set after super.onStart and cleared before super.onStop, so the presenter sees the
        // screen as foreground only between those calls.
        presenter?.isActive = true
    }

    override fun onStop() {
        presenter?.isActive = false
        super.onStop()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is handled on key down and consumed. It closes with RESULT_CANCELED, the same as
        // the close icon.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAndClose()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun showError(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // The error layout comes from a ViewStub, which can inflate only once. It is cached and
        // reused for every later error.
        this.errorView?.let {
            ErrorViewHelper.showError(this, it, code, msg, shouldCheckNetwork, true)
        } ?: run {
            val inflated = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            this.errorView = inflated
            inflated.root.setBackgroundResource(R.color.white_dark_1212)
            ErrorViewHelper.showError(this, inflated, code, msg, shouldCheckNetwork, false)
        }
    }

    /**
     * The success path returns RESULT_OK with a shared-element-aware finish. cancelAndClose
     * returns RESULT_CANCELED.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finishAfterTransition()
    }

    fun cancelAndClose() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun back() = cancelAndClose()

    /**
     * Every finish path, including the cancel and result paths, applies the same exit transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_null, R.anim.anim_bottom_out)
    }

    override fun initCustom() {
        binding.rvContainer.isNestedScrollingEnabled = false
        binding.rvContainer.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvContainer.adapter = adapter
    }

    override fun getActivity(): BaseActivity<*> = this

    override fun onProductsLoaded(products: List<ModelPremiumPayProduct>) {
        // The list is replaced wholesale and fully re-bound. Showing products also clears any
        // error view.
        adapter.dataList.clear()
        adapter.dataList.addAll(products)
        adapter.notifyDataSetChanged()
        hideProgress()
        errorView?.root?.visibility = View.GONE
    }

    override fun destroy() {
        presenter?.release()
    }

    override fun supportToolBar(): Boolean = false

}
