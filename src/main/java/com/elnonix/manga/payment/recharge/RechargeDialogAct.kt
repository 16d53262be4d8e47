package com.elnonix.manga.payment.recharge

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import ab.NumberFormatter
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.constant.PrefsStore
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.RechargeAdapter
import com.elnonix.manga.payment.RechargeHelperActivity
import com.elnonix.manga.payment.RechargePresenter
import com.elnonix.manga.payment.RechargeView
import com.elnonix.manga.util.EventTracker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import databinding.ActivityRechargeDialogBinding
import unnamed.AppContext
import unnamed.AppSettings

/**
 * Modal recharge screen opened from the reader's pay popup when the gems don't cover a chapter. It
 * loads the product grid through the store's [RechargePresenter], and offers a discount gift
 * before the user leaves.
 */
class RechargeDialogAct : BaseActivity<ActivityRechargeDialogBinding>(ActivityRechargeDialogBinding::inflate),
    RechargeView {

    val adapter = RechargeAdapter()
    var presenter: RechargePresenter? = null
    var loadingDialog: Dialog? = null
    var selectedProduct: ModelProduct? = null
    var errorView: LayoutDataEmptyBinding? = null
    var chapterPrice = 0f
    var discountId = ""
    var topupPrice = ""
    var topupGems = ""

    override fun supportToolBar(): Boolean = false

    override fun getActivity(): BaseActivity<*> = this

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS) {
            // The cancel listener is the only way the presenter gets created when Play services
            // are unavailable. Without it the screen would keep showing progress with no data.
            GoogleApiAvailability.getInstance().showErrorDialogFragment(this, status, 0) {
                initPresenter()
            }
            return
        }
        initPresenter()
    }

    fun initPresenter() {
        showLoading()
        // The presenter is created once. A later call only shows progress again.
        if (presenter == null) {
            presenter = RechargePresenter(this, null)
        }
    }

    override fun initCustom() {
        chapterPrice = intent.getFloatExtra("chapter_price", 0f)
        showBalance()
        binding.tvPricePoint.text = getString(
            R.string.unlock_chapter,
            resources.getQuantityString(R.plurals.gems_count, chapterPrice.toInt(), NumberFormatter.format(chapterPrice, false))
        )
        binding.rvList.layoutManager = GridLayoutManager(this, 2)
        binding.rvList.adapter = adapter
        // Back is consumed so leaving always passes through the discount-gift offer.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                tryShowDiscountGift()
            }
        })
    }

    private fun showBalance() {
        binding.tvPoint.text = getString(
            R.string.point,
            resources.getQuantityString(R.plurals.gems_count, AppSettings.coinGoods.toInt(), NumberFormatter.format(AppSettings.coinGoods, false))
        )
    }

    override fun initData() {
        val agreement = SpannableStringBuilder(getString(R.string.recharge_detection_tip))
        val start = agreement.indexOf("@")
        if (start >= 0) {
            val helper = getString(R.string.global_helper)
            agreement.replace(start, start + 1, helper)
            agreement.setSpan(LinkSpan {
                DialogUtils.startActivity(this, Intent(this, RechargeHelperActivity::class.java))
            }, start, start + helper.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // This search runs on the text after the "@" replacement, so the index already includes
        // the length change.
        val start1 = agreement.indexOf("#")
        if (start1 >= 0) {
            val feedback = getString(R.string.feedback)
            agreement.replace(start1, start1 + 1, feedback)
            agreement.setSpan(LinkSpan {
                DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.FEEDBACK))
            }, start1, start1 + feedback.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvPlayTips.text = agreement
        binding.tvPlayTips.highlightColor = Color.TRANSPARENT
        binding.tvPlayTips.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setListener() {
        adapter.onItemClickListener = { product, mdl ->
            EventTracker.log(
                EventLog(
                    1, mdl, preMdl, preMdlID,
                    p = "p104=" + NumberFormatter.format(product.price) + "|||p106=" + NumberFormatter.format(product.goods)
                )
            )
            recharge(product)
        }
        // Close only shows a tip and does not leave the screen. Leaving goes through
        // tryShowDiscountGift.
        DialogUtils.click(binding.flClose) { showExitDialog() }
        DialogUtils.click(binding.ivDpi) { tryShowDiscountGift() }
        DialogUtils.click(binding.ivPlayCancel) { showPlayPaymentSettings() }
        DialogUtils.click(binding.ivDpiClose) { finish() }
        DialogUtils.click(binding.tvDpiBuy) {
            recharge(ModelProduct().apply { id = discountId; goods = topupGems.toFloatOrNull() ?: 0f })
        }
    }

    fun recharge(product: ModelProduct) {
        // The product is stored before the purchase because onProductPurchased reads it when the
        // result comes back.
        selectedProduct = product
        showLoading()
        launch { presenter?.purchase(product) }
    }

    fun tryShowDiscountGift() {
        // A non-premium user gets the discount gift at most twice overall, and only once per
        // screen because showDiscountGift gives discountId a value. Otherwise the screen closes.
        if (!AppContext.viewModel(UserViewModel::class.java).isPremium() && discountId == "" && discountGiftCount < 2) {
            showDiscountGift()
            return
        }
        finish()
    }

    private fun showDiscountGift() {
        binding.flDpi.isVisible = true
        if (lowPriceDiscount) {
            // The first showing offers the larger pack and the second the smaller one.
            // lowPriceDiscount picks the cheaper pair: 60 base + 40 extra = 100 gems (+66%).
            if (discountGiftCount == 0) {
                showDiscount("3540_discount_5.99_100gems", "+66%", 60, "+40", "5.99", "100")
            } else {
                showDiscount("3540_discount_1.99_40gems", "+100%", 20, "+20", "1.99", "40")
            }
        } else {
            if (discountGiftCount == 0) {
                showDiscount("3540_discount_9.99_150gems", "+50%", 100, "+50", "9.99", "150")
            } else {
                showDiscount("3540_discount_5.99_120gems", "+100%", 60, "+60", "5.99", "120")
            }
        }
        EventTracker.log(EventLog(4, "2.8.131", preMdl, preMdlID, p = "p104=$topupPrice|||p106=$topupGems"))
        // Counting after the variant is chosen makes the second showing pick the other pack. After
        // two showings tryShowDiscountGift closes the screen.
        discountGiftCount += 1
    }

    private fun showDiscount(id: String, extraRatio: String, gems: Int, extra: String, price: String, total: String) {
        discountId = id
        binding.tvDpiInclusiveExtra.text = extraRatio
        binding.tvDpiGems.text = resources.getQuantityString(R.plurals.gems_count, gems, gems.toString())
        binding.tvDpiGemsExtra.text = extra
        binding.tvDpiPrice.text = getString(R.string.recharge_discount_price, price)
        topupPrice = price
        topupGems = total
    }

    fun showPlayPaymentSettings() {
        val dialog = CustomDialog.createAlertDialog(
            this,
            getString(R.string.payment_tip),
            getString(R.string.payment_settings),
            getString(R.string.settings),
            getString(R.string.cancel),
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    // The first try targets the Play Store package. If no handler takes it, the
                    // same link is opened without a package.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/paymentmethods"))
                    if (intent.setPackage("com.android.vending").resolveActivity(packageManager) == null) {
                        intent.setPackage(null)
                    }
                    DialogUtils.startActivity(this@RechargeDialogAct, intent)
                    finish()
                }

                override fun cancel() {
                    finish()
                }
            }, true
        )
        DialogUtils.showDialog(dialog)
    }

    fun showExitDialog() {
        val dialog = CustomDialog.createAlertDialog(
            this, getString(R.string.warning), getString(R.string.discount_exit), getString(R.string.cancel), null, null, true
        )
        DialogUtils.showDialog(dialog)
    }

    fun showError(msg: String, code: Int, shouldCheckNetwork: Boolean) {
        // The ViewStub can be inflated only once. The first error inflates it and keeps the
        // binding, and later errors reuse that view.
        val failedBefore = errorView != null
        val view = errorView ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate()).also {
            errorView = it
            it.root.setBackgroundResource(R.color.white)
        }
        ErrorViewHelper.showError(view, code, msg, shouldCheckNetwork, failedBefore) {
            refreshAfterNetworkRestore()
        }
    }

    override fun refreshAfterNetworkRestore() {
        errorView?.root?.isVisible = false
        showLoading()
        launch { presenter?.loadData() }
    }

    override fun onRechargeInfo(result: ModelGemsRecharge) {
        EventTracker.log(EventLog(4, "2.8.134", preMdl, preMdlID))
        adapter.loadHeaderData(result.num, result.originalNum ?: 0)
        binding.ivPlayCancel.isVisible = true
        EventTracker.log(EventLog(2, "2.8.136", preMdl, preMdlID))
    }

    override fun onProductList(rechargeList: List<ModelProduct>, autoProduct: ModelProduct?) {
        hideLoading()
        binding.svContent.isVisible = true
        binding.tvPlayTips.isVisible = true
        binding.tvRechargeTips.isVisible = true
        binding.rvList.isVisible = true
        errorView?.root?.isGone = true
        adapter.setData(rechargeList, preMdl, preMdlID)
        autoProduct?.let { recharge(it) }
    }

    override fun onEmptyList() {
        hideLoading()
        if (adapter.data.size <= 0) {
            showError(getString(R.string.product_list_empty), -1000, false)
        }
    }

    override fun onLoadError(msg: String, code: Int, isHtml: Boolean) {
        hideLoading()
        // The error view replaces the list only when nothing has loaded yet, so a failed refresh
        // keeps the products on screen.
        if (adapter.data.size <= 0) {
            showError(msg, code, isHtml)
        }
    }

    override fun showLoading() {
        val dialog = loadingDialog ?: com.jalralin.libstyle.ProgressDialog(this).also { loadingDialog = it }
        DialogUtils.showDialog(dialog)
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun dismissLoading() {
        loadingDialog?.let { DialogUtils.dismissDialog(it) }
    }

    override fun onQueryRetry(isQueryOrder: Boolean) {
        hideLoading()
        val dialog = CustomDialog.createAlertDialog(
            this,
            getString(R.string.recharge_unfinished_payment),
            getString(R.string.recharge_sync_failed),
            getString(R.string.retry),
            getString(R.string.cancel),
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    if (isQueryOrder) {
                        launch { presenter?.queryExceptionOrder(false) }
                    } else {
                        selectedProduct?.let { recharge(it) }
                    }
                }

                // Cancel only closes the dialog. No retry is made.
                override fun cancel() {
                }
            })
        DialogUtils.showDialog(dialog)
    }

    override fun onProductPurchased(productId: String) {
        // A bought product takes the present gift of the list with it.
        if (selectedProduct?.id == productId) {
            adapter.minuteRechargePresentNum()
            selectedProduct = null
        }
    }

    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        showBalance()
        binding.flDpi.isVisible = false
        hideLoading()
        // -1 is Activity.RESULT_OK.
        setResult(-1)
        val amount = NumberFormatter.format(modelOrderSync.userOrderInfo?.currency ?: 0f)
        // A discount order logs event 2.8.133 with its pack's gems, other orders 2.8.137 with the
        // synced gem count.
        if (discountId != "" && modelOrderSync.goods + modelOrderSync.giftGoods == (topupGems.toFloatOrNull() ?: -1f)) {
            EventTracker.log(EventLog(2, "2.8.133", preMdl, preMdlID, p = "p104=$amount|||p106=$topupGems"))
        } else {
            EventTracker.log(EventLog(2, "2.8.137", preMdl, preMdlID, p = "p104=$amount|||p106=" + NumberFormatter.format(modelOrderSync.goods)))
        }
        val dialog = CustomDialog.createAlertDialog(
            this,
            getString(R.string.payment_successful),
            getString(
                R.string.recharge_success_content,
                NumberFormatter.format(modelOrderSync.goods, false),
                NumberFormatter.format(modelOrderSync.giftGoods, false)
            ),
            getString(R.string.ok),
            null,
            null,
            true
        )
        // Closing the success dialog closes this screen: the reader goes on with the new balance.
        dialog.setOnDismissListener { finish() }
        DialogUtils.showDialog(dialog)
    }

    override fun updateDiscountGift(discountgift: ModelMainPopup) {
    }

    override fun onLoginInvalid() {
        hideLoading()
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    override fun onResume() {
        super.onResume()
        presenter?.loggingEnabled = true
    }

    override fun back() {
        tryShowDiscountGift()
    }

    override fun destroy() {
        presenter?.release()
    }

    /** A link inside the tips line, underlined. */
    private inner class LinkSpan(private val onClick: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(this@RechargeDialogAct, R.color.colorAccent)
            ds.isAntiAlias = true
            ds.isUnderlineText = true
        }
    }

    companion object {
        /** How often the leave offer has shown (it shows at most twice). */
        var discountGiftCount: Int by PrefsStore.IntPref("discount_gift_count", 0)

        /** The server's config for the cheaper pair of leave offers; nothing sets it yet. */
        var lowPriceDiscount: Boolean by PrefsStore.BooleanPref("low_price_discount", false)

        /** The sheet as the reader's pay popup opens it: [chapterPrice] is what the chapter costs. */
        @JvmStatic
        fun intent(context: Context, chapterPrice: Float): Intent =
            Intent(context, RechargeDialogAct::class.java).putExtra("chapter_price", chapterPrice)
    }
}
