/*
 * Runs the top-up store screen: it lays out products in a grid, turns the restore and
 * payment-failed hints into tappable links, and routes each product tap either straight into a
 * purchase or through a discount offer dialog. A RechargePresenter loads the list and makes
 * purchases; it is built once Google Play services are confirmed available, and it reports back
 * through the RechargeView callbacks such as onProductList, paySuccess, onLoadError and
 * onQueryRetry. App-wide view models shared through appViewModelStore feed coin changes, a
 * discount countdown and gift state into the screen, and setBanner picks one of three banner
 * states from them. discountType is set when a product is selected and decides where a successful
 * purchase leads. presenter.loggingEnabled is switched off before leaving for another screen and
 * switched back on in onResume.
 */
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

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.util.EventTracker as EventLogUtil
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityRechargeT2Binding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConstants as BuildConfig
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.DialogUtils as UiUtil
import com.elnonix.manga.libbase.appViewModelStore
import unnamed.AppPrefs
import com.elnonix.manga.libbase.http.ErrorViewHelper as NetworkErrorUtil
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelProduct
import unnamed.FormatUtil
import com.elnonix.manga.libbase.util.DateTimeUtils as TimeUtil
import com.elnonix.manga.libbase.util.StatusBarUtil as WindowUtil
import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.ToastUtils as CustomToast
import unnamed.DiscountViewModel as MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.ExtraOrderOffDialog
import com.elnonix.manga.payment.ModelOption
import com.elnonix.manga.payment.RechargeAdapter
import com.elnonix.manga.payment.RechargeHelperActivity
import com.elnonix.manga.payment.RechargePresenter
import com.elnonix.manga.payment.RechargeView
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity
import com.elnonix.manga.payment.premium.PremiumPayTranAct
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.view.CustomProgressDialog
import com.elnonix.manga.view.DialogHelper

import jsonutil.JsonUtil
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewHolder

import kotlinx.coroutines.Dispatchers

/** What page 15's events carry as the user's group: the Libra variation. */
private fun BaseApp.getTrackingValue(): Int = variation

/**
 * Acts as the RechargeView the presenter calls back into, on top of a BaseActivity that receives
 * the generated inflate function for its binding.
 */
class T2RechargeActivity :
    BaseActivity<ActivityRechargeT2Binding>(ActivityRechargeT2Binding::inflate), RechargeView {

    // -1 not set yet, 0 banner hidden, 1 discount banner, 2 premium banner
    private var bannerState = -1

    /**
     * Holds the product list the presenter delivers. Whether it has any items decides whether the
     * coin observer reacts and whether errors or empty results replace the screen with the error
     * view.
     */
    private val adapter = RechargeAdapter()

    /**
     * Stays null until restoreInstanceSate builds it, so every call made before then is skipped by
     * the safe call. It is released in refreshMsg.
     */
    var presenter: RechargePresenter? = null

    /**
     * The product whose purchase is in flight. It is kept so the retry dialog can buy it again and
     * removeProduct can match the purchased sku, and it is cleared once that sku is reported.
     */
    private var selectedProduct: ModelProduct? = null

    /**
     * Created on the first error by inflating the ViewStub, which can only be inflated once, and
     * reused for every later error.
     */
    private var errorView: ErrorViewHolder? = null

    /**
     * Read from the intent and handed to the presenter's constructor; set to null once the first
     * list arrives.
     */
    private var productId: String? = null

    /**
     * A gift popup held back from the floating icon by updateDiscountGift. onExitRequested shows
     * it as a dialog, and a received gift or a completed payment clears it.
     */
    private var discountGiftPopup: ModelMainPopup? = null

    /**
     * Route for the next successful type 1 order, set by selectProduct. 0 leads to the plain
     * success dialog, 2 to RechargeDiscountActivity, and any other positive value to
     * RechargeGuideToPremiumActivity. paySuccess resets it to 0 after routing.
     */
    private var discountType = 0

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun supportToolBar(): Boolean = true

    override fun initCustom() = initView()

    fun initView() {
        WindowUtil.setup(this)

        AppPrefs.apply {
            // Resets the recharge counter when a discount end time is stored and that time minus
            // 30 minutes falls on a day other than today. Example: an end time of today 12:00
            // gives 11:30 today and keeps the count. An end time of yesterday 12:00 falls on a
            // past day, so both the "recharge_count" preference and rechargeCount are zeroed and
            // the last recharge time is set to now. The count feeds the 5.99 branch in setListener
            // and hasFreeExtra in setBanner.
            if (rechargeDiscountEndTime != 0L && !DateUtils.isToday(rechargeDiscountEndTime - 1800000L)) {
                prefs.putInt("recharge_count", 0)
                rechargeCount = 0
                setLastRechargeTime(System.currentTimeMillis())
            }
        }

        intent.apply {
            getIntExtra("source_type", DEFAULT_VALUE)
            productId = getStringExtra("productId")
        }

        toolbar?.setTitle(R.string.top_up)

        // Three columns per row. The lookup asks the adapter for each position's view type at
        // layout time, so it follows whatever data is current after notifyDataSetChanged.
        GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // product items share a row three by three, every other item takes the full row
                override fun getSpanSize(position: Int): Int =
                    if (adapter.getItemViewType(position) == 1002)
                        1 else 3
            }
        }.let {
            binding.rvContainer.layoutManager = it
        }
        binding.rvContainer.adapter = adapter
    }

    override fun initData() {
        EventLogUtil.setParam(15, "p352", BaseApp.getInstance().getTrackingValue().toString())
        // The whole terms string becomes one link, which opens the disclaimer page in
        // WebViewActivity with the same string as its title. updateDrawState paints the link in
        // colorPrimary with an underline.
        val policy = SpannableString(getString(R.string.description_terms))
        val policyClickSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                WebViewActivity.start(
                    this@T2RechargeActivity,
                    "https://h5.comicreader.example/public/app/disclaimer/server.html",
                    getString(R.string.description_terms)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@T2RechargeActivity, R.color.colorPrimary)
                ds.isAntiAlias = true
                ds.isUnderlineText = true
            }
        }
        policy.setSpan(policyClickSpan, 0, policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Builds the restore hint in order: plain hint text, terms link, separator, then privacy
        // link. The links rely on the appended SpannableStrings keeping their spans.
        binding.tvRestoreHint.let {
            it.text = getString(R.string.description_restore_hint)
            it.append(policy)
            it.append(getString(R.string.dot))
            val privacy = SpannableString(getString(R.string.privacy_policy)).apply {
                setSpan(object : ClickableSpan() {

                    override fun onClick(widget: View) {
                        WebViewActivity.start(
                            this@T2RechargeActivity,
                            "https://h5.comicreader.example/public/app/disclaimer/privacy.html",
                            getString(R.string.privacy_policy)
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(this@T2RechargeActivity, R.color.colorPrimary)
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                    }
                }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            it.append(privacy)
            // The transparent highlight keeps a tapped link from flashing a colored background.
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links
            // are drawn but do nothing.
            it.highlightColor = Color.TRANSPARENT
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // Fills two placeholders in the payment-failed text. The first "@" becomes the
        // s_and_s_colon string and links to RechargeHelperActivity; then the first "#" becomes the
        // s_feedback string and links to FeedbackImActivity. Each span starts at the placeholder
        // index and runs for the inserted text's length. Example: "@" at index 10 with a
        // 7-character replacement gives a link over 10 to 17. A missing placeholder leaves the
        // text unchanged and adds no link.
        SpannableStringBuilder(getString(R.string.description_payment_failed)).apply {
            getString(R.string.s_and_s_colon).let { text ->
                val span = indexOf("@")
                if (span >= 0) {
                    val length = text.length
                    replace(span, span + 1, text)
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            UiUtil.startActivity(
                                this@T2RechargeActivity,
                                Intent(this@T2RechargeActivity, RechargeHelperActivity::class.java)
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(BaseApp.getInstance(), R.color.colorPrimary)
                            ds.isAntiAlias = true
                            ds.isUnderlineText = true
                        }
                    }, span, span + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            getString(R.string.s_feedback).let { text ->
                val span = indexOf("#")
                if (span >= 0) {
                    val length = text.length
                    replace(span, span + 1, text)
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            UiUtil.startActivity(
                                this@T2RechargeActivity,
                                Intent(this@T2RechargeActivity, FeedbackImActivity::class.java)
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(BaseApp.getInstance(), R.color.colorPrimary)
                            ds.isAntiAlias = true
                            ds.isUnderlineText = true
                        }
                    }, span, span + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // The period is appended after both replacements, so it cannot move the placeholder
            // positions found above.
            append(getString(R.string.period))
            binding.tvPaymentFailed.text = this
        }.let {
            binding.tvPaymentFailed.highlightColor = Color.TRANSPARENT
            binding.tvPaymentFailed.movementMethod = LinkMovementMethod.getInstance()
        }

        // Coin changes come from the app-scoped UserViewModel. When the coin type turns positive
        // and a list has already been shown, the banner is hidden, the stored discount is reset,
        // the message view model refreshes and the list reloads behind the loading view. Values
        // that arrive before the first list is shown are ignored.
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[UserViewModel::class].run {
            coinInfo.observe(this@T2RechargeActivity) {
                if (it.coinType > 0 && adapter.data.size > 0) {
                    binding.ivBanner.visibility = View.GONE
                    AppPrefs.resetDiscount()
                    ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                    )[MsgViewModel::class].apply {
                        refresh()
                    }
                    showLoadingView()
                    launch { presenter?.loadData() }
                }
            }
        }

        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[NewDeviceViewModel::class].run {
            // A received discount gift removes the floating gift and its close button and drops
            // the held popup, so leaving the screen no longer offers the gift dialog.
            discountGiftReceived.observe(this@T2RechargeActivity) {
                if (it == true) {
                    discountGiftPopup = null
                    binding.ivDiscountGift.visibility = View.GONE
                    binding.ivDiscountGiftClose.visibility = View.GONE
                }
            }
        }

        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[MsgViewModel::class].run {
            // Each countdown value updates its label and re-runs setBanner(false), which returns
            // early while its state is unchanged. Once the stored end time has passed,
            // hasFreeExtra turns false there, and the banner switches to the premium state with
            // the extra tag hidden.
            countdown.observe(this@T2RechargeActivity) {
                binding.tvCountdown.text = TimeUtil.formatCountdown(it)
                if (it <= 0L) {
                    setBanner(false)
                } else if (bannerState != 1) {
                    setBanner(false)
                }
            }
        }
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        // Presenter creation depends on Google Play services. When they are available, the loading
        // view shows and the presenter is built at once. Otherwise, cancelling the error dialog
        // starts makeGooglePlayServicesAvailable: success builds the presenter, failure shows the
        // error as a toast and closes the screen, and cancellation closes it too. In that path, a
        // restored instance (non-null bundle) neither builds a presenter nor closes.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this).let {
            if (it != ConnectionResult.SUCCESS) {
                // Google Play services are unavailable: let the user try to make them available first
                GoogleApiAvailability.getInstance().showErrorDialogFragment(this, it, 0) {
                    GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                        .addOnSuccessListener {
                            // Switches to the main dispatcher before touching views or building
                            // the presenter, which receives this activity.
                            launch(Dispatchers.Main) {
                                if (savedInstanceState == null) {
                                    showLoadingView()
                                    if (presenter == null) {
                                        presenter = RechargePresenter(this@T2RechargeActivity, productId)
                                    }
                                }
                            }
                        }
                        .addOnFailureListener { e ->
                            e.printStackTrace()
                            launch(Dispatchers.Main) {
                                if (savedInstanceState == null) {
                                    // An exception with no localized message shows an empty toast.
                                    CustomToast.show(e.localizedMessage ?: "")
                                    finish()
                                }
                            }
                        }
                        .addOnCanceledListener {
                            if (savedInstanceState == null) {
                                finish()
                            }
                        }
                }
            } else {
                showLoadingView()
                if (presenter == null) {
                    presenter = RechargePresenter(this, productId)
                }
            }
        }
    }

    override fun setListener() {
        // Pull-to-refresh reloads through the presenter. onProductList, onEmptyList or onLoadError
        // then ends the refresh.
        binding.srlContainer.setOnRefreshListener { launch { presenter?.loadData() } }
        val listener = object : ItemClickListener<ModelProduct> {
            // Logs the tap with price and goods, then decides how to buy. canShow is true only
            // when the last purchase lies between two hours and ten days ago. The branches are
            // tried in order. Below 5.98 buys plainly. 5.99 buys plainly when the new-premium
            // discount is off or two recharges are done. 9.98 and up buys plainly when the premium
            // discount is off, canShow holds, or no extra order is available. Otherwise 5.99 buys
            // with source 2, 9.98 and up opens ExtraOrderOffDialog, and anything left buys
            // plainly.
            override fun onItemClick(item: ModelProduct, mdl: String, p: String) {
                EventLogUtil.addLog(
                    EventLog(
                        1,
                        mdl,
                        preMdl,
                        preMdlID,
                        p = "p104=" + FormatUtil.formatNumber(item.price) +
                                "|||p106=" + FormatUtil.formatNumber(item.goods)
                    )
                )

                val canShow = AppPrefs.let { appPrefs ->
                    return@let (appPrefs.lastPurchaseTime > 0 && (System.currentTimeMillis() - appPrefs.lastPurchaseTime) > 0 && (System.currentTimeMillis() - appPrefs.lastPurchaseTime) > 2 * 60 * 60 * 1000 && (System.currentTimeMillis() - appPrefs.lastPurchaseTime) < 10 * 24 * 60 * 60 * 1000)
                }
                // Example: a 5.99 item with newPremiumDiscountEnable true and rechargeCount 1
                // passes the first three branches and buys with source 2. With
                // newPremiumDiscountEnable null, the comparisons against both false and true fail,
                // so it reaches the final else and buys with 0.
                if (item.price < 5.98f) {
                    selectProduct(item, DEFAULT_VALUE)
                    return
                } else if (item.price == 5.99f && (presenter?.inclusiveScheme?.newPremiumDiscountEnable == false || AppPrefs.rechargeCount >= 2)) {
                    selectProduct(item, DEFAULT_VALUE)
                    return
                } else if (item.price >= 9.98f && ((presenter?.inclusiveScheme?.premiumDiscountEnable == false) || canShow || !AppPrefs.extraOrderAvailable)) {
                    selectProduct(item, DEFAULT_VALUE)
                    return
                } else if (presenter?.inclusiveScheme?.newPremiumDiscountEnable == true && item.price == 5.99f) {
                    selectProduct(item, if (AppPrefs.rechargeCount < 2) 2 else DEFAULT_VALUE)
                } else if (presenter?.inclusiveScheme?.premiumDiscountEnable == true && item.price >= 9.98f && !canShow) {
                    if (presenter?.inclusiveScheme?.premiumDiscountEnable == true) {
                        // firstPurchase is false only when the last purchase lies within the past
                        // ten days; a zero or future timestamp counts as a first purchase.
                        val firstPurchase = if (AppPrefs.lastPurchaseTime > 0 && (System.currentTimeMillis() - AppPrefs.lastPurchaseTime) > 0 && (System.currentTimeMillis() - AppPrefs.lastPurchaseTime) < 10 * 24 * 60 * 60 * 1000) {
                            false
                        } else {
                            true
                        }
                        ExtraOrderOffDialog(
                            this@T2RechargeActivity,
                            presenter!!.inclusiveScheme!!,
                            item,
                            preMdl,
                            preMdlID,
                            firstPurchase
                        ).apply {
                            listener = object : ExtraOrderOffDialog.ExtraOrderOffCallback {
                                override fun onContinue() = selectProduct(item, 1)
                                override fun onClose() {}
                            }
                        }.let {
                            UiUtil.showSafely(it)
                        }
                        return
                    } else {
                        selectProduct(item, DEFAULT_VALUE)
                        return
                    }
                } else {
                    selectProduct(item, DEFAULT_VALUE)
                    return
                }
            }
        }
        // Adapts the adapter's two-argument callback to ItemClickListener, passing an empty third
        // argument.
        adapter.onItemClickListener = { item, mdl -> listener.onItemClick(item, mdl, "") }

        // Closing the floating gift sets popupShowing on the shared NewDeviceViewModel, which
        // makes updateDiscountGift keep the gift hidden for as long as that flag stays set.
        UiUtil.click(binding.ivDiscountGiftClose) {
            ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            )[NewDeviceViewModel::class].popupShowing = true
            binding.ivDiscountGift.visibility = View.GONE
            binding.ivDiscountGiftClose.visibility = View.GONE
        }
    }

    override fun refreshAfterNetworkRestore() = onNetworkRetry()

    /**
     * Hides the error view and reloads behind the loading view; the base calls it when the network
     * comes back.
     */
    fun onNetworkRetry() {
        errorView?.root?.visibility = View.GONE

        showLoadingView()

        launch { presenter?.loadData() }
    }

    fun useLoginCheck(): Boolean = true

    /**
     * Clears both loading indicators first, so nothing stays over the screen while login opens.
     * useLoginCheck returns true here.
     */
    override fun onLoginInvalid() {
        onRechargeDone()
        if (useLoginCheck()) LoginActivity.start(this, preMdl, preMdlID)
    }

    override fun onProductList(rechargeList: List<ModelProduct>, autoProduct: ModelProduct?) =
        onRechargeListLoaded(rechargeList.toMutableList(), autoProduct)

    /**
     * Handles a delivered list. It ends loading and refresh, shows the hint sections and the list,
     * and hides any error view. It copies preMdl and preMdlID into the adapter, clears the
     * adapter's logedList and replaces its data in place. productId is cleared because it is only
     * read when the presenter is built. A non-null product starts its purchase at once with source
     * 0.
     */
    fun onRechargeListLoaded(rechargeList: MutableList<ModelProduct>, product: ModelProduct?) {
        hideLoadingView()
        dismissLoading()
        binding.srlContainer.finishRefresh()
        binding.tvRestoreTitle.visibility = View.VISIBLE
        binding.tvRestoreHint.visibility = View.VISIBLE
        binding.tvPaymentFailedTitle.visibility = View.VISIBLE
        binding.tvPaymentFailed.visibility = View.VISIBLE
        binding.rvContainer.visibility = View.VISIBLE
        errorView?.root?.visibility = View.GONE
        productId = null
        adapter.apply {
            preMdl = this@T2RechargeActivity.preMdl
            preMdlID = this@T2RechargeActivity.preMdlID
            logedList.clear()
            data.let {
                it.clear()
                it.addAll(rechargeList)
            }
            notifyDataSetChanged()
        }

        if (product != null) {
            selectProduct(product, DEFAULT_VALUE)
        }
    }

    /**
     * Order matters here. discountType is set before the purchase starts, so paySuccess routes by
     * this selection. selectedProduct is kept for the retry dialog and for removeProduct. The
     * purchase runs in a coroutine, and its outcome arrives later through this class's
     * RechargeView callbacks.
     */
    fun selectProduct(product: ModelProduct, source: Int) {
        discountType = source
        showLoadingView()
        selectedProduct = product
        launch { presenter?.purchase(product) }
    }

    /**
     * Chooses one of three banner states. Premium users get state 0 with every banner view hidden.
     * Otherwise hasFreeExtra selects state 1, the discount banner with a countdown, or state 2,
     * the premium banner whose extra tag follows show. Each branch returns when bannerState
     * already matches, so repeated calls from the countdown do not reload the image, re-register
     * the click or log again. The closing page event is logged only on a change into state 1 or 2.
     */
    fun setBanner(show: Boolean) {
        // Example: newPremiumDiscountEnable true, an end time ten minutes ahead, rechargeCount 2
        // and a stored discountOption give true. rechargeCount 3, an expired end time, both
        // options empty, or no inclusiveScheme give false.
        val hasFreeExtra = presenter?.inclusiveScheme?.let {
            if (it.newPremiumDiscountEnable == true) {
                AppPrefs.run {
                    return@run rechargeDiscountEndTime - System.currentTimeMillis() > 0 && rechargeCount <= 2 && (discountOption.isNotEmpty() || discountOptionFallback.isNotEmpty())
                }
            } else {
                return@let false
            }
        } ?: false
        if (ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            )[UserViewModel::class].isPremium()
        ) {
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

                EventLogUtil.addLog(
                    EventLog(
                        3, "2.15.22",
                        preMdl, preMdlID
                    )
                )

                binding.tvCountdown.visibility = View.VISIBLE
                binding.tvCountdownLabel.visibility = View.VISIBLE

                // Starts the shared countdown with the remaining milliseconds. Its observer in
                // initData then keeps the label current and calls back into setBanner.
                ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                )[MsgViewModel::class].startCountdown(AppPrefs.rechargeDiscountEndTime - System.currentTimeMillis())

                // When Fresco sets the final image, the banner takes its aspect ratio from the
                // image size. For example, 750x300 gives 2.5, so the banner height follows the
                // artwork.
                val first = object : BaseControllerListener<ImageInfo>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        throwable?.printStackTrace()
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        imageInfo?.let {
                            val height: Int = it.height
                            val width: Int = it.width
                            binding.ivBanner.setAspectRatio(width * 1.0f / height)
                        }
                    }
                }
                binding.ivBanner.apply {
                    // Loads a bundled drawable through a res URI whose path is the resource id.
                    // setOldController lets Fresco reuse the current controller.
                    controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(
                            ImageRequestBuilder.newBuilderWithSource(
                                Uri.Builder()
                                    .scheme("res")
                                    .path(R.drawable.img_recharge_discount.toString())
                                    .build()
                            ).apply {
                                setLocalThumbnailPreviewsEnabled(true)
                            }.build()
                        )
                        .setOldController(controller)
                        .setControllerListener(first)
                        .build()
                }

                UiUtil.click(binding.ivBanner) {
                    EventLogUtil.addLog(
                        EventLog(
                            1, "2.15.22",
                            preMdl, preMdlID
                        )
                    )
                    // Opens an offer from the stored discountOption JSON, falling back to
                    // discountOptionFallback; a parse failure counts as absent. Type 1 or any type
                    // above 1000 opens RechargeDiscountPremiumActivity with the skuId, or an empty
                    // one. Any other type opens RechargeDiscountActivity with zero amounts, and so
                    // does the case where neither option parses. Example: type 1001 goes to the
                    // premium screen and type 5 to the discount screen.
                    try {
                        JsonUtil.fromJson<ModelOption>(AppPrefs.discountOption)
                    } catch (e: Exception) {
                        null
                    }?.run {
                        if (type == 1 || type > 1000) {
                            RechargeDiscountPremiumActivity.start(
                                type,
                                this@T2RechargeActivity, skuId ?: "", preMdl, preMdlID
                            )
                        } else {
                            RechargeDiscountActivity.start(
                                this@T2RechargeActivity,
                                0f,
                                0f,
                                preMdl,
                                preMdlID
                            )
                        }
                    } ?: run {
                        try {
                            JsonUtil.fromJson<ModelOption>(AppPrefs.discountOptionFallback)
                        } catch (e: Exception) {
                            null
                        }?.run {
                            if (type == 1 || type > 1000) {
                                RechargeDiscountPremiumActivity.start(
                                    type,
                                    this@T2RechargeActivity, skuId ?: "", preMdl, preMdlID
                                )
                            } else {
                                RechargeDiscountActivity.start(
                                    this@T2RechargeActivity,
                                    0f,
                                    0f,
                                    preMdl,
                                    preMdlID
                                )
                            }
                        } ?: run {
                            RechargeDiscountActivity.start(
                                this@T2RechargeActivity,
                                0f,
                                0f,
                                preMdl,
                                preMdlID
                            )
                        }
                    }

                    // Logging stays off while the next screen is in front; onResume turns it back
                    // on.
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

                val first = object : BaseControllerListener<ImageInfo>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        throwable?.printStackTrace()
                    }

                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        imageInfo?.let {
                            val height: Int = it.height
                            val width: Int = it.width
                            binding.ivBanner.setAspectRatio(width * 1.0f / height)
                        }
                    }
                }
                binding.ivBanner.apply {
                    controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(
                            ImageRequestBuilder.newBuilderWithSource(
                                Uri.Builder()
                                    .scheme("res")
                                    .path(R.drawable.img_recharge_premium.toString())
                                    .build()
                            ).apply {
                                setLocalThumbnailPreviewsEnabled(true)
                            }.build()
                        )
                        .setOldController(controller)
                        .setControllerListener(first)
                        .build()
                }

                // The event is built first but logged only after the premium screen has been
                // started with sku_id "monthly_premium" and its slide-in transition.
                UiUtil.click(binding.ivBanner) {
                    val log = EventLog(
                        1, "2.15.1",
                        preMdl, preMdlID
                    )
                    presenter?.loggingEnabled = false
                    UiUtil.startActivityWithSource(
                        this@T2RechargeActivity,
                        Intent(
                            this@T2RechargeActivity,
                            PremiumPayTranAct::class.java
                        ).apply {
                            putExtra(
                                "sku_id",
                                "monthly_premium"
                            )
                        },
                        preMdl,
                        preMdlID
                    )
                    overridePendingTransition(
                        R.anim.anim_activity_right_in,
                        R.anim.anim_activity_right_out
                    )
                    EventLogUtil.addLog(log)
                }
            }

            EventLogUtil.addLog(
                EventLog(
                    2, "2.15.1",
                    preMdl, preMdlID
                )
            )
        }
    }

    override fun onRechargeInfo(result: ModelGemsRecharge) {
        // The goods list brings the present counts and the discount gift of the store with it.
        adapter.loadHeaderData(result.num, result.originalNum ?: 0)
        result.discountgift?.let { updateDiscountGift(it) }
        onGemsRecharged(result)
    }

    /**
     * Logs the page view, then has setBanner show the extra tag when any product carries a
     * positive firstGift. Example: firstGift values 0, 0 and 1.5 pass true; all zeros pass false.
     */
    fun onGemsRecharged(result: ModelGemsRecharge) {
        EventLogUtil.addLog(
            EventLog(
                2, "2.15",
                preMdl, preMdlID
            )
        )

        setBanner(result.rechargeList.find {
            it.firstGift > 0f
        } != null)
    }

    override fun hideLoading() = onRechargeDone()

    /**
     * Clears both the base's progress view and the loading dialog; used when loading completes and
     * before login opens.
     */
    fun onRechargeDone() {
        hideLoadingView()
        dismissLoading()
    }

    /**
     * Creates the loading dialog on first use and reuses that instance afterwards.
     */
    override fun showLoading() {
        if (progressDialog == null) {
            progressDialog = DialogHelper.createLoadingDialog(this)
        }
        progressDialog?.let {
            UiUtil.showSafely(it)
        }
    }

    /**
     * Dismisses only a dialog that is showing, so calls while it is hidden do nothing.
     */
    override fun dismissLoading() {
        progressDialog?.run {
            if (isShowing) {
                UiUtil.dismissSafely(this)
            }
        }
    }

    override fun onLoadError(msg: String, code: Int, isHtml: Boolean) = onError(msg, code, isHtml)

    /**
     * Ends loading and refresh. The error view appears only when no products are shown, so a
     * failed refresh keeps the existing list. The third argument is forwarded as the refresh flag.
     */
    fun onError(msg: String, code: Int, refresh: Boolean) {
        hideLoadingView()
        dismissLoading()

        binding.srlContainer.finishRefresh()

        if (adapter.data.size <= 0) {
            showNetworkError(msg, code, refresh)
        }
    }

    override fun onEmptyList() = onEmpty()

    /**
     * An empty result is shown with the network error text and code -1000, again only when the
     * list has no items.
     */
    fun onEmpty() {
        hideLoadingView()
        dismissLoading()

        binding.srlContainer.finishRefresh()

        if (adapter.data.size <= 0) {
            showNetworkError(getString(R.string.network_error), -1000, false)
        }
    }

    /**
     * Later errors reuse the bound holder and pass true as the last argument. The first error
     * inflates the stub, gives it a background and passes false.
     */
    fun showNetworkError(message: String, code: Int, refresh: Boolean) {
        if (errorView != null) {
            NetworkErrorUtil.show(this, errorView!!, code, message, refresh, true)
        } else {
            errorView = ErrorViewHolder.bind(binding.vsError.inflate()).apply {
                root.setBackgroundResource(R.color.white_dark_1212)
                NetworkErrorUtil.show(this@T2RechargeActivity, this, code, message, refresh, false)
            }
        }
    }

    /**
     * Shows a one-button alert with the restore-failure texts and no listener attached.
     */
    fun showRestoreDialog() {
        CustomDialog.createAlertDialog(
            this,
            getString(R.string.restored_failed),
            getString(R.string.restored_failed_msg),
            getString(R.string.restored_iknow), null, null
        ).apply {
            UiUtil.showSafely(this)
        }
    }

    override fun onQueryRetry(isQueryOrder: Boolean) = showProgress(isQueryOrder)

    /**
     * Shares its name with the base's argument-free showProgress, which showLoadingView calls. It
     * ends loading and offers a retry dialog for an unfinished payment. With pendingSave,
     * confirming re-queries the exceptional order; otherwise confirming buys selectedProduct again
     * behind the loading view. Cancel does nothing, and confirm does nothing when no product is
     * selected.
     */
    fun showProgress(pendingSave: Boolean) {
        hideLoadingView()
        dismissLoading()

        CustomDialog.createAlertDialog(
            this, getString(R.string.recharge_unfinished_payment), getString(R.string.recharge_sync_failed),
            getString(R.string.retry), getString(R.string.cancel),
            object : CustomDialog.DialogListener {
                override fun cancel() {
                }

                override fun onConfirm() {
                    if (pendingSave) {
                        launch { presenter?.queryExceptionOrder(false) }
                    } else if (selectedProduct != null) {
                        selectedProduct?.run {
                            showLoadingView()
                            launch { presenter?.purchase(this@run) }
                        }
                    }
                }
            }
        ).apply {
            UiUtil.showSafely(this)
        }
    }

    /**
     * A completed payment drops the held gift popup and hides the floating gift before anything
     * else.
     */
    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        discountGiftPopup = null
        binding.ivDiscountGift.visibility = View.GONE
        binding.ivDiscountGiftClose.visibility = View.GONE

        hideLoadingView()
        dismissLoading()

        var dialog: Dialog? = null
        // Each order type logs its own event; the log labels type 12 "Pass Card", type 10 "Gem
        // Resupply" and unknown types "other". Type 2 shows the discount gift success dialog with
        // the order's gift list, or an empty list. Type 1 sets the result to OK.
        when (modelOrderSync.type) {
            12 -> {
                EventLogUtil.addLog(
                    EventLog(
                        2, "2.68.23",
                        preMdl, preMdlID,
                        p = "p471=" + "Pass Card" + "|||p473=" +
                                FormatUtil.formatDecimal(modelOrderSync.userOrderInfo?.currency ?: 0f, false)
                    )
                )
            }

            10 -> {
                EventLogUtil.addLog(
                    EventLog(
                        2, "2.68.23",
                        preMdl, preMdlID,
                        p = "p471=" + "Gem Resupply" + "|||p473=" +
                                FormatUtil.formatDecimal(modelOrderSync.userOrderInfo?.currency ?: 0f, false)
                    )
                )

            }

            2 -> {
                val totalAmount = modelOrderSync.userOrderInfo?.currency ?: 0f

                EventLogUtil.addLog(
                    EventLog(
                        2, "2.68.26",
                        preMdl, preMdlID,
                        p = "p104=" + FormatUtil.formatNumber(totalAmount) +
                                "|||p106=" + FormatUtil.formatNumber(modelOrderSync.goods) +
                                "|||p555=" + "优惠礼包"
                    )
                )

                dialog = CustomProgressDialog.showDiscountGiftSuccessDialog(this, modelOrderSync.giftList.orEmpty().toMutableList())
            }

            // Type 1 routes by discountType. 0 or less reloads and shows the recharge success
            // dialog. 2 opens RechargeDiscountActivity. Any other positive value opens
            // RechargeGuideToPremiumActivity with the scheme's fields, using empty or zero
            // defaults when no scheme is loaded. The discount routes turn logging off and reset
            // discountType to 0 before reloading, so the next purchase is plain unless
            // selectProduct sets it again.
            1 -> {
                setResult(Activity.RESULT_OK)

                EventLogUtil.addLog(
                    EventLog(
                        2, "2.15.47",
                        preMdl, preMdlID,
                        p = "p104=" + FormatUtil.formatNumber(modelOrderSync.userOrderInfo?.currency ?: 0f) +
                                "|||p106=" + FormatUtil.formatNumber(modelOrderSync.goods)
                    )
                )

                if (discountType <= 0) {
                    launch { presenter?.loadData() }
                    dialog = CustomProgressDialog.showRechargeSuccessDialog(
                        this,
                        modelOrderSync.timeGoods,
                        modelOrderSync.goods
                    )
                } else {
                    presenter?.loggingEnabled = false
                    if (discountType == 2) {
                        RechargeDiscountActivity.start(
                            this,
                            modelOrderSync.goods,
                            modelOrderSync.giftGoods,
                            preMdl,
                            preMdlID
                        )
                    } else {
                        RechargeGuideToPremiumActivity.start(
                            this,
                            modelOrderSync.goods,
                            modelOrderSync.giftGoods,
                            presenter?.inclusiveScheme?.id ?: "",
                            presenter?.inclusiveScheme?.discountVal ?: 0f,
                            presenter?.inclusiveScheme?.button ?: "",
                            presenter?.inclusiveScheme?.auxiliaryDescription ?: "",
                            presenter?.inclusiveScheme?.memberGiftPackageCopy ?: "",
                            presenter?.inclusiveScheme?.regularGiftBag?.goods ?: 0f,
                            presenter?.inclusiveScheme?.preferentialGiftBag?.goods ?: 0f,
                            preMdl,
                            preMdlID
                        )
                    }
                    discountType = DEFAULT_VALUE
                    launch { presenter?.loadData() }
                }
            }

            else -> {
                EventLogUtil.addLog(
                    EventLog(
                        2, "2.68.23",
                        preMdl, preMdlID,
                        p = "p471=" + "other" + "|||p473=" +
                                FormatUtil.formatDecimal(modelOrderSync.userOrderInfo?.currency ?: 0f, false)
                    )
                )
            }
        }

        // Only type 2 and plain type 1 create a dialog; it is shown after the switch.
        dialog?.run {
            UiUtil.showSafely(this)
        }

        // Posts a fresh StartUiState to the shared NewDeviceViewModel after every successful
        // payment, whatever its type.
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[NewDeviceViewModel::class].stateLiveData.postValue(
            NewDeviceViewModel.StartUiState()
        )
    }

    override fun onProductPurchased(productId: String) = removeProduct(productId)

    /**
     * Acts only when the reported sku matches selectedProduct. A product with useType 1 is dropped
     * from the list; the selection is cleared either way. Example: buying sku "a" with useType 1
     * removes it, while with useType 0 it stays listed.
     */
    fun removeProduct(skuId: String) {
        if (selectedProduct?.id == skuId) {
            selectedProduct?.run {
                if (useType == 1) {
                    adapter.data.remove(this)
                    adapter.notifyDataSetChanged()
                }
            }
            selectedProduct = null
        }
    }

    override fun back() = onExitRequested()

    /**
     * Shows the gift dialog on leaving when the user is not premium, the held popup is marked
     * show, and the app version code is above the stored dialog version. It then saves the version
     * in the "recharge_discount_gift_dialog_version" preference and in AppPrefs, so it appears
     * once per version. The return keeps the screen open until a dialog button finishes it.
     * Confirm opens DiscountGiftActivity when logged in, or login otherwise. If no dialog is
     * created, the screen closes at once.
     */
    fun onExitRequested() {
        if (!AppPrefs.isPremium()) {
            if (discountGiftPopup?.show == true && BuildConfig.APP_VERSION_CODE.toInt() > AppPrefs.discountGiftDialogVersion) {
                discountGiftPopup?.run {
                    CustomProgressDialog.showDiscountGiftsDialog(
                        this@T2RechargeActivity,
                        button,
                        object : CustomProgressDialog.GiftListener {
                            override fun onConfirm() {
                                if (ViewModelProvider(
                                        appViewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                                    )[UserViewModel::class].isLogin()
                                ) {
                                    presenter?.loggingEnabled = false
                                    DiscountGiftActivity.start(this@T2RechargeActivity)
                                } else {
                                    LoginActivity.start(this@T2RechargeActivity)
                                }
                                finish()
                            }

                            override fun cancel() {
                                finish()
                            }

                        }
                    )?.let {
                        UiUtil.showSafely(it)
                        val versionCode = BuildConfig.APP_VERSION_CODE.toInt()
                        AppPrefs.prefs.putInt(
                            "recharge_discount_gift_dialog_version",
                            versionCode
                        )
                        AppPrefs.discountGiftDialogVersion = versionCode
                        return
                    }
                }
            }
        }
        finish()
    }

    /**
     * Routes the hardware back press through the same exit path and consumes it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            onExitRequested()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the presenter logging that the navigations above turn off before leaving.
        presenter?.loggingEnabled = true
    }

    override fun destroy() = refreshMsg()

    /**
     * Releases the presenter and refreshes the message view model when the base's destroy hook
     * runs.
     */
    fun refreshMsg() {
        presenter?.release()
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[MsgViewModel::class].refresh()
    }

    /**
     * Only holds the popup, keeping the floating gift hidden, when a popup is already showing or
     * was closed, the user is premium, the gift is not marked show, or the version code is above
     * the stored dialog version. Example: a stored version of 10 and a version code of 11 hold it
     * back for the exit dialog. Once that dialog stores 11, a later call shows the icon.
     */
    override fun updateDiscountGift(discountgift: ModelMainPopup) {
        if (ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            )[NewDeviceViewModel::class].popupShowing ||
            AppPrefs.isPremium() ||
            !discountgift.show ||
            BuildConfig.APP_VERSION_CODE.toInt() > AppPrefs.discountGiftDialogVersion
        ) {
            discountGiftPopup = discountgift
            binding.ivDiscountGift.visibility = View.GONE
            binding.ivDiscountGiftClose.visibility = View.GONE
            return
        }

        // The close button appears only after the image is set, and a load failure hides both
        // views. A non-positive image height falls back to 253 before the ratio is taken.
        val picture = object : BaseControllerListener<ImageInfo>() {
            override fun onFailure(id: String?, throwable: Throwable?) {
                throwable?.printStackTrace()
                binding.ivDiscountGift.visibility = View.GONE
                binding.ivDiscountGiftClose.visibility = View.GONE
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                imageInfo?.let {
                    var height: Int = it.height
                    if (height <= 0) {
                        height = 253
                    }
                    val width: Int = it.width
                    binding.ivDiscountGift.setAspectRatio(width * 1.0f / height)
                    binding.ivDiscountGift.visibility = View.VISIBLE
                    binding.ivDiscountGiftClose.visibility = View.VISIBLE
                }
            }
        }
        binding.ivDiscountGift.apply {
            controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(discountgift.banner ?: "")
                    ).apply {
                        setLocalThumbnailPreviewsEnabled(true)
                    }.build()
                )
                .setOldController(controller)
                .setControllerListener(picture)
                .build()
            // The gift icon becomes visible before its image arrives, while its close button waits
            // for onFinalImageSet.
            visibility = View.VISIBLE
        }
        // Tapping the gift opens DiscountGiftActivity for logged-in users, with logging turned
        // off, and the login screen otherwise.
        UiUtil.click(binding.ivDiscountGift) {
            if (ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                )[UserViewModel::class].isLogin()
            ) {
                presenter?.loggingEnabled = false
                DiscountGiftActivity.start(this@T2RechargeActivity)
            } else {
                LoginActivity.start(this@T2RechargeActivity)
            }
        }
    }

    /** The base's progress dialog, as the store's presenter steps show it. */
    private fun showLoadingView() = showProgress()

    /**
     * Counterpart to showLoadingView; hides the base's progress view.
     */
    private fun hideLoadingView() = hideProgress()

    companion object {
        // The plain selection source, and the value discountType returns to after routing.
        const val DEFAULT_VALUE = 0
    }
}
