/*
 * Runs a screen that lists discount gift packs and buys one through an in-app billing presenter. A
 * tap on a pack, or the pack the screen was opened for, loads that product's detail. The result
 * comes back in loadDetailSuccess, which stores the product and starts payment. The purchase then
 * ends in paySuccess, which logs events and reloads the list, or in turnToPayFailed, which offers
 * a retry. The presenter exists only once initPresenter has run from restoreInstanceSate, so every
 * call through it is null-guarded until then.
 */
package com.elnonix.manga.payment.discount_gift

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.google.android.gms.common.GoogleApiAvailability
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.model.pay.ModelOrderSync
import kotlinx.coroutines.Dispatchers
import ab.DisplayUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.libbase.DialogUtils
import unnamed.DiscountGiftView
import unnamed.ToastUtils
import unnamed.dismissSafely
import unnamed.showSafely
import ab.NumberFormatter

class DiscountGiftActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate),
    DiscountGiftView {

    /**
     * Stays null until initPresenter runs, so every use goes through a safe call or an early
     * return.
     */
    var presenter: DiscountGiftPresenter? = null
    /**
     * Never assigned in this class; dismissDialog closes it only when it is set and showing.
     */
    var loadingDialog: Dialog? = null
    /**
     * Holds the last product whose detail loaded, so that a retry after a failed payment can pay
     * for it again without a new detail request.
     */
    private var product: ModelProduct? = null
    /**
     * Comes from the launching intent and is read only when initPresenter builds the presenter;
     * loadDataSuccess clears it after the first successful list load.
     */
    private var productId: String? = null
    private var errorBinding: LayoutDataEmptyBinding? = null
    private val adapter: DiscountGiftAdapter by lazy { DiscountGiftAdapter(this) }

    // ========== 初始化逻辑 ==========
    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        DisplayUtils.setStatusBar(this)
        toolbar?.setTitle(R.string.discount_gift)
        intent.getIntExtra("source_type", 0)
        val pId = intent.getStringExtra("productId")
        // The source_type extra read just above is discarded; only productId is kept.
        productId = pId

        binding.rvContainer.setBackgroundResource(R.drawable.bg_291d_to_3c28)
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
    }

    override fun initData() {}

    /**
     * Called once a detail request from a tap or from autoProduct returns; a null product leaves
     * everything unchanged.
     */
    override fun loadDetailSuccess(product: ModelProduct?) {
        product?.let {
            this.product = it
            launch(Dispatchers.Main) {
                showProgress()
                // A missing presenter ends the coroutine before pay, but the progress shown just
                // above remains visible.
                val p = presenter ?: return@launch
                p.pay(it)
            }
        }
    }

    fun logPaySuccess(modelOrderSync: ModelOrderSync, productId: String) {
        launch(Dispatchers.Main) {
            logPaySuccessDiamond(modelOrderSync, productId)
        }
    }

    fun logPaySuccessCoupon(modelOrderSync: ModelOrderSync, productId: String) {
        launch(Dispatchers.Main) {
            logPaySuccessGift(modelOrderSync, productId)
        }
    }

    fun logPaySuccessItem(
        modelOrderSync: ModelOrderSync,
        productId: String,
        p471: String
    ) {
        launch(Dispatchers.Main) {
            logPaySuccessShopItem(modelOrderSync, productId, p471)
        }
    }

    // ========== refreshAfterNetworkRestore ==========
    override fun refreshAfterNetworkRestore() {
        // Hides any error view before reloading, so a stale error does not sit over the refreshed
        // list.
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        launch(Dispatchers.Main) {
            showProgress()
            presenter?.loadData()
        }
    }

    // ========== initPresenter ==========
    fun initPresenter() {
        // Progress is shown even when a presenter already exists and none is created.
        showProgress()
        if (presenter == null) {
            val pId = productId
            // The presenter is fixed to in-app (one-time) products and receives the product id
            // from the intent, an empty cursor and an empty product list.
            presenter = DiscountGiftPresenter(this, BillingClient.ProductType.INAPP).also { p ->
                p.cursor = ""
                p.productId = pId
                p.productList = ArrayList()
            }
        }
    }

    // ========== setListener ==========
    override fun setListener() {
        super.setListener()
        // Pull-to-refresh reloads without the progress overlay, because the refresh layout shows
        // its own indicator and loadDataSuccess or showLoadError finishes it.
        binding.srlContainer.setOnRefreshListener {
            launch(Dispatchers.Main) {
                presenter?.loadData()
            }
        }
        adapter.setOnItemClickListener(object : DiscountGiftAdapter.OnItemClickListener {
            override fun onRechargeInfoClick(name: String, id: String) {
                // The tapped entry's name is passed as the dialog title and its id as the message,
                // matching the title-then-content order used in paySuccess.
                DialogUtils.showDialog(CustomDialog.createAlertDialog(this@DiscountGiftActivity, name, id, getString(R.string.ok), null, null, true))
            }

            override fun onProductClick(item: ModelProduct, mdl: String) {
                launch(Dispatchers.Main) {
                    showProgress()
                    val p = item
                    // A product without a goodsId is requested with an empty id rather than
                    // skipped; the answer arrives in loadDetailSuccess.
                    presenter?.loadDetail(p.goodsId ?: "", p.skuDetails)
                    SideWalkLog.logEvent(
                        EventLog(1, mdl, preMdl, preMdlID, p = "p112=${p.name}")
                    )
                }
            }
        })
    }

    // ========== back ==========
    override fun back() {
        finish()
    }

    // ========== destroy ==========
    override fun destroy() {
        presenter?.pVRelease()
    }

    // ========== onStart / onStop ==========
    override fun onStart() {
        super.onStart()
        // Presenter logging is on only while the screen is visible; onStop turns it off before
        // calling super.
        presenter?.loggingEnabled = true
    }

    override fun onStop() {
        presenter?.loggingEnabled = false
        super.onStop()
    }

    override fun dismissProgress() {
        // Closes both the base progress indicator and the separate loading dialog.
        hideProgress()
        dismissDialog()
    }

    fun dismissDialog() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismissSafely()
            }
        }
    }

    /**
     * The error layout sits in a ViewStub, which can be inflated only once. The first call
     * inflates and binds it, and later calls reuse the stored binding. The last argument is false
     * on first display and true after that.
     */
    override fun showErrorView(code: Int, message: String, isConnectionError: Boolean) {
        val current = errorBinding
        if (current != null) {
            ErrorViewHelper.showErrorView(this, current, code, message, isConnectionError, true)
            return
        }
        val view = binding.vsError.inflate()
        errorBinding = LayoutDataEmptyBinding.bind(view)
        errorBinding?.root?.setBackgroundResource(R.color.white_dark_1212)
        ErrorViewHelper.showErrorView(this, errorBinding, code, message, isConnectionError, false)
    }

    override fun turnToPayFailed(queryException: Boolean) {
        hideProgress()
        dismissDialog()
        DialogHelper.createDialog(
            this,
            getString(R.string.recharge_unfinished_payment),
            getString(R.string.recharge_sync_failed),
            getString(R.string.retry),
            getString(R.string.cancel),
            object : DialogHelper.DialogCallback {
                override fun confirm() {
                    launch(Dispatchers.Main) {
                        // A failure from the exception-order query retries that query; any other
                        // failure pays again for the stored product, or does nothing if none was
                        // stored.
                        if (queryException) {
                            presenter?.queryExceptionOrder(false)
                            return@launch
                        }
                        val item = product ?: return@launch
                        showProgress()
                        presenter?.pay(item)
                    }
                }
            },
            false
        ).showSafely()
    }

    override fun showLoadError() {
        dismissProgress()
        binding.srlContainer.finishRefresh()
        // An adapter holding two or fewer items still shows the full error view with code -1000.
        // With three or more items, the list stays and only the refresh indicator stops.
        if (adapter.itemCount <= 2) {
            val msg = getString(R.string.loading_data_error)
            showErrorView(-1000, msg, false)
        }
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        // Google Play 服务不可用时先让用户处理，再初始化支付
        val availability = GoogleApiAvailability.getInstance()
        val availabilityStatusCode = availability.isGooglePlayServicesAvailable(this)
        // A status of 0 is success in Play services, so any other value shows the platform's error
        // dialog first.
        if (availabilityStatusCode != 0) {
            // The trailing lambda is the dialog's cancel listener, so cancelling the dialog
            // triggers makeGooglePlayServicesAvailable.
            availability.showErrorDialogFragment(this, availabilityStatusCode, 0) {
                availability.makeGooglePlayServicesAvailable(this)
                    .addOnSuccessListener {
                        launch(Dispatchers.Main) {
                            // On success or failure, only a fresh start without saved state builds
                            // the presenter or shows the toast and finishes.
                            if (savedInstanceState == null) {
                                initPresenter()
                            }
                        }
                    }
                    .addOnFailureListener { e ->
                        launch(Dispatchers.Main) {
                            if (savedInstanceState == null) {
                                ToastUtils.showToast(e.localizedMessage ?: "")
                                finish()
                            }
                        }
                    }
            }
            return
        }
        initPresenter()
    }

    // ========== 私有逻辑 ==========
    private suspend fun logPaySuccessDiamond(modelOrderSync: ModelOrderSync, productId: String) {
        // A missing order info or currency logs as 0.00. Two events go out, both with fields
        // joined as key=value pairs separated by "|||".
        val amount = modelOrderSync.userOrderInfo?.currency ?: 0.0f
        val newGoods = modelOrderSync.newGoods
        SideWalkLog.logEvent(EventLog(2, "2.68.17", preMdl, preMdlID, p = "p104=${amount.toTwoFixed()}|||p106=${newGoods.toTwoFixed()}|||p116=$productId"))
        SideWalkLog.logEvent(EventLog(2, "2.68.25", preMdl, preMdlID, p = "p104=${amount.toTwoFixed()}|||p555=\u94bb\u77f3\u5145\u503c|||p116=$productId"))
    }

    private suspend fun logPaySuccessGift(modelOrderSync: ModelOrderSync, productId: String) {
        val currency = modelOrderSync.userOrderInfo?.currency ?: 0f
        SideWalkLog.logEvent(EventLog(2, "2.68.25", preMdl, preMdlID, p = "p104=${currency.toTwoFixed()}|||p555=\u4f18\u60e0\u793c\u5305|||p116=$productId"))
        // This reads the same currency as above, so both events carry the same p104 value.
        val paid = modelOrderSync.userOrderInfo?.currency ?: 0f
        val valueStr = "p104=${paid.toTwoFixed()}|||p106=${modelOrderSync.newGoods.toTwoFixed()}|||p555=\u4f18\u60e0\u793c\u5305"
        SideWalkLog.logEvent(EventLog(2, "2.68.26", preMdl, preMdlID, p = valueStr))
    }

    private suspend fun logPaySuccessShopItem(modelOrderSync: ModelOrderSync, productId: String, p471: String) {
        val currency = modelOrderSync.userOrderInfo?.currency ?: 0f
        SideWalkLog.logEvent(EventLog(2, "2.68.25", preMdl, preMdlID, p = "p104=${currency.toTwoFixed()}|||p555=\u5546\u57ce\u9053\u5177|||p116=$productId"))
        // p473 is the paid currency, two decimals, and p352 comes from the application's
        // getExtraVariation.
        val currencyStr = (modelOrderSync.userOrderInfo?.currency ?: 0f).toTwoFixed()
        val valueStr = "p471=${p471}|||p473=${currencyStr}|||p352=${BaseApp.inst().getExtraVariation()}"
        SideWalkLog.logEvent(EventLog(2, "2.68.23", preMdl, preMdlID, p = valueStr))
    }

    override fun loadDataSuccess(list: List<ModelProduct>, banner: String, autoProduct: ModelProduct?) {
        SideWalkLog.logEvent(EventLog(2, "2.23", preMdl, preMdlID))
        dismissProgress()
        binding.srlContainer.finishRefresh()
        errorBinding?.root?.visibility = View.GONE
        // Clearing the field leaves the presenter's own copy unchanged, since initPresenter never
        // rebuilds an existing presenter.
        productId = null
        adapter.setData(list, banner, preMdl, preMdlID)
        // The product the page was opened for goes the way of a tap on it: its detail first.
        autoProduct?.let {
            showProgress()
            launch(Dispatchers.Main) { presenter?.loadDetail(it.goodsId ?: "", it.skuDetails) }
        }
    }

    /** A verified purchase: its events, the credited goods, and the page is done. */
    override fun paySuccess(modelOrderSync: ModelOrderSync, productId: String) {
        dismissProgress()
        // Only the gift-pack events are logged here, on the main dispatcher.
        logPaySuccessCoupon(modelOrderSync, productId)
        // RESULT_OK tells the caller that a purchase went through, even though the screen stays
        // open.
        setResult(RESULT_OK)
        CustomDialog.createAlertDialog(
            this,
            getString(R.string.payment_successful),
            getString(R.string.recharge_success_content, NumberFormatter.format(modelOrderSync.goods, false), NumberFormatter.format(modelOrderSync.giftGoods, false)),
            getString(R.string.ok), null, null, true
        ).showSafely()
        // Reloads the list after a purchase so it reflects what was bought.
        launch(Dispatchers.Main) { presenter?.loadData() }
    }

    override fun onLoginInvalid() {
        dismissProgress()
        // Sends the user to the login route and passes along the previous module ids.
        DialogUtils.startActivity(this, com.elnonix.manga.payment.PaymentRoutes.intent(this, com.elnonix.manga.payment.PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    /**
     * Locale.US fixes the decimal point whatever the device locale, so 3f gives "3.00" and 4.999f
     * gives "5.00".
     */
    private fun Float.toTwoFixed(): String = String.format(java.util.Locale.US, "%.2f", this)

    companion object {
        /** Opens the discount gift packs. */
        fun start(context: android.content.Context) =
            DialogUtils.startActivity(context, android.content.Intent(context, DiscountGiftActivity::class.java))
    }
}
