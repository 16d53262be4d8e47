package com.elnonix.manga.payment.recharge.recharge2

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.common.ConnectionResult
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppHolder
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.NetErrorHelper
import com.elnonix.manga.libbase.login.LoginGuideDialog
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.PaymentVM
import com.elnonix.manga.payment.RechargeHelperActivity
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity
import com.elnonix.manga.payment.premium.model.ModelPremiumAdInfo
import com.elnonix.manga.payment.recharge.ModelOption
import com.elnonix.manga.payment.recharge.RechargeDiscountActivity
import com.elnonix.manga.payment.recharge.RechargeGuideToPremiumActivity
import com.elnonix.manga.payment.recharge.RechargePresenter
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.util.logProgressEvent
import com.elnonix.manga.util.logScaleEvent
import com.elnonix.manga.view.CustomProgressDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AppPrefs
import unnamed.BannerLoadListener
import unnamed.DensityUtils
import com.elnonix.manga.view.DialogHelper
import unnamed.EventBusUtils
import unnamed.LoginCancelEvent
import unnamed.NumberFormatUtils
import unnamed.PlayServicesUtil
import unnamed.PlayServicesVersion
import unnamed.PremiumHelper
import unnamed.PremiumPreferences
import unnamed.PremiumViewModel
import com.elnonix.manga.payment.RechargeAdapter
import unnamed.RechargeBinding
import unnamed.RechargeCallback
import unnamed.RechargeEvent
import unnamed.RechargeView
import unnamed.ViewUtils
import com.elnonix.manga.libbase.model.fromJson

class RechargeActivity2 : BaseActivity<RechargeBinding>(RechargeBinding::inflate), RechargeView {
    private val paymentVM by viewModels<PaymentVM>()
    private val adapter = RechargeAdapter()
    private var presenter: RechargePresenter? = null
    private var loadingDialog: Dialog? = null
    private var selectedProduct: ModelProduct? = null
    private var productId: String? = null
    private var sourceType = 0
    private var loginGuideDialog: LoginGuideDialog? = null
    private var needRefreshOnResume = false
    private var mainPopup: ModelMainPopup? = null
    private var popupText: String? = null

    private var rechargeSourceType = 0
    private var emptyView: LayoutDataEmptyBinding? = null
    /**
     * -1 matches none of the states, so the first call always applies a layout, even for a member
     * (see the != 0 check below).
     */
    private var premiumBannerState = -1

    override fun enableToolbar() = true

    override fun initData() {
        AppPrefs.setLaunchTime(System.currentTimeMillis())
        // Must stay paired with the unregister in destroy(), otherwise EventBus keeps a reference
        // to the finished activity.
        EventBusUtils.register(this)
        DensityUtils.setLightStatusBar(this, true)

        val lastPremiumExpire = AppPrefs.premiumExpireTime
        // 1800000 ms is 30 minutes, so the expiry counts as falling on the day 30 minutes earlier.
        // An expiry at 00:20 counts as the previous day. If that day is not today, the daily
        // charge count is reset. A stored value of 0 means there is no expiry, so nothing is
        // reset.
        if (lastPremiumExpire != 0L && !DateUtils.isToday(lastPremiumExpire - 1800000L)
        ) {
            AppPrefs.dailyChargeCount = 0
            AppPrefs.setLastRechargeTime(System.currentTimeMillis())
        }

        sourceType = intent.getIntExtra("source_type", 0)
        productId = intent.getStringExtra("productId")
        toolbar?.setTitle(R.string.top_up)
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 1002 takes one of the three columns, all others span the full row
                return if (adapter.getItemViewType(position) == 1002) {
                    1
                } else {
                    3
                }
            }
        }
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = adapter
    }

    override fun bindListeners() {
        binding.refreshLayout.refreshListener = ItemClickListener(this)
        adapter.itemListener = RechargeItemListener(this)
        ViewUtils.clickWithTrigger(RechargeCallback(this, 2), binding.ivGiftClose)
        ViewUtils.clickWithTrigger(ViewClickListener(this, 1), binding.clWebPay)
    }

    override fun initAgreementText() {
        val agreementText = SpannableStringBuilder(getString(R.string.note_before_purchasing_info2))
        val qkA = agreementText.indexOf("@")
        if (qkA >= 0) {
            val qkText = getString(R.string.q_and_a)
            agreementText.replace(qkA, qkA + 1, qkText)
            agreementText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ViewUtils.startActivity(this@RechargeActivity2, Intent(
                            this@RechargeActivity2,
                            RechargeHelperActivity::class.java
                        ))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = AppHolder.context().getColor(R.color.text_color_aeae)
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                    }
                },
                qkA,
                qkA + qkText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // "#" is searched only after "@" has been replaced, so this index already refers to the
        // expanded text. Only the first "@" and the first "#" are replaced.
        val fbA = agreementText.indexOf("#")
        if (fbA >= 0) {
            val fbText = getString(R.string.feedback)
            agreementText.replace(fbA, fbA + 1, fbText)
            agreementText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ViewUtils.startActivity(this@RechargeActivity2, Intent(
                            this@RechargeActivity2,
                            FeedbackImActivity::class.java
                        ))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = AppHolder.context().getColor(R.color.text_color_aeae)
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                    }
                },
                fbA,
                fbA + fbText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvNote.text = agreementText
        // A transparent highlight hides the tap flash on the links. LinkMovementMethod is what
        // lets the ClickableSpans receive taps.
        binding.tvNote.highlightColor = getColor(R.color.transparent)
        binding.tvNote.movementMethod = LinkMovementMethod.getInstance()

        paymentVM.premiumAdInfo.observe(this, Observer(RechargeCallback(this, 3)))
        paymentVM.rechargeState.observe(this, Observer(RechargeCallback(this, 4)))

        val appViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        val userViewModel = ViewModelProvider(AppHolder.viewModelStore, appViewModelFactory)[UserViewModel::class.java]
        userViewModel.premium.observe(this, Observer(ViewClickListener(this, 2)))
        userViewModel.loginState.observe(this, Observer(ViewClickListener(this, 3)))
        ViewModelProvider(AppHolder.viewModelStore, appViewModelFactory)[PremiumViewModel::class.java]
            .countdown.observe(this, Observer(RechargeCallback(this, 5)))
    }

    override fun refreshAfterNetworkRestore() {
        launch(Dispatchers.Main) {
            emptyView?.contentView?.visibility = View.GONE
            showProgress()
            paymentVM.loadPremiumInfo(false)
            presenter?.loadProducts()
        }
    }

    /**
     * premiumBannerState records which layout is on screen: -1 none yet, 0 hidden for members, 1
     * countdown banner, 2 regular banner. Each branch returns early when its layout is already
     * showing, so repeated calls don't rebuild the image controller or re-bind the click.
     */
    private fun updatePremiumBanner() {
        // counting down, not shown more than twice and a premium or award product is cached
        val checkCanShow = presenter?.inclusiveScheme?.show() == true &&
                AppPrefs.premiumExpireTime - System.currentTimeMillis() > 0L && AppPrefs.bannerShowCount <= 2 &&
                (AppPrefs.premiumProductJson.isNotEmpty() || AppPrefs.awardProductJson.isNotEmpty())
        val appViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        val isMember = ViewModelProvider(AppHolder.viewModelStore, appViewModelFactory)[UserViewModel::class.java]
            .isPremium()

        if (!isMember) {
            binding.ivPremiumBanner.visibility = View.VISIBLE

            if (checkCanShow) {
                // Returning here also skips the "2.15.1" event below, so that event is logged only
                // when the layout switches, not on every refresh.
                if (premiumBannerState == 1) return
                premiumBannerState = 1
                binding.clPremiumInfo.visibility = View.GONE
                binding.tvPremiumDiscount.visibility = View.GONE
                binding.vPremiumDiscountLine.visibility = View.GONE
                binding.ivPremiumGems.visibility = View.GONE
                binding.ivPremiumComics.visibility = View.GONE

                SideWalkLog.logEvent(EventLog(3, "2.15.22", preMdl, preMdlID))
                binding.tvCountdown.visibility = View.VISIBLE
                binding.tvCountdownLabel.visibility = View.VISIBLE

                val placeDraw = R.drawable.img_recharge_premium1_banner

                val premiumViewModel =
                    ViewModelProvider(AppHolder.viewModelStore, appViewModelFactory)[PremiumViewModel::class.java]
                // The remaining time is positive here because checkCanShow already required the
                // expiry to be in the future.
                premiumViewModel.startCountdown(AppPrefs.premiumExpireTime - System.currentTimeMillis())

                val loadListener = BannerLoadListener(this, 1)

                val premiumImageRequest = ImageRequestBuilder
                    .newBuilderWithResourceId(placeDraw)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build()

                val premiumController = Fresco.newDraweeControllerBuilder()
                    .setOldController(binding.ivPremiumBanner.controller)
                    .setImageRequest(premiumImageRequest)
                    .setControllerListener(loadListener)
                    .build()

                binding.ivPremiumBanner.controller = premiumController
                ViewUtils.clickWithTrigger(ViewClickListener(this, 0), binding.ivPremiumBanner)
            } else {
                if (premiumBannerState == 2) return
                premiumBannerState = 2
                binding.tvCountdown.visibility = View.GONE
                binding.tvCountdownLabel.visibility = View.GONE

                binding.clPremiumInfo.visibility = View.VISIBLE
                if (PremiumHelper.isPremiumProductDiscount()) {
                    binding.ivPremiumDiscount.visibility = View.VISIBLE
                    binding.tvPremiumDiscount.visibility = View.VISIBLE
                    binding.vPremiumDiscountLine.visibility = View.VISIBLE
                } else {
                    binding.ivPremiumDiscount.visibility = View.GONE
                    binding.tvPremiumDiscount.visibility = View.GONE
                    binding.vPremiumDiscountLine.visibility = View.GONE
                }

                binding.ivPremiumGems.visibility = View.VISIBLE
                binding.ivPremiumComics.visibility = View.VISIBLE

                paymentVM.premiumAdInfo.value?.let {
                    bindPremiumInfo(it)
                }

                // 1.78 is roughly 16:9, matching the regular banner drawables.
                binding.ivPremiumBanner.aspectRatio = 1.78f
                // Variants 1, 5, 6 and 7 pick their own drawable. Any other value uses the default
                // banner.
                val placeholder = when (PremiumHelper.bannerVariant()) {
                    1 -> R.drawable.bg_topup_premium_in
                    5 -> R.drawable.bg_topup_premium_fr
                    6 -> R.drawable.bg_topup_premium_pt
                    7 -> R.drawable.bg_topup_premium_es
                    else -> R.drawable.bg_topup_premium
                }

                val premiumImageRequest = ImageRequestBuilder
                    .newBuilderWithResourceId(placeholder)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build()

                val premiumController: com.facebook.drawee.controller.AbstractDraweeController<*, *> =
                    Fresco.newDraweeControllerBuilder()
                        .setOldController(binding.ivPremiumBanner.controller)
                        .setImageRequest(premiumImageRequest)
                        .build()

                binding.ivPremiumBanner.controller = premiumController
                ViewUtils.clickWithTrigger(RechargeCallback(this, 0), binding.ivPremiumBanner)
            }
            // This is sent as p831=1 or p831=0 in the "2.15.1" event.
            val showText = if (PremiumPreferences.isEnabled()) {
                1
            } else {
                0
            }
            SideWalkLog.logEvent(EventLog(2, "2.15.1", preMdl, preMdlID, null, 0L, 0L, "p831=$showText"))
            return
        }
        // This hides every premium banner view once the user is a member. The state check skips
        // the work on later calls.
        if (premiumBannerState != 0) {
            premiumBannerState = 0
            binding.clPremiumInfo.visibility = View.GONE
            binding.tvPremiumDiscount.visibility = View.GONE
            binding.vPremiumDiscountLine.visibility = View.GONE
            binding.ivPremiumGems.visibility = View.GONE
            binding.ivPremiumComics.visibility = View.GONE
            binding.ivPremiumBanner.visibility = View.GONE
            binding.tvCountdown.visibility = View.GONE
            binding.tvCountdownLabel.visibility = View.GONE
        }
    }

    private fun showErrorView(errorCode: Int, errorMsg: String, enableFooter: Boolean) {
        emptyView?.let {
            NetErrorHelper.showError(
                this@RechargeActivity2,
                it,
                errorCode,
                errorMsg,
                enableFooter,
                true
            )
        } ?: run {
            // A ViewStub can be inflated only once, so the binding is kept and reused for every
            // later error. The last argument is false only on this first inflate.
            val view = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            emptyView = view
            view.contentView?.setBackgroundResource(R.color.white_dark_1212)
            NetErrorHelper.showError(
                this@RechargeActivity2,
                view,
                errorCode,
                errorMsg,
                enableFooter,
                false
            )
        }
    }

    private fun bindPremiumInfo(adInfo: ModelPremiumAdInfo) {
        // The plural form is chosen from gems() truncated to Int, while the displayed number is
        // formatted from the full value.
        binding.tvPremiumGems.text = AppHolder.context().resources.getQuantityString(
            R.plurals.gems_count, adInfo.gems().toInt(),
            NumberFormatUtils.formatNumber(adInfo.gems(), false)
        )
        binding.tvPremiumComics.text = getString(R.string.premium_top_up_free_comics, adInfo.freeComics())
    }

    override fun showThreePayment(show: Boolean) {
        if (show) {
            SideWalkLog.logEvent(EventLog(3, "2.15.52", preMdl, preMdlID))
            binding.clWebPay.visibility = View.VISIBLE
            binding.vWebPayLine.visibility = View.VISIBLE
            val payText = SpannableString(presenter?.threePayment?.tips())
            val webPayText = getString(R.string.for_web_pay)
            // The span range comes from the same tips() text used to build payText. When the
            // web-pay phrase is absent (-1), the text stays unstyled.
            val index = presenter?.threePayment?.tips()?.indexOf(webPayText) ?: -1
            if (index != -1) {
                payText.setSpan(
                    ForegroundColorSpan(getColor(R.color.black_2121)),
                    index,
                    index + webPayText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            binding.tvWebPay.text = payText
            return
        }
        hideProgress()
        binding.clWebPay.visibility = View.GONE
        binding.vWebPayLine.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCancel(event: LoginCancelEvent) {
        loginGuideDialog?.let {
            ViewUtils.dismiss(it)
        }
    }

    override fun showProducts(data: List<ModelProduct>, product: ModelProduct?) {
        // The bonus wording is used only if at least one product has a bonus above 0. An empty
        // list gets recharge_tips2.
        binding.tvTips.text = if (data.isNotEmpty() && data.any { it.bonus() > 0f }) {
            getString(R.string.recharge_tips)
        } else {
            getString(R.string.recharge_tips2)
        }
        binding.tvTips.visibility = View.VISIBLE
        hideProgress()
        hideLoading()
        binding.refreshLayout.finishRefresh()
        binding.tvNoteTitle.visibility = View.VISIBLE
        binding.tvNote.visibility = View.VISIBLE
        binding.rvContainer.visibility = View.VISIBLE
        emptyView?.contentView?.visibility = View.GONE
        productId = null
        adapter.pageName = preMdl
        adapter.eventValue = preMdlID
        // Previous selections are cleared along with the items so no stale id matches the new
        // list.
        adapter.selectedIds.clear()
        adapter.items.run {
            clear()
            addAll(data)
        }
        adapter.notifyDataSetChanged()
        // If the presenter hands back a product, its purchase starts right after the list is
        // shown.
        product?.let {
            recharge(it)
        }
    }

    override fun showMainPopup(mainPopup: ModelMainPopup) {
        val appViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        if (!ViewModelProvider(AppHolder.viewModelStore, appViewModelFactory)[NewDeviceViewModel::class.java].isShowingGift) {
            if (!AppPrefs.popupShownToday) {
                // A lastPopupVersion of 3921 or more means the back-press discount dialog has
                // already been shown. The popup is then offered through the gift icon instead, and
                // mainPopup is left unset so back press no longer intercepts.
                if (mainPopup.canShow() && 3921 <= AppPrefs.lastPopupVersion) {
                    binding.ivGift.visibility = View.VISIBLE
                    SideWalkLog.logEvent(EventLog(3, "2.15.51", preMdl, preMdlID))
                    ViewUtils.clickWithTrigger(RechargeCallback(this, 1), binding.ivGift)
                    return
                }
            }
        }
        // This is stored only when the gift icon is not shown. onBackPressedCheck reads it to
        // decide whether to intercept closing.
        this.mainPopup = mainPopup
        binding.ivGift.visibility = View.GONE
        binding.ivGiftClose.visibility = View.GONE
    }

    private suspend fun getAwardProduct(): ModelOption? {
        return try {
            // The preference is read on the calling thread, and only the JSON parsing moves to
            // Dispatchers.Default.
            val awardString = AppPrefs.awardProductJson
            withContext(Dispatchers.Default) {
                awardString.fromJson<ModelOption>()
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still cancels. Any other failure,
            // such as a parse error, yields null.
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

    private suspend fun getPremiumProduct(): ModelOption? {
        return try {
            val premiumString = AppPrefs.premiumProductJson
            withContext(Dispatchers.Default) {
                premiumString.fromJson<ModelOption>()
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

    override fun onGemsRecharge(gemsRecharge: ModelGemsRecharge) {
        SideWalkLog.addPageUniversalParams(15, Pair("p352", BaseApp.instance.variation.toString()))
        SideWalkLog.logEvent(EventLog(2, "2.15", preMdl, preMdlID))
        adapter.rechargeCount = gemsRecharge.rechargeCount()
        updatePremiumBanner()
    }

    override fun showLoading() {
        // The wait dialog is created on first use and reused afterwards.
        loadingDialog ?: apply {
            loadingDialog = CustomProgressDialog.showRechargeWaitDialog(this)
        }
        loadingDialog?.let {
            ViewUtils.show(it)
        }
    }

    override fun hideLoading() {
        loadingDialog?.let {
            if (it.isShowing) {
                ViewUtils.dismiss(it)
            }
        }
    }

    override fun onBackPressedCheck() {
        if (!AppPrefs.popupShownToday) {
            // This is the opposite condition to showMainPopup. The discount dialog appears on back
            // press only while lastPopupVersion is below 3921. Writing 3921 after showing it
            // limits it to a single showing.
            if (mainPopup?.canShow() == true && 3921 > AppPrefs.lastPopupVersion) {
                mainPopup?.let {
                    ViewUtils.show(
                        CustomProgressDialog.showDiscountGiftsDialog(this, popupText, object :
                            CustomProgressDialog.GiftListener {
                            override fun cancel() {
                                finish()
                            }

                            override fun onConfirm() {
                                val log = EventLog(1, "2.15.50", preMdl, preMdlID)
                                SideWalkLog.logEvent(log)
                                presenter?.loggingEnabled = false
                                DiscountGiftActivity.start(this@RechargeActivity2, log.mdl, log.et)
                                finish()
                            }
                        })
                    )
                    SideWalkLog.logEvent(EventLog(4, "2.15.50", preMdl, preMdlID))
                    // Must be set after the dialog is shown so the next back press and the next
                    // showMainPopup both take the gift-icon path.
                    AppPrefs.lastPopupVersion = 3921
                } ?: kotlin.run { finish() }
                return
            }
        }
        finish()
    }

    override fun paySuccess(order: ModelOrderSync, productId: String) {
        // Clearing the popup after a purchase keeps back press from offering the discount dialog.
        mainPopup = null
        binding.ivGift.visibility = View.GONE
        binding.ivGiftClose.visibility = View.GONE
        hideProgress()
        hideLoading()
        EventBusUtils.post(RechargeEvent())
        val dialog: Dialog? = when (order.type()) {
            1 -> {
                setResult(RESULT_OK)
                // Events are logged on IO so the UI update isn't delayed. A missing orderInfo is
                // logged as amount 0.
                launch(Dispatchers.IO) {
                    SideWalkLog.logEvent(EventLog(2, "2.15.47", preMdl, preMdlID, null, 0L, 0L,
                        "p104=" + NumberFormatUtils.formatFloat(order.orderInfo()?.amount() ?: 0f) +
                                "|||p106=" + NumberFormatUtils.formatFloat(order.sellPrice())
                    ))
                    logScaleEvent(order.orderInfo()?.amount() ?: 0f, order.sellPrice(), productId, preMdl, preMdlID)
                    logProgressEvent(order.orderInfo()?.amount() ?: 0f, "钻石充值", productId, preMdl, preMdlID)
                }
                // A positive rechargeSourceType sends the user to a follow-up screen instead of
                // the success dialog. In that case the dialog is null and presenter logging is
                // paused until onResume.
                if (rechargeSourceType > 0) {
                    presenter?.loggingEnabled = false
                    when (rechargeSourceType) {
                        2 -> {
                            RechargeDiscountActivity.start(this, order.sellPrice(), order.sourcePrice(), preMdl, preMdlID)
                        }

                        else -> {
                            val oselled = order.sellPrice()
                            val osrc = order.sourcePrice()
                            val plid = presenter?.inclusiveScheme?.planId() ?: ""
                            val pprice = presenter?.inclusiveScheme?.planPrice() ?: 0f
                            val pcurrency = presenter?.inclusiveScheme?.currency() ?: ""
                            val ccid = presenter?.inclusiveScheme?.channelId() ?: ""
                            val pplayname = presenter?.inclusiveScheme?.planName() ?: ""
                            val hhoriginalPrice = presenter?.inclusiveScheme?.originalGems()?.count() ?: 0f
                            val hlastBenefit = presenter?.inclusiveScheme?.remainingGems()?.count() ?: 0f
                            val ct = preMdl
                            val ctoi = preMdlID
                            RechargeGuideToPremiumActivity.start(
                                this, oselled, osrc, plid, pprice, pcurrency, ccid, pplayname, hhoriginalPrice, hlastBenefit, ct, ctoi
                            )
                        }
                    }
                    // Reset so a later purchase in this screen falls back to the normal success
                    // dialog.
                    rechargeSourceType = 0

                    launch(Dispatchers.Main) {
                        paymentVM.loadPremiumInfo(false)
                        presenter?.loadProducts()
                    }
                    null
                } else {
                    launch(Dispatchers.Main) {
                        paymentVM.loadPremiumInfo(false)
                        presenter?.loadProducts()
                    }
                    CustomProgressDialog.showRechargeSuccessDialog(
                        this@RechargeActivity2,
                        order.goods(),
                        order.sellPrice()
                    )
                }
            }

            2 -> {
                launch(Dispatchers.IO) {
                    SideWalkLog.logEvent(EventLog(2, "2.15.47", preMdl, preMdlID, null, 0L, 0L,
                        "p104=" + NumberFormatUtils.formatFloat(order.orderInfo()?.amount() ?: 0f) +
                                "|||p106=" + NumberFormatUtils.formatFloat(order.sellPrice())
                    ))
                    logScaleEvent(order.orderInfo()?.amount() ?: 0f, order.sellPrice(), productId, preMdl, preMdlID)
                    logProgressEvent(order.orderInfo()?.amount() ?: 0f, "礼包充值", productId, preMdl, preMdlID)
                }
                CustomProgressDialog.showDiscountGiftSuccessDialog(
                    this@RechargeActivity2,
                    order.giftList() ?: listOf()
                )
            }

            else -> {
                val typeName = when (order.type()) {
                    10 -> "Gem Resupply"
                    12 -> "Pass Card"
                    else -> "other"
                }
                launch(Dispatchers.IO) {
                    SideWalkLog.logEvent(EventLog(2, "2.15.47", preMdl, preMdlID, null, 0L, 0L,
                        "p104=" + NumberFormatUtils.formatFloat(order.orderInfo()?.amount() ?: 0f) +
                                "|||p106=" + NumberFormatUtils.formatFloat(order.sellPrice())
                    ))
                    logScaleEvent(order.orderInfo()?.amount() ?: 0f, order.sellPrice(), productId, preMdl, preMdlID)
                    logProgressEvent(order.orderInfo()?.amount() ?: 0f, typeName, productId, preMdl, preMdlID)
                }
                null
            }
        }
        dialog?.let {
            ViewUtils.show(it)
        }
        // Sent after every successful order type so the shared NewDeviceViewModel observers
        // refresh.
        val appViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ViewModelProvider(AppHolder.viewModelStore, appViewModelFactory)[NewDeviceViewModel::class.java]
            .refreshEvent.postValue(NewDeviceViewModel.RefreshSignal())
    }

    override fun destroy() {
        EventBusUtils.unregister(this)
        presenter?.destroy()
        val appViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        // PremiumViewModel lives in the app-wide store and would keep counting after this screen
        // closes, so the countdown is stopped here.
        ViewModelProvider(AppHolder.viewModelStore, appViewModelFactory)[PremiumViewModel::class.java].stopCountdown()
    }

    override fun turnToPayFailed(retry: Boolean) {
        hideProgress()
        hideLoading()
        ViewUtils.show(
            CustomProgressDialog.showPayFailedDialog(this, object : CustomProgressDialog.PayFailedListener {
                override fun onConfirm() {
                    launch(Dispatchers.Main) {
                        if (retry) {
                            presenter?.loadProducts()
                        }
                    }
                }

                override fun cancel() {}
            })
        )
    }

    override fun showTransactionProcessed() {
        ViewUtils.show(
            DialogHelper.createPromptDialog(
                this@RechargeActivity2,
                getString(R.string.prompt),
                getString(R.string.your_transation_is_processed),
                getString(R.string.got_it)
            )
        )
    }

    override fun onPayCancel(sku: String) {
        // Only a cancel for the product selected in recharge() is handled. Cancels for any other
        // sku are ignored.
        selectedProduct?.let { selected ->
            if (selected.sku() == sku) {
                val type = selected.type()
                if (type == 1) {
                    adapter.items.remove(selected)
                    adapter.notifyDataSetChanged()
                } else {
                    // This undoes the count taken for the cancelled purchase, never going below 0,
                    // and unfreezes the list so another product can be picked.
                    var count = adapter.rechargeCount
                    if (count > 0) {
                        adapter.rechargeCount = --count
                    }
                    adapter.isFrozen = false
                    adapter.notifyDataSetChanged()
                }
                selectedProduct = null
            }
        }
    }

    override fun onNetworkError() {
        hideProgress()
        hideLoading()
        binding.refreshLayout.finishRefresh()
        // The error view replaces the page only when no products are listed. A failed refresh
        // keeps the current list visible.
        if (adapter.items.size <= 0) {
            showErrorView(-1000, getString(R.string.loading_data_error), false)
        }
    }

    override fun onLoadError(errorCode: Int, errorMsg: String, enableFooter: Boolean) {
        hideProgress()
        hideLoading()
        binding.refreshLayout.finishRefresh()
        if (adapter.items.size <= 0) {
            showErrorView(errorCode, errorMsg, enableFooter)
        }
    }

    override fun onLoadStart() {
        hideProgress()
        hideLoading()
    }

    override fun onResume() {
        super.onResume()
        // Logging is turned off before launching follow-up screens, so it is turned back on
        // whenever this screen returns to the front.
        presenter?.loggingEnabled = true
        if (needRefreshOnResume) {
            hideProgress()
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[WalletViewModel::class.java]
                .resetUpdateFlags()
            needRefreshOnResume = false
        }
    }

    override fun getActivity(): BaseActivity<*> = this

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        val errorCode = PlayServicesUtil.instance.checkAvailability(
            this,
            PlayServicesVersion.versionCode
        )
        // The presenter is created only once Play Services is available, or after the user goes
        // through the error dialog.
        if (errorCode == ConnectionResult.SUCCESS) {
            initPresenter()
        } else {
            PlayServicesUtil.instance.showErrorDialog(this, errorCode, 0) {
                initPresenter()
            }
        }
    }

    private fun initPresenter() {
        showProgress()
        // The guard keeps a retry after the Play Services dialog from creating a second presenter.
        // showProgress still runs each time.
        if (presenter == null) {
            val content = JSONObject().apply {
                val mangaId = intent.getStringExtra("manga_id") ?: ""
                // These fields form the action payload. For example, source 2 with manga "m1" and
                // chapter "c9" gives {"type":1,"val":"m1,c9"}. An unknown source gives type 50
                // with an empty val.
                when (sourceType) {
                    6 -> {
                        put("type", 3)
                        put("val", mangaId)
                    }

                    7 -> {
                        put("type", 1)
                        put("val", mangaId)
                    }

                    2 -> {
                        put("type", 1)
                        val chapterId = intent.getStringExtra("chapter_id") ?: ""
                        put("val", "$mangaId,$chapterId")
                    }

                    else -> {
                        put("type", 50)
                        put("val", "")
                    }
                }
            }
            // The JSON is URL-encoded so its quotes and braces survive as a single query parameter
            // value.
            val url =
                "reader://api.reader.example/main?action=${Uri.encode(content.toString())}"
            presenter = RechargePresenter(this, productId, url)
        }
    }

    private fun recharge(product: ModelProduct, sourceType: Int = 0) {
        rechargeSourceType = sourceType
        selectedProduct = product
        launch(Dispatchers.Main) {
            presenter?.recharge(product, 1)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
