package com.elnonix.manga.payment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.util.EventTracker
import com.elnonix.manga.databinding.ActivityRechargeBinding
import ab.NumberFormatter
import media.image.fresco.drawee.view.ext.loadImage
import unnamed.AppContext
import unnamed.DiscountViewModel
import unnamed.ToastUtils

import kotlinx.coroutines.Dispatchers

/**
 * The recharge store: gem packs that Google Play sells, bought through [RechargePresenter], with
 * the discount or Premium banner, the discount-gift entry and the help line. A purchase is
 * credited only once the server verified it.
 */
class RechargeActivity : BaseActivity<ActivityRechargeBinding>(ActivityRechargeBinding::inflate), RechargeView {

    var presenter: RechargePresenter? = null
    val adapter = RechargeAdapter()
    var selectedProduct: ModelProduct? = null
    var pendingSource: Int = 0
    var productId: String? = null
    var mainPopup: ModelMainPopup? = null
    var loadingDialog: Dialog? = null
    var errorView: LayoutDataEmptyBinding? = null
    var bannerUrl: String? = ""

    override fun supportToolBar(): Boolean = true

    override fun getActivity(): BaseActivity<*> = this

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // Without Google Play services no presenter is made until the user has fixed them.
        if (status != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().showErrorDialogFragment(this, status, 0) {
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                    .addOnSuccessListener {
                        launch(Dispatchers.Main) {
                            initPresenter()
                        }
                    }
                    .addOnFailureListener { e ->
                        e.printStackTrace()
                        launch(Dispatchers.Main) {
                            ToastUtils.show(e.localizedMessage ?: "")
                            finish()
                        }
                    }
            }
            return
        }
        initPresenter()
    }

    fun initPresenter() {
        showLoading()
        if (presenter == null) {
            presenter = RechargePresenter(this, productId)
        }
    }

    override fun initCustom() {
        // The promotion's purchase count starts again on a new day of the promotion.
        if (AppConstants.getDiscountEndTime() != 0L) {
            if (!DateUtils.isToday(AppConstants.getDiscountEndTime() - 1800000L)) {
                AppConstants.rechargeCount = 0
                AppConstants.setRechargeCountTime(System.currentTimeMillis())
            }
        }
        productId = intent.getStringExtra("productId")

        toolbar?.setTitle(R.string.recharge)

        val layoutManager = GridLayoutManager(this, 3)
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = adapter
    }

    override fun initData() {
        val feedback = SpannableStringBuilder(getString(R.string.payment_forget_recharged))
        val index1 = feedback.indexOf("@")
        if (index1 >= 0) {
            val subText = getString(R.string.payment_forget_recharged_need_help)
            feedback.replace(index1, index1 + 1, subText)
            feedback.setSpan(
                LinkSpan { DialogUtils.startActivity(this, Intent(this, RechargeHelperActivity::class.java)) },
                index1, index1 + subText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val index2 = feedback.indexOf("#")
        if (index2 >= 0) {
            val subText = getString(R.string.feedback)
            feedback.replace(index2, index2 + 1, subText)
            feedback.setSpan(
                LinkSpan { DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.FEEDBACK)) },
                index2, index2 + subText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvHelp.text = feedback
        binding.tvHelp.highlightColor = Color.TRANSPARENT
        binding.tvHelp.movementMethod = LinkMovementMethod.getInstance()

        // Once the user holds gems the recharge discount is over: the banner goes and the list
        // is loaded again without it.
        AppContext.viewModel(UserViewModel::class.java).offset.observe(this) {
            if (it.offsetY > 0 && adapter.data.size > 0 && AppConstants.getDiscountEndTime() != 0L) {
                binding.ivBanner.isVisible = false
                AppConstants.clearDiscountEndTime()
                AppContext.viewModel(DiscountViewModel::class.java).let { model ->
                    model.countdownTimer?.cancel()
                    model.countdownTimer = null
                }
                showLoading()
                launch { presenter?.loadData() }
            }
        }
        AppContext.viewModel(DiscountViewModel::class.java).countdown.observe(this) {
            if (BaseApp.get().variation % 10 == 3) {
                binding.tvTimeA.text = DateTimeUtils.formatCountdown(it)
            } else if (BaseApp.get().variation % 10 == 4) {
                binding.tvTimeB.text = DateTimeUtils.formatCountdown(it)
            }
            if (it <= 0) {
                setBanner(presenter?.bannerCover)
            } else if (bannerUrl.isNullOrEmpty() && !presenter?.bannerCover.isNullOrEmpty()) {
                setBanner(presenter?.bannerCover)
            }
        }
    }

    override fun setListener() {
        binding.srlContainer.setOnRefreshListener {
            launch { presenter?.loadData() }
        }
        adapter.onItemClickListener = { product, mdl ->
            EventTracker.log(
                EventLog(
                    1, mdl, preMdl, preMdlID,
                    p = "p104=" + NumberFormatter.format(product.price) + "|||p106=" + NumberFormatter.format(product.goods)
                )
            )
            // The discount offer is for a 5.99 pack, bought at most twice during the promotion.
            if (presenter?.inclusiveScheme?.premiumDiscountEnable == true && product.price == 5.99f &&
                BaseApp.get().variation % 10 > 2
            ) {
                startRecharge(product, if (AppConstants.rechargeCount < 2) 2 else 0)
            } else {
                startRecharge(product)
            }
        }
        DialogUtils.click(binding.ivCloseDiscount) {
            binding.ivDiscount.isVisible = false
            binding.ivCloseDiscount.isVisible = false
        }
    }

    fun startRecharge(product: ModelProduct, source: Int = 0) {
        pendingSource = source
        showLoading()
        selectedProduct = product
        launch { presenter?.purchase(product) }
    }

    /**
     * The banner over the list: during the recharge discount promotion (not for Premium members)
     * the promotion banner with its countdown, which opens the discount page of the user's plan;
     * otherwise [banner], which opens the Premium subscription; without either, none.
     */
    fun setBanner(banner: String?) {
        var isInPromotion = false
        if (presenter?.inclusiveScheme?.premiumDiscountEnable == true) {
            if (AppConstants.getDiscountEndTime() - System.currentTimeMillis() > 0
                && AppConstants.rechargeCount <= 2
                && (AppConstants.discountOptionA.isNotEmpty()
                        || (AppConstants.discountOptionB.isNotEmpty() && BaseApp.get().variation % 10 > 2))
            ) {
                isInPromotion = true
            }
        }
        if ((!banner.isNullOrBlank() || isInPromotion) && !AppContext.viewModel(UserViewModel::class.java).isPremium()) {
            binding.ivBanner.isVisible = true
            if (isInPromotion) {
                EventTracker.log(EventLog(3, "2.15.22", preMdl, preMdlID))
                bannerUrl = banner
                val isPlanA = BaseApp.get().variation % 10 == 3
                binding.tvTimeA.isVisible = isPlanA
                binding.tvExpireA.isVisible = isPlanA
                binding.tvTimeB.isGone = isPlanA
                binding.tvExpireB.isGone = isPlanA
                binding.ivBanner.setActualImageResource(
                    if (isPlanA) R.drawable.ic_banner_recharge_discount_gift_premium_a
                    else R.drawable.ic_banner_recharge_discount_gift_premium_b
                )
                AppContext.viewModel(DiscountViewModel::class.java)
                    .startCountdown(AppConstants.getDiscountEndTime() - System.currentTimeMillis())
                DialogUtils.click(binding.ivBanner) {
                    EventTracker.log(EventLog(1, "2.15.22", preMdl, preMdlID))
                    presenter?.loggingEnabled = false
                    val target = if (isPlanA) PaymentRoutes.RECHARGE_DISCOUNT_A else PaymentRoutes.RECHARGE_DISCOUNT_B
                    DialogUtils.startActivity(
                        this,
                        PaymentRoutes.intent(this, target).putExtra("goods", 0f).putExtra("giftGoods", 0f),
                        preMdl, preMdlID
                    )
                }
            } else {
                binding.tvTimeA.isGone = true
                binding.tvExpireA.isGone = true
                binding.tvTimeB.isGone = true
                binding.tvExpireB.isGone = true
                bannerUrl = ""
                binding.ivBanner.loadImage(banner)
                DialogUtils.click(binding.ivBanner) {
                    val eventLog = EventLog(1, "2.15.1", preMdl, preMdlID)
                    presenter?.loggingEnabled = false
                    DialogUtils.startActivity(
                        this,
                        PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_PAY).putExtra("source_type", 7),
                        eventLog.mdl, eventLog.et
                    )
                    EventTracker.log(eventLog)
                }
            }
            EventTracker.log(EventLog(2, "2.15.1", preMdl, preMdlID))
            return
        }
        binding.ivBanner.isGone = true
        binding.tvTimeA.isGone = true
        binding.tvExpireA.isGone = true
        binding.tvTimeB.isGone = true
        binding.tvExpireB.isGone = true
    }

    fun showError(msg: String, code: Int, shouldCheckNetwork: Boolean) {
        val failedBefore = errorView != null
        val view = errorView ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate()).also {
            errorView = it
            it.root.setBackgroundResource(R.color.white)
        }
        ErrorViewHelper.showError(view, code, msg, shouldCheckNetwork, failedBefore) {
            onNetworkRetry()
        }
    }

    override fun onRechargeInfo(result: ModelGemsRecharge) {
        //eventLog
        EventTracker.log(EventLog(2, "2.15", preMdl, preMdlID))
        adapter.loadHeaderData(result.num, result.originalNum ?: 0)
        result.discountgift?.let { updateDiscountGift(it) }
        setBanner(presenter?.bannerCover)
    }

    override fun hideLoading() {
        binding.srlContainer.finishRefresh()
        dismissLoading()
    }

    override fun showLoading() {
        val dialog = loadingDialog ?: com.jalralin.libstyle.ProgressDialog(this).also { loadingDialog = it }
        DialogUtils.showDialog(dialog)
    }

    override fun dismissLoading() {
        loadingDialog?.let { DialogUtils.dismissDialog(it) }
    }

    override fun onLoadError(msg: String, code: Int, isHtml: Boolean) {
        hideLoading()
        if (adapter.data.size <= 0) {
            showError(msg, code, isHtml)
        }
    }

    override fun onEmptyList() {
        hideLoading()
        if (adapter.data.size <= 0) {
            showError(getString(R.string.product_list_empty), -1000, false)
        }
    }

    override fun onLoginInvalid() {
        hideLoading()
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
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
                        selectedProduct?.let { startRecharge(it) }
                    }
                }

                override fun cancel() {
                }
            })
        DialogUtils.showDialog(dialog)
    }

    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        mainPopup = null
        binding.ivDiscount.isVisible = false
        binding.ivCloseDiscount.isVisible = false
        hideLoading()
        setResult(RESULT_OK)
        val amount = modelOrderSync.userOrderInfo?.currency ?: 0f
        EventTracker.log(
            EventLog(2, "2.15.47", preMdl, preMdlID, p = NumberFormatter.format(amount) + "|||" + NumberFormatter.format(modelOrderSync.goods))
        )
        // A purchase started from the discount offer goes on to the discount page of the plan;
        // others see what was credited and the list is loaded again.
        if (pendingSource > 0) {
            presenter?.loggingEnabled = false
            val intent = when {
                BaseApp.get().variation % 10 == 3 && pendingSource == 2 -> PaymentRoutes.intent(this, PaymentRoutes.RECHARGE_DISCOUNT_A)
                BaseApp.get().variation % 10 == 4 && pendingSource == 2 -> PaymentRoutes.intent(this, PaymentRoutes.RECHARGE_DISCOUNT_B)
                else -> PaymentRoutes.intent(this, PaymentRoutes.RECHARGE_GUIDE_TO_PREMIUM)
            }
            intent.putExtra("goods", modelOrderSync.goods)
            intent.putExtra("giftGoods", modelOrderSync.giftGoods)
            // The Premium guide offers the scheme's plan with its gifts.
            presenter?.inclusiveScheme?.let { scheme ->
                intent.putExtra("sku", scheme.id).putExtra("discountVal", scheme.discountVal ?: 0f)
                    .putExtra("button", scheme.button).putExtra("auxiliaryDesc", scheme.auxiliaryDescription)
                    .putExtra("desc", scheme.memberGiftPackageCopy)
                    .putExtra("regularGiftGoods", scheme.regularGiftBag?.goods ?: 0f)
                    .putExtra("preferentialGiftGoods", scheme.preferentialGiftBag?.goods ?: 0f)
            }
            DialogUtils.startActivity(this, intent, preMdl, preMdlID)
            pendingSource = 0
        } else {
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
            DialogUtils.showDialog(dialog)
        }
        launch { presenter?.loadData() }
    }

    override fun onProductPurchased(productId: String) {
        // A bought product takes the present gift of the list with it.
        if (selectedProduct?.id == productId) {
            adapter.minuteRechargePresentNum()
            selectedProduct = null
        }
    }

    override fun onProductList(rechargeList: List<ModelProduct>, autoProduct: ModelProduct?) {
        hideLoading()
        binding.tvDescription.isVisible = true
        binding.tvHelp.isVisible = true
        binding.rvContainer.isVisible = true
        errorView?.root?.isGone = true
        productId = null
        adapter.setData(rechargeList, preMdl, preMdlID)
        autoProduct?.let {
            startRecharge(it)
        }
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        presenter?.release()
        AppContext.viewModel(DiscountViewModel::class.java).let {
            it.countdownTimer?.cancel()
            it.countdownTimer = null
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.loggingEnabled = true
    }

    /** The discount gift of the goods list: its banner opens the gift packs. */
    override fun updateDiscountGift(discountgift: ModelMainPopup) {
        mainPopup = discountgift
        if (!discountgift.show) {
            binding.ivDiscount.isGone = true
            binding.ivCloseDiscount.isGone = true
            return
        }
        binding.ivDiscount.isVisible = true
        binding.ivCloseDiscount.isVisible = true
        DialogUtils.click(binding.ivDiscount) {
            if (!AppContext.viewModel(UserViewModel::class.java).isLogin()) {
                DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
            } else {
                presenter?.loggingEnabled = false
                DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.DISCOUNT_GIFT), preMdl, preMdlID)
            }
        }
    }

    fun onNetworkRetry() {
        errorView?.root?.isVisible = false
        showLoading()
        launch { presenter?.loadData() }
    }

    override fun refreshAfterNetworkRestore() {
        onNetworkRetry()
    }

    /** A link inside the help line, in the accent colour and underlined. */
    private inner class LinkSpan(private val onClick: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(this@RechargeActivity, R.color.colorAccent)
            ds.isAntiAlias = true
            ds.isUnderlineText = true
        }
    }

    companion object Launcher {
        /** The store as the other screens open it: [sourceType] tells the server where from. */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            sourceType: Int = 0,
            mdl: String = "",
            mdlID: String = ""
        ) {
            Intent(context, RechargeActivity::class.java).apply {
                putExtra("source_type", sourceType)
                putExtra("productId", null as String?)
                DialogUtils.launchActivity(context, this, mdl, mdlID)
            }
        }

        /** Opens the store to buy [productId] at once; the result comes back to [activity]. */
        @JvmStatic
        fun startProductRecharge(
            activity: BaseActivity<*>,
            productId: String?,
            requestCode: Int,
            mdl: String,
            mdlID: String,
        ) {
            Intent(activity, RechargeActivity::class.java).apply {
                putExtra("source_type", 0)
                putExtra("productId", productId)
                DialogUtils.startActivityForResult(activity, this, requestCode, mdl, mdlID)
            }
        }
    }
}
