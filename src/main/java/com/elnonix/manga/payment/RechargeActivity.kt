/*
 * Runs the recharge store screen, which shows a three-column product grid, help text with two
 * tappable links, a promotion banner and a discount-gift badge. As the RechargeView it hands
 * loading and buying to a RechargePresenter, created in initPresenter once Google Play services
 * are available, and the presenter reports back through onProductList, onRechargeInfo, paySuccess,
 * onProductPurchased and the error callbacks. A product tap passes through a price-based decision
 * into startRecharge, which stores selectedProduct and pendingSource; paySuccess and
 * onProductPurchased read and reset them later. Global view models held in a shared store feed the
 * banner countdown, the coin state and the gift badge, and releaseData cancels the shared
 * countdown timer. The back action can first show a discount-gift dialog, at most once for each
 * app version code.
 */
package com.elnonix.manga.payment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.constant.AppConstants as AppInfo
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.AppViewModelStore as GlobalViewModels
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelProduct
import unnamed.FormatUtil
import unnamed.ViewUtils
import unnamed.ToastUtils
import unnamed.DiscountViewModel as MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity
import com.elnonix.manga.payment.premium.PremiumPayActivity2
import com.elnonix.manga.payment.recharge.RechargeGuideToPremiumActivity
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.view.CustomProgressDialog
import com.elnonix.manga.view.DialogHelper

import com.elnonix.manga.util.EventTracker
import jsonutil.JsonUtil
import com.elnonix.manga.databinding.ActivityRechargeBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding

import kotlinx.coroutines.Dispatchers

/** The A/B group of the store's offers and what page 15 reports: the Libra variation (the Java copy's experiments). */
private fun BaseApp.getAbTestGroup(): Int = getExtraVariation()

/**
 * Returns the same variation value as getAbTestGroup; onRechargeInfo sends it as a string with
 * report 15.
 */
private fun BaseApp.getReportId(): Int = getExtraVariation()

/**
 * Most mutable fields below carry state from one presenter callback to the next, so each is
 * written in one place and read in another.
 */
class RechargeActivity : BaseActivity<ActivityRechargeBinding>(ActivityRechargeBinding::inflate), RechargeView {

    // Stays null until initPresenter runs, and every call goes through ?., so taps, refreshes and
    // observers do nothing before the presenter exists.
    var presenter: RechargePresenter? = null
    // The grid's adapter; its data list size is checked in several places to tell whether a
    // product list has already been shown.
    val adapter = RechargeAdapter()
    // Set by startRecharge. onQueryRetry uses it to retry the same purchase, and
    // onProductPurchased clears it once the matching id comes back.
    var selectedProduct: ModelProduct? = null
    // Written by startRecharge as 0 for a plain purchase, 1 after the extra-order dialog's
    // continue, and 2 on the 5.99 discount path; paySuccess picks its follow-up screen from it and
    // then resets it to 0.
    var pendingSource: Int = 0
    // Read from the intent and passed to the presenter's constructor; onProductList sets it to
    // null, so only a presenter created before the first list sees the value.
    var productId: String? = null
    // Holds the gift popup when the badge is not drawn, so handleExit can offer it as a dialog; it
    // is cleared after a payment and once the gift has been received.
    var mainPopup: ModelMainPopup? = null
    // Bound on the first error only, because the ViewStub behind it can be inflated a single time.
    var errorView: ErrorViewBinding? = null
    // Empty until setBanner runs; it then holds the cover on the promotion path or "" on the plain
    // path, and the countdown observer re-renders only while it is empty.
    var bannerUrl: String? = ""
    // Always true, so supportToolBar always asks for the toolbar.
    val isBackEnabled: Boolean
        get() = true

    override fun supportToolBar(): Boolean = isBackEnabled

    // When Play services are unavailable, the error dialog's cancel listener asks Play services to
    // repair itself, and the early return delays presenter creation until that task succeeds. On
    // failure the screen shows the error and closes.
    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().showErrorDialogFragment(this, status, 0) {
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                    .addOnSuccessListener {
                        // Both task listeners run their step on the main dispatcher, because they
                        // touch the presenter or the UI.
                        launch(Dispatchers.Main) {
                            // The null check limits this to a fresh start, where
                            // savedInstanceState is null.
                            if (savedInstanceState == null) {
                                initPresenter()
                            }
                        }
                    }
                    .addOnFailureListener { e ->
                        e.printStackTrace()
                        launch(Dispatchers.Main) {
                            if (savedInstanceState == null) {
                                ToastUtils.show(e.localizedMessage ?: "")
                                finish()
                            }
                        }
                    }
            }
            return
        }
        initPresenter()
    }

    // Shows the progress dialog first. The ?: let guard keeps a second call from replacing a
    // presenter that already exists.
    fun initPresenter() {
        loadDlg()
        presenter ?: let {
            presenter = RechargePresenter(this, productId)
        }
    }

    override fun initCustom() = initView()

    fun initView() {
        ViewUtils.initWindow(this)
        // An end time of 0 means no discount is set. Otherwise the daily purchase count resets
        // when the end time minus 30 minutes (1800000 ms) does not fall today; for example, an end
        // at 00:10 today maps to 23:40 yesterday and triggers the reset.
        if (AppConstants.getDiscountEndTime() != 0L) {
            if (!DateUtils.isToday(AppConstants.getDiscountEndTime() - 1800000L)) {
                AppConstants.editor.putInt("recharge_count", 0)
                AppConstants.rechargeCount = 0
                AppConstants.setRechargeCountTime(System.currentTimeMillis())
            }
        }
        intent.getIntExtra("source_type", 0)
        // A null extra leaves productId null, which is what the plain launch entry point sends.
        productId = intent.getStringExtra("productId")

        toolbar?.setTitle(R.string.recharge)

        // With three spans per row, items of view type 1002 take one span and so sit three to a
        // row; every other view type fills the whole row.
        val layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (this@RechargeActivity.adapter.getItemViewType(position) == 1002) 1 else 3
                }
            }
        }
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = adapter
    }

    // Builds the help line by swapping the first "@" and the first "#" in the string resource for
    // link texts. Each link text gets a ClickableSpan that opens the helper screen or the feedback
    // screen in the accent colour with an underline.
    override fun initData() {
        val feedback = SpannableStringBuilder(getString(R.string.payment_forget_recharged))
        val placeholderIndex = feedback.indexOf("@")
        if (placeholderIndex >= 0) {
            val subText = getString(R.string.payment_forget_recharged_need_help)
            // Replacing one character with subText shifts later text, so the span starts at the
            // placeholder index and runs for subText.length characters.
            feedback.replace(placeholderIndex, placeholderIndex + 1, subText)
            feedback.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        DialogUtils.startActivity(
                            this@RechargeActivity,
                            Intent(
                                this@RechargeActivity,
                                RechargeHelperActivity::class.java
                            )
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(BaseApp.getApp(), R.color.colorAccent)
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                    }
                }, placeholderIndex, placeholderIndex + subText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // "#" is searched only after the "@" replacement, so its index already counts the longer
        // text; for example, "@ or #" with a four-letter link puts "#" at 8 rather than 5.
        val index2 = feedback.indexOf("#")
        if (index2 >= 0) {
            val subText = getString(R.string.feedback)
            feedback.replace(index2, index2 + 1, subText)
            feedback.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        DialogUtils.startActivity(
                            this@RechargeActivity,
                            Intent(
                                this@RechargeActivity,
                                FeedbackImActivity::class.java
                            )
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(BaseApp.getApp(), R.color.colorAccent)
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                    }
                }, index2, index2 + subText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvHelp.text = feedback
        // A transparent highlight keeps a tap from painting a coloured block over the link, and
        // LinkMovementMethod is needed for ClickableSpan taps to arrive at all.
        binding.tvHelp.highlightColor = Color.TRANSPARENT
        binding.tvHelp.movementMethod = LinkMovementMethod.getInstance()

        // Once the user's coin info reports coinType above 0 after a list has loaded, the discount
        // ends: the banner is hidden, the stored end time and the shared countdown are cleared,
        // and the list reloads. The size check skips an emission that arrives before any products.
        ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(UserViewModel::class.java).coinInfo.observe(this) {
            if (it.coinType > 0 && adapter.data.size > 0) {
                binding.ivBanner.isVisible = false
                AppConstants.clearDiscountEndTime()
                ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(MsgViewModel::class.java).let { model ->
                    model.countdownTimer?.cancel()
                    model.countdownTimer = null
                }
                loadDlg()
                launch { presenter?.loadData() }
            }
        }
        // After the gift has been received, dropping mainPopup stops handleExit from offering the
        // gift dialog, and the badge is hidden.
        ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(NewDeviceViewModel::class.java).discountGiftReceived.observe(this) {
            if (it) {
                mainPopup = null
                binding.ivDiscount.isVisible = false
                binding.ivCloseDiscount.isVisible = false
            }
        }
        // Only group values ending in 3 or 4 have a timer label, for example 23 writes to the A
        // label and 14 to the B label. Every tick may re-render the banner.
        ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(MsgViewModel::class.java).countdown.observe(this) {
            if (BaseApp.getApp().getAbTestGroup() % 10 == 3) {
                binding.tvTimeA.text = FormatUtil.formatCountdown(it)
            } else if (BaseApp.getApp().getAbTestGroup() % 10 == 4) {
                binding.tvTimeB.text = FormatUtil.formatCountdown(it)
            }
            // When the countdown reaches zero the discount end time has passed, so setBanner's
            // promotion test fails and it falls back to the plain cover or hides the banner.
            if (it <= 0) {
                setBanner(presenter?.bannerCover)
            } else {
                // Before zero, the banner is drawn only if nothing has been drawn yet and the
                // presenter already has a cover, so ticks do not rebuild it each second.
                if (bannerUrl.isNullOrEmpty() && !presenter?.bannerCover.isNullOrEmpty()) {
                    setBanner(presenter?.bannerCover)
                }
            }
        }
    }

    override fun setListener() {
        // A pull-to-refresh reloads through the presenter; onProductList, onLoadError and
        // onEmptyList each end the refresh animation.
        binding.srlContainer.setOnRefreshListener {
            launch { presenter?.loadData() }
        }
        val listener = object : ItemClickListener<ModelProduct> {
            override fun onItemClick(item: ModelProduct, mdl: String, p: String) {
                val product = item
                val eventLog = EventLog(
                    1,
                    mdl,
                    preMdl,
                    preMdlID,
                    et = "" + FormatUtil.format(product.price) + "" + FormatUtil.format(product.goods)
                )
                EventTracker.log(eventLog)

                // firstPurchase becomes 1 only when the last recharge lies between 2 hours
                // (7,200,000 ms) and 10 days (864,000,000 ms) ago. For example, 3 hours ago gives
                // 1, while 1 hour ago, 11 days ago or no stored time gives 0.
                var firstPurchase = 0
                if (AppConstants.rechargeTime > 0
                    && System.currentTimeMillis() - AppConstants.rechargeTime > 0
                    && System.currentTimeMillis() - AppConstants.rechargeTime > 2 * 3600 * 1000L
                    && System.currentTimeMillis() - AppConstants.rechargeTime < 10 * 24 * 3600 * 1000L
                ) firstPurchase = 1
                // The branches are tried in order and the first match wins. Prices compare as
                // exact floats, so 5.99 matches only that value, and a price such as 7.99 falls
                // through to else and is bought plainly. A null presenter makes every == true or
                // == false test fail.
                when {
                    product.price < 5.98f -> {
                        startRecharge(product)
                    }
                    product.price == 5.99f && (presenter?.inclusiveScheme?.newPremiumDiscountEnable == false || AppConstants.rechargeCount >= 2) -> {
                        startRecharge(product)
                    }
                    product.price >= 9.98f && (presenter?.inclusiveScheme?.premiumDiscountEnable == false || firstPurchase != 0 || !AppConstants.extraOrderEnable) -> {
                        startRecharge(product)
                    }
                    // Reaching this branch with price 5.99 means the branch above found the
                    // discount enabled and rechargeCount below 2, so the source passed here is 2.
                    presenter?.inclusiveScheme?.newPremiumDiscountEnable == true && product.price == 5.99f && BaseApp.getApp().getAbTestGroup() % 10 > 2 -> {
                        startRecharge(product, if (AppConstants.rechargeCount < 2) 2 else 0)
                    }
                    // Reaching this branch means the discount is enabled, firstPurchase is 0 and
                    // extra orders are enabled, so the !! on inclusiveScheme cannot fail.
                    presenter?.inclusiveScheme?.premiumDiscountEnable == true && product.price >= 9.98f && firstPurchase == 0 -> {
                        // Since firstPurchase is 0 here, isShow is true only for a recharge at
                        // most 2 hours ago. The dialog gets !isShow, so it gets true when no
                        // recharge time is stored.
                        var isShow = false
                        if (AppConstants.rechargeTime > 0 && System.currentTimeMillis() - AppConstants.rechargeTime > 0) {
                            if (System.currentTimeMillis() - AppConstants.rechargeTime < 10 * 24 * 3600 * 1000L) {
                                isShow = true
                            }
                        }
                        ExtraOrderOffDialog(
                            this@RechargeActivity,
                            presenter?.inclusiveScheme!!,
                            product,
                            preMdl,
                            preMdlID,
                            !isShow
                        ).apply {
                            listener = object : ExtraOrderOffDialog.ExtraOrderOffCallback {
                                // Continuing buys the same product with source 1, which sends
                                // paySuccess to its follow-up screen; closing leaves the screen
                                // unchanged.
                                override fun onContinue() = startRecharge(product, 1)
                                override fun onClose() {}
                            }
                        }.let {
                            DialogUtils.showDialog(it)
                        }
                    }
                    else -> {
                        startRecharge(product)
                    }
                }
            }
        }
        // The adapter gives only the item and its module string, so the third argument is always
        // empty.
        adapter.onItemClickListener = { item, mdl -> listener.onItemClick(item, mdl, "") }
        // Closing the badge sets popupShowing in the shared view model, and updateDiscountGift
        // then keeps the badge hidden on every later load.
        DialogUtils.click(binding.ivCloseDiscount) {
            ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(
                NewDeviceViewModel::class.java).popupShowing = true
            binding.ivDiscount.isVisible = false
            binding.ivCloseDiscount.isVisible = false
        }
    }

    // The source and the product are stored before the coroutine starts, so the callbacks from the
    // presenter's purchase can read them.
    fun startRecharge(product: ModelProduct, source: Int = 0) {
        pendingSource = source
        loadDlg()
        selectedProduct = product
        launch { presenter?.purchase(product) }
    }

    // The promotion applies only when the new discount is enabled, the end time is still ahead,
    // rechargeCount is at most 2, and option A is set, or option B is set and the group's last
    // digit is above 2. For example, with only option B set, group 13 qualifies and group 12 does
    // not.
    fun setBanner(banner: String?) {
        var isInPromotion = false
        presenter?.run {
            if (this.inclusiveScheme?.newPremiumDiscountEnable == true) {
                if (AppConstants.getDiscountEndTime() - System.currentTimeMillis() > 0
                    && AppConstants.rechargeCount <= 2
                    && (AppConstants.discountOptionA.isNotEmpty()
                            || (AppConstants.discountOptionB.isNotEmpty() && BaseApp.getApp().getAbTestGroup() % 10 > 2))) {
                    isInPromotion = true
                }
            }
        }
        // Premium users never see a banner. A non-premium user sees one when there is a cover or a
        // promotion, and the return skips the hiding code at the end.
        if (!banner.isNullOrBlank() || isInPromotion) {
            if (!ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(UserViewModel::class.java).isPremium()) {
                binding.ivBanner.isVisible = true
                if (isInPromotion) {
                    EventTracker.log(EventLog(3, "2.15.22", preMdl, preMdlID))
                    // The cover is stored even though a bundled drawable is shown, because the
                    // countdown observer only tests whether bannerUrl is empty.
                    bannerUrl = banner
                    // Only a last digit of 3 takes the A layout; every other value, including 4,
                    // takes the B layout and drawable.
                    val isPlanA = BaseApp.getApp().getAbTestGroup() % 10 == 3
                    var bannerRes = R.drawable.ic_banner_recharge_discount_gift_premium_a
                    if (isPlanA) {
                        binding.tvTimeA.isVisible = true
                        binding.tvExpireA.isVisible = true
                        binding.tvTimeB.isGone = true
                        binding.tvExpireB.isGone = true
                        bannerRes = R.drawable.ic_banner_recharge_discount_gift_premium_a
                    } else {
                        binding.tvTimeA.isGone = true
                        binding.tvExpireA.isGone = true
                        binding.tvTimeB.isVisible = true
                        binding.tvExpireB.isVisible = true
                        bannerRes = R.drawable.ic_banner_recharge_discount_gift_premium_b
                    }
                    // Each render restarts the shared countdown with the milliseconds left until
                    // the stored end time.
                    ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(MsgViewModel::class.java).let { model ->
                        model.startCountdown(AppConstants.getDiscountEndTime() - System.currentTimeMillis())
                    }
                    // The listener sets the view's aspect ratio from the decoded image size, so
                    // the banner keeps the image's proportions.
                    val listener = object : BaseControllerListener<ImageInfo>() {
                        override fun onFailure(id: String?, throwable: Throwable?) {
                            throwable?.printStackTrace()
                        }

                        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                            imageInfo?.let {
                                binding.ivBanner.setAspectRatio(it.width * 1f / it.height)
                            }
                        }
                    }
                    // A res: URI whose path is the resource id lets Fresco load the bundled
                    // drawable through the same pipeline as remote images.
                    val request = ImageRequestBuilder.newBuilderWithSource(Uri.Builder().scheme("res").path(bannerRes.toString()).build()).run {
                        setLocalThumbnailPreviewsEnabled(true)
                        build()
                    }
                    val controller = Fresco.newDraweeControllerBuilder().run {
                        // Passing the old controller lets Fresco reuse it when the banner is
                        // rendered again.
                        setOldController(binding.ivBanner.controller)
                        setImageRequest(request)
                        setControllerListener(listener)
                        build()
                    }
                    binding.ivBanner.controller = controller
                    // A tap reads option A and falls back to option B, and a JSON error leaves
                    // option null. On plan A, type 1 or any type above 1000 opens the premium
                    // screen with the sku and type; any other value, or null, opens discount
                    // screen A with zero goods. Plan B always opens screen B.
                    DialogUtils.click(binding.ivBanner) {
                        EventTracker.log(EventLog(1, "2.15.22", preMdl, preMdlID))
                        var option: ModelOption? = null
                        try {
                            option = JsonUtil.fromJson<ModelOption>(AppConstants.discountOptionA)
                        } catch (e: Exception) {
                        }
                        if (option == null) {
                            try {
                                option = JsonUtil.fromJson<ModelOption>(AppConstants.discountOptionB)
                            } catch (e: Exception) {
                            }
                        }
                        if (isPlanA) {
                            if (option?.type == 1 || (option != null && option.type > 1000)) {
                                val column = option.skuId ?: ""
                                val recharge = option.type
                                RechargeDiscountPremiumAActivity.start(
                                    recharge,
                                    this@RechargeActivity,
                                    column,
                                    preMdl,
                                    preMdlID
                                )
                            } else {
                                RechargeDiscountActivityA.start2(
                                    context = this@RechargeActivity,
                                    goods = 0F,
                                    giftGoods = 0F,
                                    sourceType = preMdl,
                                    fromType = preMdlID,
                                )
                            }
                        } else {
                            RechargeDiscountActivityB.start3(
                                context = this@RechargeActivity,
                                goods = 0F,
                                giftGoods = 0F,
                                sourceType = preMdl,
                                fromType = preMdlID,
                            )
                        }
                        // Presenter logging stays off while another screen is on top; onResume
                        // turns it back on.
                        presenter?.loggingEnabled = false
                    }
                } else {
                    binding.tvTimeA.isGone = true
                    binding.tvExpireA.isGone = true
                    binding.tvTimeB.isGone = true
                    binding.tvExpireB.isGone = true
                    bannerUrl = ""
                    val listener = object : BaseControllerListener<ImageInfo>() {
                        override fun onFailure(id: String?, throwable: Throwable?) {
                            throwable?.printStackTrace()
                        }

                        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                            imageInfo?.let {
                                binding.ivBanner.setAspectRatio(it.width * 1f / it.height)
                            }
                        }
                    }
                    // The plain banner loads the cover as a URI, and a null cover becomes an empty
                    // string.
                    val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(banner ?: "")).run {
                        setLocalThumbnailPreviewsEnabled(true)
                        build()
                    }
                    val controller = Fresco.newDraweeControllerBuilder().run {
                        setOldController(binding.ivBanner.controller)
                        setImageRequest(request)
                        setControllerListener(listener)
                        build()
                    }
                    binding.ivBanner.controller = controller
                    // The click log is sent only after the premium screen has been started, and
                    // logging is switched off first as in the other exits.
                    DialogUtils.click(binding.ivBanner) {
                        val eventLog = EventLog(1, "2.15.1", preMdl, preMdlID)
                        presenter?.let {
                            it.loggingEnabled = false
                        }
                        PremiumPayActivity2.start(this@RechargeActivity, 7, eventLog.mdl, eventLog.et)
                        EventTracker.log(eventLog)
                    }
                }
                // Logs the banner impression once per render on both the promotion and plain
                // paths.
                EventTracker.log(EventLog(2, "2.15.1", preMdl, preMdlID))
                return
            }
        }
        // With no banner to show, the banner and all four timer labels are hidden together.
        binding.ivBanner.isGone = true
        binding.tvTimeA.isGone = true
        binding.tvExpireA.isGone = true
        binding.tvTimeB.isGone = true
        binding.tvExpireB.isGone = true
    }

    // The first error inflates the stub, gives it a white background and passes false as the
    // helper's last flag; every later error reuses that view and passes true.
    fun showError(msg: String, code: Int, isHtml: Boolean) {
        if (errorView == null) {
            errorView = ErrorViewBinding.bind(binding.vsError.inflate())
            errorView?.root?.setBackgroundResource(R.color.white)
            ErrorViewHelper.showError(this, errorView, code, msg, isHtml, false)
        } else {
            ErrorViewHelper.showError(this, errorView, code, msg, isHtml, true)
        }
    }

    // Sends report 15 with the variation, logs the page view, fills the header counts (a null
    // originalNum counts as 0), updates the gift badge and redraws the banner from the presenter's
    // cover.
    override fun onRechargeInfo(result: ModelGemsRecharge) {
        val reportValue = BaseApp.getApp().getReportId().toString()
        EventTracker.report(15, "", reportValue)

        //eventLog
        EventTracker.log(EventLog(2, "2.15", preMdl, preMdlID))

        val discountTimes = result.num
        val giftTimes = result.originalNum ?: 0
        adapter.loadHeaderData(discountTimes, giftTimes)
        // The goods list brings the discount gift of the store with it.
        result.discountgift?.let { updateDiscountGift(it) }
        setBanner(presenter?.bannerCover)
    }

    // Closes both the base progress indicator and the loading dialog.
    override fun hideLoading() {
        loadComplete()
        dismissLoading()
    }

    // The loading dialog is created on first use and reused for every later show.
    override fun showLoading() {
        progressDialog ?: let {
            progressDialog = DialogHelper.createLoadingDialog(this)
        }
        progressDialog?.let {
            DialogUtils.showDialog(it)
        }
    }

    // Dismisses only a dialog that is showing, so repeated callbacks do not dismiss it twice.
    override fun dismissLoading() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.let {
                DialogUtils.dismissDialog(it)
            }
        }
    }

    // The error view appears only when nothing is listed, so a failed refresh keeps the products
    // already on screen.
    override fun onLoadError(msg: String, code: Int, isHtml: Boolean) {
        loadComplete()
        dismissLoading()
        binding.srlContainer.finishRefresh()
        if (adapter.data.size <= 0) {
            showError(msg, code, isHtml)
        }
    }

    // An empty result shows the empty-list message as an error with code -1000.
    override fun onEmptyList() {
        loadComplete()
        dismissLoading()
        binding.srlContainer.finishRefresh()
        if (adapter.data.size <= 0) {
            showError(getString(R.string.product_list_empty), -1000, false)
        }
    }

    // On confirm, an order-query failure asks the presenter to query the unfinished order again;
    // otherwise the stored product is bought again. With no stored product, confirm does nothing.
    override fun onQueryRetry(isQueryOrder: Boolean) {
        loadComplete()
        dismissLoading()
        val dialog = DialogHelper.createDialog(this, getString(R.string.recharge_unfinished_payment), getString(R.string.recharge_sync_failed),
            getString(R.string.retry), getString(R.string.cancel), object : DialogHelper.DialogCallback {
            override fun confirm() {
                if (isQueryOrder) {
                    launch { presenter?.queryExceptionOrder(false) }
                } else {
                    selectedProduct?.let {
                        loadDlg()
                        launch { presenter?.purchase(it) }
                    }
                }
            }

            override fun cancel() {

            }
        }, false)
        DialogUtils.showDialog(dialog)
    }

    // Hides the badge and drops the popup before branching on orderType. Type 1 sets RESULT_OK for
    // callers using launchWithMdl, type 2 shows the gift-list dialog, and any other type is only
    // logged. Every type ends by posting StartUiState to the shared new-device view model.
    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        mainPopup = null
        binding.ivDiscount.isVisible = false
        binding.ivCloseDiscount.isVisible = false
        loadComplete()
        dismissLoading()
        val dialog: Dialog? =
            when (modelOrderSync.orderType) {
                1 -> {
                    setResult(RESULT_OK)
                    //eventLog
                    val eventData = StringBuilder("").apply {
                        append(FormatUtil.format(modelOrderSync.userOrderInfo?.currency ?: 0f))
                        append("")
                        append(FormatUtil.format(modelOrderSync.goods))
                    }.toString()
                    EventTracker.log(EventLog(2, "2.15.47", preMdl, preMdlID, et = eventData))

                    // Source 2 opens discount screen A when the group's last digit is 3, or screen
                    // B when it is 4. Any other case, such as source 1 or source 2 with group 15,
                    // opens the guide screen, which gets the purchase amounts and the presenter's
                    // scheme fields with empty or zero defaults.
                    if (pendingSource > 0) {
                        presenter?.let { it.loggingEnabled = false }
                        if (BaseApp.getApp().getAbTestGroup() % 10 == 3 && pendingSource == 2) {
                            RechargeDiscountActivityA.start2(this, goods = modelOrderSync.goods, giftGoods = modelOrderSync.giftGoods, sourceType = preMdl, fromType = preMdlID)
                        } else if (BaseApp.getApp().getAbTestGroup() % 10 == 4 && pendingSource == 2) {
                            RechargeDiscountActivityB.start3(this, goods = modelOrderSync.goods, giftGoods = modelOrderSync.giftGoods, sourceType = preMdl, fromType = preMdlID)
                        } else {
                            Intent(this, RechargeGuideToPremiumActivity::class.java).apply {
                                val rechargeNumber = presenter?.inclusiveScheme?.id ?: ""
                                val discountValue = presenter?.inclusiveScheme?.discountVal ?: 0f
                                val button = presenter?.inclusiveScheme?.button ?: ""
                                val auxiliaryDesc =
                                    presenter?.inclusiveScheme?.auxiliaryDescription ?: ""
                                val desc = presenter?.inclusiveScheme?.memberGiftPackageCopy ?: ""
                                val regularDailyGift =
                                    presenter?.inclusiveScheme?.regularGiftBag?.goods ?: 0f
                                val preferentialDailyGift =
                                    presenter?.inclusiveScheme?.preferentialGiftBag?.goods ?: 0f
                                putExtra("goods", modelOrderSync.goods)
                                putExtra("giftGoods", modelOrderSync.giftGoods)
                                putExtra("sku", rechargeNumber)
                                putExtra("discountVal", discountValue)
                                putExtra("button", button)
                                putExtra("auxiliaryDesc", auxiliaryDesc)
                                putExtra("desc", desc)
                                putExtra("regularGiftGoods", regularDailyGift)
                                putExtra("preferentialGiftGoods", preferentialDailyGift)
                            }.let {
                                DialogUtils.launchActivity(this, it, preMdl, preMdlID)
                            }
                            overridePendingTransition(R.anim.anim_alpha_in, R.anim.activity_hold)
                        }
                        // The source is reset to 0 so that the next purchase does not repeat this
                        // follow-up screen.
                        pendingSource = 0
                        launch { presenter?.loadData() }

                        // A null dialog means no success dialog, because the follow-up screen
                        // takes its place.
                        null
                    } else {
                        // A plain purchase reloads the list and shows the success dialog with the
                        // time goods and the goods from the order.
                        launch { presenter?.loadData() }

                        CustomProgressDialog.showRechargeSuccessDialog(
                            this,
                            modelOrderSync.timeGoods,
                            modelOrderSync.goods
                        )
                    }

                }
                2 -> {
                    //eventLog
                    val event = StringBuilder("").apply {
                        append(FormatUtil.format(modelOrderSync.userOrderInfo?.currency ?: 0f))
                        append("")
                        append(FormatUtil.format(modelOrderSync.goods))
                        append("")
                    }.toString()
                    EventTracker.log(EventLog(2, "2.68.26", preMdl, preMdlID, et = event))

                    CustomProgressDialog.showDiscountGiftSuccessDialog(this, modelOrderSync.giftList.orEmpty().toMutableList())
                }
                else -> {
                    // The label in the log is chosen from the order type: 10 and 12 have their own
                    // names and all others are logged as "other".
                    val virtual = when (modelOrderSync.orderType) {
                        10 -> "Gem Resupply"
                        12 -> "Pass Card"
                        else -> "other"
                    }
                    //eventLog
                    val event = StringBuilder("").apply {
                        append(virtual)
                        append("")
                        append(FormatUtil.formatPrice(modelOrderSync.userOrderInfo?.currency ?: 0f, false))
                    }.toString()
                    EventTracker.log(EventLog(2, "2.68.23", preMdl, preMdlID, et = event))
                    null
                }
            }
        dialog?.let {
            DialogUtils.showDialog(it)
        }

        // postValue delivers the new UI state even when called off the main thread.
        ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(NewDeviceViewModel::class.java).stateLiveData.postValue(NewDeviceViewModel.StartUiState())
    }

    // Ignores ids other than the stored product's. The return leaves the whole method, because run
    // is inline. A useType of 1 removes the product from the grid; any other value lowers the
    // adapter's present count.
    override fun onProductPurchased(productId: String) {
        selectedProduct?.run {
            if (this.id != productId) return
            if (useType == 1) {
                adapter.data.remove(this)
                adapter.notifyDataSetChanged()
            } else {
                // The present of the list goes with the bought pack.
                adapter.minuteRechargePresentNum()
            }
            selectedProduct = null
        }
    }

    // Shows the content and hides the error view, then replaces the adapter data and its logged
    // list with the new list. Setting productId to null means a presenter created later gets no
    // product.
    override fun onProductList(rechargeList: List<ModelProduct>, autoProduct: ModelProduct?) {
        loadComplete()
        dismissLoading()
        binding.srlContainer.finishRefresh()
        binding.tvDescription.isVisible = true
        binding.tvHelp.isVisible = true
        binding.rvContainer.isVisible = true
        errorView?.root?.isGone = true
        productId = null
        adapter.apply {
            preMdl = this@RechargeActivity.preMdl
            preMdlID = this@RechargeActivity.preMdlID
            logedList.clear()
            data.clear()
            data.addAll(rechargeList)
            notifyDataSetChanged()
        }
        // When the presenter names an automatic product, it is bought as soon as the list is
        // displayed.
        autoProduct?.let {
            startRecharge(it)
        }
    }

    // A back press is consumed on ACTION_DOWN and sent to handleExit; all other keys and actions
    // get the default handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                handleExit()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun back() = handleExit()

    // The gift dialog appears only while gifts are enabled, the stored popup has show set, and the
    // app version code is above the stored dialog version. For example, with 120 stored and app
    // 121 it shows and stores 121, and the next exit simply finishes.
    fun handleExit() {
        if (!AppConstants.isGiftDisabled()
            && mainPopup?.show == true
            && AppInfo.APP_VERSION_CODE.toInt() > AppConstants.rechargeDiscountGiftDialogVersion
        ) {
            mainPopup?.let {
                val dlg = CustomProgressDialog.showDiscountGiftsDialog(this,
                    it.button,
                    object : CustomProgressDialog.GiftListener {
                        override fun onConfirm() {
                            if (!ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(UserViewModel::class.java).isLogin()) {
                                LoginActivity.start(this@RechargeActivity)
                            } else {
                                presenter?.let {
                                    it.loggingEnabled = false
                                }
                                DiscountGiftActivity.start(this@RechargeActivity)
                            }
                            // Both buttons finish the screen. Confirm first opens login or the
                            // gift screen, depending on the login state.
                            finish()
                        }

                        override fun cancel() {
                            finish()
                        }

                    })
                // A null dialog falls through to finish, and the version is stored only for a
                // dialog that was shown.
                if (dlg != null) {
                    DialogUtils.showDialog(dlg)
                    AppInfo.APP_VERSION_CODE.toInt().let { version ->
                        AppConstants.editor.putInt("recharge_discount_gift_dialog_version", version)
                        AppConstants.rechargeDiscountGiftDialogVersion = version
                    }
                    return
                }
            }
        }
        finish()
    }

    override fun destroy() = releaseData()

    // The countdown lives in a view model from the global store, which outlives this screen, so
    // its timer is cancelled here along with the presenter.
    fun releaseData() {
        presenter?.release()
        ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(MsgViewModel::class.java).let {
            it.countdownTimer?.cancel()
            it.countdownTimer = null
        }
    }

    // Turns presenter logging back on, after the exits to other screens turned it off.
    override fun onResume() {
        super.onResume()
        presenter?.let {
            it.loggingEnabled = true
        }
    }

    // This uses the opposite version test from handleExit. The badge is drawn only when the
    // version code is at most the stored dialog version, which means the exit dialog has already
    // been shown for this version. Otherwise, and whenever the user closed the badge, the popup is
    // kept for handleExit and the badge stays hidden.
    override fun updateDiscountGift(discountgift: ModelMainPopup) {
        if (!ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(NewDeviceViewModel::class.java).popupShowing) {
            if (!AppConstants.isGiftDisabled()
                && discountgift.show
                && AppInfo.APP_VERSION_CODE.toInt() <= AppConstants.rechargeDiscountGiftDialogVersion
            ) {
                val listener = object : BaseControllerListener<ImageInfo>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        throwable?.printStackTrace()
                        // A failed load hides the badge and its close button, so no empty frame
                        // remains.
                        binding.ivDiscount.isVisible = false
                        binding.ivCloseDiscount.isVisible = false
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        imageInfo?.let {
                            // A decoded height of 0 is replaced by 253, so the aspect-ratio
                            // division stays finite.
                            val height = if (it.height > 0) it.height else 253
                            binding.ivDiscount.setAspectRatio(it.width * 1f / height)
                            binding.ivDiscount.isVisible = true
                            binding.ivCloseDiscount.isVisible = true
                        }
                    }
                }
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(discountgift.banner ?: "")).run {
                    setLocalThumbnailPreviewsEnabled(true)
                    build()
                }
                val controller = Fresco.newDraweeControllerBuilder().run {
                    setOldController(binding.ivDiscount.controller)
                    setImageRequest(request)
                    setControllerListener(listener)
                    build()
                }
                binding.ivDiscount.controller = controller
                // The badge is shown at once, while its close button appears only after the image
                // loads.
                binding.ivDiscount.isVisible = true

                // Tapping the badge sends a logged-out user to login; a logged-in user goes to the
                // gift screen with presenter logging switched off.
                DialogUtils.click(binding.ivDiscount) {
                    if (!ViewModelProvider(GlobalViewModels.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(UserViewModel::class.java).isLogin()) {
                        LoginActivity.start(this@RechargeActivity)
                    } else {
                        presenter?.let {
                            it.loggingEnabled = false
                        }
                        DiscountGiftActivity.start(this@RechargeActivity)
                    }
                }
            } else {
                mainPopup = discountgift
                binding.ivDiscount.isGone = true
                binding.ivCloseDiscount.isGone = true
            }
        } else {
            mainPopup = discountgift
            binding.ivDiscount.isGone = true
            binding.ivCloseDiscount.isGone = true
        }
    }

    override fun getActivity(): BaseActivity<*> = this

    override fun refreshAfterNetworkRestore() = onNetworkRetry()

    // Hides the error view, shows the progress dialog and reloads. This also runs from
    // refreshAfterNetworkRestore.
    fun onNetworkRetry() {
        errorView?.root?.isVisible = false
        loadDlg()
        launch { presenter?.loadData() }
    }

    // Closes the progress indicators before sending the user to login with the current module
    // fields.
    override fun onLoginInvalid() {
        hideLoading()
        LoginActivity.start(this, preMdl, preMdlID)
    }

    /** The base's progress dialog, as the store's presenter steps show it. */
    private fun loadDlg() = showProgress()

    // Pairs with loadDlg by hiding the base progress indicator.
    private fun loadComplete() = hideProgress()

    // Entry points for other screens. Both put source_type and productId into the intent that
    // initView reads.
    companion object Launcher {
        /** The store as the other screens open it ([launch]). */
        fun start(context: Context, sourceType: Int = 0, mdl: String = "", mdlID: String = "") =
            launch(context, sourceType, mdl, mdlID)

        /** Opens the store to buy [productId] at once ([launchWithMdl]). */
        fun startProductRecharge(activity: BaseActivity<*>, productId: String?, requestCode: Int, mdl: String, mdlID: String) =
            launchWithMdl(activity, productId, requestCode, mdl, mdlID)

        // An explicit null productId opens the store without a preselected product.
        fun launch(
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

        // Started for a result: after a type 1 payment, paySuccess sets RESULT_OK for the caller's
        // requestCode.
        fun launchWithMdl(
            activity: BaseActivity<*>,
            productId: String?,
            requestCode: Int,
            mdl: String,
            mdlID: String,
        ) {
            Intent(activity, RechargeActivity::class.java).apply {
                putExtra("source_type", 0)
                putExtra("productId", productId)
                DialogUtils.startActivityForResult(
                    activity,
                    this,
                    requestCode,
                    mdl,
                    mdlID,
                )
            }
        }

    }

}
