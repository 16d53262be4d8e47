package com.elnonix.manga.payment.recharge

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityRechargeT2Binding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.ExtraOrderOffDialog
import com.elnonix.manga.payment.ModelOption
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.RechargeAdapter
import com.elnonix.manga.payment.RechargePresenter
import com.elnonix.manga.payment.RechargeView
import com.elnonix.manga.payment.premium.PremiumPayTranAct
import ab.NumberFormatter
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.DiscountViewModel
import unnamed.FormatUtil
import unnamed.NoteClickSpan

/**
 * The A/B store "T2" (restore and payment-failed notes, a discount or Premium banner whose Premium
 * side opens the see-through purchase [PremiumPayTranAct]) on the built store presenter
 * ([RechargePresenter], [RechargeView]).
 */
class T2RechargeActivity :
    BaseActivity<ActivityRechargeT2Binding>(ActivityRechargeT2Binding::inflate), RechargeView {

    // -1 not set yet, 0 banner hidden, 1 discount banner, 2 premium banner
    private var bannerState = -1

    val adapter = RechargeAdapter()

    var presenter: RechargePresenter? = null

    private var selectedProduct: ModelProduct? = null

    private var errorView: LayoutDataEmptyBinding? = null

    private var productId: String? = null

    private var discountGiftPopup: ModelMainPopup? = null

    private var discountType = 0

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun supportToolBar(): Boolean = true

    private fun appViewModels() = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))

    override fun initCustom() {
        // 1800000 ms is 30 minutes. The count resets when the discount end time, shifted back
        // 30 minutes, is not today. For example, an end at 00:20 is checked as 23:50 of the
        // day before, so it resets. A zero end time means no discount was ever set and never
        // resets.
        if (AppConstants.getDiscountEndTime() != 0L && !DateUtils.isToday(AppConstants.getDiscountEndTime() - 1800000L)) {
            AppConstants.rechargeCount = 0
            AppConstants.setRechargeCountTime(System.currentTimeMillis())
        }

        intent.apply {
            productId = getStringExtra("productId")
        }

        toolbar?.setTitle(R.string.top_up)

        binding.rvContainer.layoutManager = GridLayoutManager(this, 3)
        binding.rvContainer.adapter = adapter
    }

    private fun linkSpan(block: () -> Unit) = object : ClickableSpan() {
        override fun onClick(widget: View) = block()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(this@T2RechargeActivity, R.color.colorPrimary)
            ds.isAntiAlias = true
            ds.isUnderlineText = true
        }
    }

    private fun openWeb(url: String, title: String) {
        DialogUtils.startActivity(this, Intent(this, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title))
    }

    override fun initData() {
        SideWalkLog.addPageUniversalParams(15, Pair("p352", BaseApp.get().variation.toString()))
        val policy = SpannableString(getString(R.string.description_terms))
        // The span covers the whole policy text, so the entire phrase is clickable.
        policy.setSpan(linkSpan {
            openWeb("https://h5.comicreader.example/public/app/disclaimer/server.html", getString(R.string.description_terms))
        }, 0, policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvRestoreHint.let {
            it.text = getString(R.string.description_restore_hint)
            it.append(policy)
            it.append(getString(R.string.dot))
            val privacy = SpannableString(getString(R.string.privacy_policy)).apply {
                setSpan(linkSpan {
                    openWeb("https://h5.comicreader.example/public/app/disclaimer/privacy.html", getString(R.string.privacy_policy))
                }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            it.append(privacy)
            // A transparent highlight keeps a tapped link from showing a colored box.
            // LinkMovementMethod is what makes the spans respond to taps.
            it.highlightColor = Color.TRANSPARENT
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        SpannableStringBuilder(getString(R.string.description_payment_failed)).apply {
            getString(R.string.s_and_s_colon).let { text ->
                val span = indexOf("@")
                if (span >= 0) {
                    replace(span, span + 1, text)
                    setSpan(NoteClickSpan(this@T2RechargeActivity, 0), span, span + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            getString(R.string.s_feedback).let { text ->
                val span = indexOf("#")
                if (span >= 0) {
                    replace(span, span + 1, text)
                    setSpan(NoteClickSpan(this@T2RechargeActivity, 1), span, span + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            append(getString(R.string.period))
            binding.tvPaymentFailed.text = this
        }.let {
            binding.tvPaymentFailed.highlightColor = Color.TRANSPARENT
            binding.tvPaymentFailed.movementMethod = LinkMovementMethod.getInstance()
        }

        appViewModels()[UserViewModel::class.java].run {
            coinInfo.observe(this@T2RechargeActivity) {
                // When the user turns Premium and a list is already shown, the banner is hidden
                // and the list is reloaded.
                if (isPremium() && adapter.data.size > 0) {
                    binding.ivBanner.visibility = View.GONE
                    showProgress()
                    launch { presenter?.loadData() }
                }
            }
        }

        appViewModels()[DiscountViewModel::class.java].run {
            countdown.observe(this@T2RechargeActivity) {
                binding.tvCountdown.text = FormatUtil.formatCountdown(it)
                if (it <= 0L) {
                    setBanner(false)
                } else if (bannerState != 1) {
                    setBanner(false)
                }
            }
        }
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        // The presenter is only created once Play services are available or have been made
        // available. Without them the screen shows an error and may close.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this).let {
            if (it != ConnectionResult.SUCCESS) {
                // Google Play services are unavailable: let the user try to make them available first
                GoogleApiAvailability.getInstance().showErrorDialogFragment(this, it, 0) {
                    GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                        .addOnSuccessListener {
                            // All three outcomes act only on a fresh start, not when the
                            // activity is being restored.
                            if (savedInstanceState == null) loginSuccess()
                        }
                        .addOnFailureListener { e ->
                            e.printStackTrace()
                            if (savedInstanceState == null) {
                                // An empty message is shown when the exception has none.
                                Toast.makeText(this, e.localizedMessage ?: "", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        }
                        .addOnCanceledListener {
                            if (savedInstanceState == null) {
                                finish()
                            }
                        }
                }
            } else {
                loginSuccess()
            }
        }
    }

    /** Play services are there: the store shows its progress and builds its presenter once. */
    fun loginSuccess() {
        showProgress()
        // Reuses an existing presenter instead of creating a second one.
        if (presenter == null) {
            presenter = RechargePresenter(this, productId)
        }
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener { launch { presenter?.loadData() } }
        adapter.onItemClickListener = { item, mdl ->
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    mdl,
                    preMdl,
                    preMdlID,
                    p = "p104=" + NumberFormatter.format(item.price) +
                            "|||p106=" + NumberFormatter.format(item.goods)
                )
            )
            clickProduct(item)
        }

        DialogUtils.setOnClick(binding.ivDiscountGiftClose) {
            binding.ivDiscountGift.visibility = View.GONE
            binding.ivDiscountGiftClose.visibility = View.GONE
        }
    }

    /** Price rules, checked in order (the store's rules, on the tree's flash-event time). */
    private fun clickProduct(item: ModelProduct) {
        // True only when the flash event started more than 2 hours (7,200,000 ms) and less
        // than 10 days (864,000,000 ms) ago. A missing time (0) or a time in the future gives false.
        val canShow = AppSettings.flashEventTime > 0 && (System.currentTimeMillis() - AppSettings.flashEventTime) > 0 &&
                (System.currentTimeMillis() - AppSettings.flashEventTime) > 2 * 60 * 60 * 1000 &&
                (System.currentTimeMillis() - AppSettings.flashEventTime) < 10 * 24 * 60 * 60 * 1000
        val scheme = presenter?.inclusiveScheme
        if (item.price < 5.98f) {
            selectProduct(item, DEFAULT_VALUE)
        } else if (item.price == 5.99f && (scheme?.newPremiumDiscountEnable == false || AppSettings.rechargeCount >= 2)) {
            selectProduct(item, DEFAULT_VALUE)
        } else if (item.price >= 9.98f && (scheme?.premiumDiscountEnable == false || canShow || !AppSettings.showRechargeGuideToPremium)) {
            selectProduct(item, DEFAULT_VALUE)
        } else if (scheme?.newPremiumDiscountEnable == true && item.price == 5.99f) {
            // Source 2 marks the purchase as a discount purchase, so paySuccess opens the
            // discount page instead of the normal success dialog.
            selectProduct(item, if (AppSettings.rechargeCount < 2) 2 else DEFAULT_VALUE)
        } else if (scheme != null && scheme.premiumDiscountEnable == true && item.price >= 9.98f && !canShow) {
            // Counts as a first purchase when no time is stored, when it lies in the future, or
            // when it is 10 days old or older.
            val firstPurchase = !(AppSettings.flashEventTime > 0 && (System.currentTimeMillis() - AppSettings.flashEventTime) > 0 &&
                    (System.currentTimeMillis() - AppSettings.flashEventTime) < 10 * 24 * 60 * 60 * 1000)
            DialogUtils.showDialog(
                ExtraOrderOffDialog(this, scheme, item, preMdl, preMdlID, firstPurchase).apply {
                    // The dialog decides what happens after it: Continue buys with the Premium
                    // offer after it, the rules link buys plainly.
                    listener = object : ExtraOrderOffDialog.ExtraOrderOffCallback {
                        override fun onContinue() = selectProduct(item, 1)
                        override fun onClose() = selectProduct(item, DEFAULT_VALUE)
                    }
                }
            )
        } else {
            selectProduct(item, DEFAULT_VALUE)
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error view is hidden before the retry, so the loading view is not drawn under it.
        errorView?.root?.visibility = View.GONE
        showProgress()
        launch { presenter?.loadData() }
    }

    override fun onProductList(rechargeList: List<ModelProduct>, autoProduct: ModelProduct?) {
        hideLoading()
        binding.srlContainer.finishRefresh()
        binding.tvRestoreTitle.visibility = View.VISIBLE
        binding.tvRestoreHint.visibility = View.VISIBLE
        binding.tvPaymentFailedTitle.visibility = View.VISIBLE
        binding.tvPaymentFailed.visibility = View.VISIBLE
        binding.rvContainer.visibility = View.VISIBLE
        errorView?.root?.visibility = View.GONE
        // The requested product id is cleared once a list has loaded.
        productId = null
        adapter.setData(rechargeList, preMdl, preMdlID)

        // A product handed back with the list is bought right away with no discount source.
        if (autoProduct != null) {
            selectProduct(autoProduct, DEFAULT_VALUE)
        }
    }

    /**
     * The source is kept in discountType so paySuccess can pick the screen that follows the
     * purchase.
     */
    fun selectProduct(product: ModelProduct, source: Int) {
        discountType = source
        showProgress()
        selectedProduct = product
        launch { presenter?.purchase(product) }
    }

    private fun bannerImage(res: Int) {
        val listener = object : BaseControllerListener<ImageInfo>() {
            override fun onFailure(id: String?, throwable: Throwable?) {
                throwable?.printStackTrace()
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                imageInfo?.let {
                    binding.ivBanner.setAspectRatio(it.width * 1.0f / it.height)
                }
            }
        }
        binding.ivBanner.apply {
            controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(
                        Uri.Builder().scheme("res").path(res.toString()).build()
                    ).setLocalThumbnailPreviewsEnabled(true).build()
                )
                .setOldController(controller)
                .setControllerListener(listener)
                .build()
        }
    }

    private fun storedOption(json: String): ModelOption? = try {
        Gson().fromJson(json, ModelOption::class.java)
    } catch (e: Exception) {
        null
    }

    fun setBanner(show: Boolean) {
        // A free extra needs three things: a discount end still in the future, at most two
        // recharges counted, and at least one stored discount option to open.
        val hasFreeExtra = presenter?.inclusiveScheme?.let {
            it.premiumDiscountEnable == true &&
                    AppConstants.getDiscountEndTime() - System.currentTimeMillis() > 0 && AppConstants.rechargeCount <= 2 &&
                    (AppConstants.discountOptionA.isNotEmpty() || AppConstants.discountOptionB.isNotEmpty())
        } ?: false
        if (appViewModels()[UserViewModel::class.java].isPremium()) {
            if (bannerState == 0) {
                return
            }
            bannerState = 0
            binding.ivBanner.visibility = View.GONE
            binding.tvCountdown.visibility = View.GONE
            binding.tvCountdownLabel.visibility = View.GONE
            binding.tvExtraTag.visibility = View.GONE
        } else {
            binding.ivBanner.visibility = View.VISIBLE
            if (hasFreeExtra) {
                binding.tvExtraTag.visibility = View.GONE

                if (bannerState == 1) {
                    return
                }
                bannerState = 1

                SideWalkLog.logEvent(EventLog(3, "2.15.22", preMdl, preMdlID))

                binding.tvCountdown.visibility = View.VISIBLE
                binding.tvCountdownLabel.visibility = View.VISIBLE

                appViewModels()[DiscountViewModel::class.java].startCountdown(AppConstants.getDiscountEndTime() - System.currentTimeMillis())

                bannerImage(R.drawable.img_recharge_discount)

                DialogUtils.setOnClick(binding.ivBanner) {
                    SideWalkLog.logEvent(EventLog(1, "2.15.22", preMdl, preMdlID))
                    val option = storedOption(AppConstants.discountOptionA) ?: storedOption(AppConstants.discountOptionB)
                    // The stored offer's page: Plan A or B by the Libra variation, as the store
                    // opens it.
                    val target = if (BaseApp.get().variation % 10 == 3) PaymentRoutes.RECHARGE_DISCOUNT_A else PaymentRoutes.RECHARGE_DISCOUNT_B
                    DialogUtils.startActivity(this, PaymentRoutes.intent(this, target).putExtra("goods", 0f).putExtra("giftGoods", 0f)
                        .putExtra("type", option?.type ?: 0), preMdl, preMdlID)
                    presenter?.loggingEnabled = false
                }
            } else {
                if (bannerState == 2) {
                    return
                }
                bannerState = 2

                binding.tvCountdown.visibility = View.GONE
                binding.tvCountdownLabel.visibility = View.GONE
                binding.tvExtraTag.visibility = if (show) View.VISIBLE else View.GONE

                bannerImage(R.drawable.img_recharge_premium)

                DialogUtils.setOnClick(binding.ivBanner) {
                    val log = EventLog(1, "2.15.1", preMdl, preMdlID)
                    presenter?.loggingEnabled = false
                    DialogUtils.startActivityWithSource(
                        this@T2RechargeActivity,
                        Intent(this@T2RechargeActivity, PremiumPayTranAct::class.java).apply {
                            putExtra("sku_id", "monthly_premium")
                        },
                        preMdl,
                        preMdlID
                    )
                    SideWalkLog.logEvent(log)
                }
            }

            SideWalkLog.logEvent(EventLog(2, "2.15.1", preMdl, preMdlID))
        }
    }

    override fun onRechargeInfo(result: ModelGemsRecharge) {
        SideWalkLog.logEvent(EventLog(2, "2.15", preMdl, preMdlID))
        adapter.loadHeaderData(result.num, result.originalNum ?: 0)
        result.discountgift?.let { updateDiscountGift(it) }
        setBanner(result.rechargeList.any { it.firstGift > 0f })
    }

    override fun showLoading() = showProgress()

    override fun hideLoading() {
        hideProgress()
        dismissProgress()
    }

    override fun dismissLoading() = dismissProgress()

    override fun onLoadError(msg: String, code: Int, isHtml: Boolean) {
        hideLoading()
        binding.srlContainer.finishRefresh()
        if (adapter.data.size <= 0) {
            showNetworkError(msg, code, isHtml)
        }
    }

    override fun onEmptyList() {
        hideLoading()
        binding.srlContainer.finishRefresh()
        if (adapter.data.size <= 0) {
            showNetworkError(getString(R.string.loading_data_error), -1000, false)
        }
    }

    fun showNetworkError(message: String, code: Int, refresh: Boolean) {
        val view = errorView
        if (view != null) {
            ErrorViewHelper.showError(this, view, code, message, refresh, true)
        } else {
            errorView = LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                root.setBackgroundResource(R.color.white_dark_1212)
                ErrorViewHelper.showError(this@T2RechargeActivity, this, code, message, refresh, false)
            }
        }
    }

    override fun onQueryRetry(isQueryOrder: Boolean) {
        hideLoading()
        DialogUtils.showDialog(CustomDialog.createAlertDialog(this, getString(R.string.recharge_unfinished_payment), getString(R.string.recharge_sync_failed),
            getString(R.string.retry), getString(R.string.cancel), object : CustomDialog.DialogListener {
                override fun cancel() {
                }

                override fun onConfirm() {
                    if (isQueryOrder) {
                        launch { presenter?.queryExceptionOrder(false) }
                    } else {
                        selectedProduct?.let { selectProduct(it, discountType) }
                    }
                }
            }))
    }

    override fun onProductPurchased(productId: String) {
    }

    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        discountGiftPopup = null
        binding.ivDiscountGift.visibility = View.GONE
        binding.ivDiscountGiftClose.visibility = View.GONE

        hideLoading()

        var dialog: Dialog? = null
        when (modelOrderSync.type) {
            2 -> {
                SideWalkLog.logEvent(EventLog(2, "2.68.26", preMdl, preMdlID,
                    p = "p104=" + NumberFormatter.format(modelOrderSync.goods) + "|||p106=" + NumberFormatter.format(modelOrderSync.giftGoods)))
                dialog = CustomDialog.createAlertDialog(this, getString(R.string.payment_successful), null, getString(R.string.ok), null, null, true)
            }

            1 -> {
                setResult(Activity.RESULT_OK)
                SideWalkLog.logEvent(EventLog(2, "2.15.47", preMdl, preMdlID,
                    p = "p104=" + NumberFormatter.format(modelOrderSync.goods) + "|||p106=" + NumberFormatter.format(modelOrderSync.giftGoods)))
                if (discountType <= 0) {
                    dialog = CustomDialog.createAlertDialog(this, getString(R.string.payment_successful),
                        getString(R.string.recharge_success_content, NumberFormatter.format(modelOrderSync.goods, false), NumberFormatter.format(modelOrderSync.giftGoods, false)),
                        getString(R.string.ok), null, null, true)
                } else {
                    presenter?.loggingEnabled = false
                    val target = if (discountType == 2) {
                        if (BaseApp.get().variation % 10 == 3) PaymentRoutes.RECHARGE_DISCOUNT_A else PaymentRoutes.RECHARGE_DISCOUNT_B
                    } else {
                        PaymentRoutes.RECHARGE_GUIDE_TO_PREMIUM
                    }
                    DialogUtils.startActivity(this, PaymentRoutes.intent(this, target)
                        .putExtra("goods", modelOrderSync.goods).putExtra("giftGoods", modelOrderSync.giftGoods), preMdl, preMdlID)
                    discountType = DEFAULT_VALUE
                }
                launch { presenter?.loadData() }
            }

            else -> {
                val name = when (modelOrderSync.type) {
                    12 -> "Pass Card"
                    10 -> "Gem Resupply"
                    else -> "other"
                }
                SideWalkLog.logEvent(EventLog(2, "2.68.23", preMdl, preMdlID, p = "p471=$name"))
            }
        }

        dialog?.let {
            DialogUtils.showDialog(it)
        }
    }

    override fun back() {
        if (!appViewModels()[UserViewModel::class.java].isPremium()) {
            val popup = discountGiftPopup
            if (popup != null && popup.show && 3970 > AppSettings.rechargeDiscountGiftDialogVersion) {
                DialogUtils.showDialog(CustomDialog.createAlertDialog(this, null, popup.button, getString(R.string.ok), getString(R.string.cancel),
                    object : CustomDialog.DialogListener {
                        override fun onConfirm() {
                            openDiscountGift()
                            finish()
                        }

                        override fun cancel() {
                            finish()
                        }
                    }))
                AppSettings.rechargeDiscountGiftDialogVersion = 3970
                return
            }
        }
        finish()
    }

    private fun openDiscountGift() {
        if (appViewModels()[UserViewModel::class.java].isLoggedIn()) {
            presenter?.loggingEnabled = false
            DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.DISCOUNT_GIFT), preMdl, preMdlID)
        } else {
            DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        presenter?.loggingEnabled = true
    }

    override fun destroy() {
        presenter?.release()
    }

    override fun updateDiscountGift(discountgift: ModelMainPopup) {
        if (appViewModels()[UserViewModel::class.java].isPremium() || !discountgift.show ||
            3970 > AppSettings.rechargeDiscountGiftDialogVersion
        ) {
            discountGiftPopup = discountgift
            binding.ivDiscountGift.visibility = View.GONE
            binding.ivDiscountGiftClose.visibility = View.GONE
            return
        }
        binding.ivDiscountGift.visibility = View.VISIBLE
        binding.ivDiscountGiftClose.visibility = View.VISIBLE
        DialogUtils.setOnClick(binding.ivDiscountGift) { openDiscountGift() }
    }

    override fun onLoginInvalid() {
        hideLoading()
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    companion object {
        /**
         * 0 is the value for no discount source. It is also used as the default for the source
         * extra.
         */
        const val DEFAULT_VALUE = 0
    }
}
