package com.elnonix.manga.payment.recharge

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.PaymentVM
import com.elnonix.manga.payment.premium.model.ModelPremiumAdInfo
import com.elnonix.manga.view.CustomDialogs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import com.elnonix.manga.databinding.ActivityRechargeBinding
import unnamed.AndroidViewUtils
import unnamed.ApiAvailability
import unnamed.ApiAvailabilityUtil
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.AspectRatioControllerListener
import unnamed.DialogCallbacks
import unnamed.DiscountViewModel
import unnamed.DownloadEventBus
import unnamed.ErrorViewBinding
import unnamed.ImageControllers
import unnamed.LoginCancelEvent
import unnamed.ManagedCallbacks
import unnamed.NoteClickSpan
import unnamed.NumberFormats
import unnamed.ObserverWrapper
import unnamed.PopupDialog
import unnamed.ProductSpanSizeLookup
import unnamed.RechargeCallback
import unnamed.RechargeDetailAdapter
import unnamed.RestoreStateCallback
import unnamed.ServerPrefs
import unnamed.UiUtils
import com.elnonix.manga.libbase.http.ErrorViewHelper

/**
 * Top-up screen: a three-column product grid plus a premium banner whose layout depends on premium
 * state, trial state and app language.
 */
class RechargeActivity : BaseActivity<ActivityRechargeBinding>(ActivityRechargeBinding::inflate), ManagedCallbacks {

    val detailAdapter = RechargeDetailAdapter()
    val paymentVm: PaymentVM by viewModels()
    var presenter: RechargePresenter? = null
    var sourceType = 0
    var productId: String? = null
    var errorView: ErrorViewBinding? = null
    var popupKey: String? = null
    var mainPopup: ModelMainPopup? = null
    var popupDialog: PopupDialog? = null
    /**
     * Which banner layout is currently shown: -1 = none yet, 0 = hidden for premium users, 1 =
     * trial banner, 2 = regular premium banner. Starting at -1 makes the first updatePremiumState
     * call always render.
     */
    var pageState = -1
    var product: ModelProduct? = null
    var rechargeSource = 0
    var loadingDialog: Dialog? = null

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun initCustom() {
        AppSettings.saveRechargeVisitTime(System.currentTimeMillis())
        DownloadEventBus.register(this)
        AndroidViewUtils.setStatusBarStyle(this, true)
        // Reset the banner show count when the trial end time (minus 30 minutes) is not today
        if (AppSettings.premiumTrialEndTime() != 0L && !DateUtils.isToday(AppSettings.premiumTrialEndTime() - 30 * 60 * 1000)) {
            AppSettings.premiumBannerShowCount = 0
            AppSettings.savePremiumResetTime(System.currentTimeMillis())
        }
        // A missing extra gives 0, which falls to the else branch in loginSuccess and sends type
        // 50.
        sourceType = intent.getIntExtra("source_type", DEFAULT_VALUE)
        productId = intent.getStringExtra("productId")

        toolbar?.setTitle(R.string.top_up)
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = ProductSpanSizeLookup(this, 9)
        binding.rvProducts.layoutManager = layoutManager
        binding.rvProducts.adapter = detailAdapter
    }

    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val availability = ApiAvailability.instance
        val code = availability.checkAvailability(this, ApiAvailabilityUtil.minVersion)
        // A non-zero code means the check failed. Returning here keeps loginSuccess from running,
        // so no presenter is created until the error dialog's callback continues.
        if (code != 0) {
            availability.showErrorDialog(this, code, 0, RestoreStateCallback(this, savedInstanceState, 1))
            return
        }
        loginSuccess()
    }

    fun loginSuccess() {
        // The progress indicator is shown on every call, but the presenter is built only once.
        showProgress()
        if (presenter == null) {
            // Payload telling the server which page the top-up was opened from
            val param = JSONObject()
            val mangaId = intent.getStringExtra("manga_id") ?: ""
            // Source 7 sends the manga id; source 2 sends "mangaId,chapterId" (e.g. "m1,c5", or
            // "m1," when the chapter is missing); source 6 uses type 3; anything else sends type
            // 50 with an empty value.
            when (sourceType) {
                7 -> {
                    param.put("type", 1)
                    param.put("val", mangaId)
                }
                2 -> {
                    param.put("type", 1)
                    param.put("val", mangaId + "," + (intent.getStringExtra("chapter_id") ?: ""))
                }
                6 -> {
                    param.put("type", 3)
                    param.put("val", mangaId)
                }
                else -> {
                    param.put("type", 50)
                    param.put("val", "")
                }
            }
            // The JSON is percent-encoded so its braces, quotes and commas stay inside the action
            // query value.
            val url = "appscheme://api.vendor.example/main?action=${Uri.encode(param.toString())}"
            presenter = RechargePresenter(this, "inapp").apply {
                sourceUrl = url
                sourceExtra = ""
                defaultProductId = productId
                skuList = ArrayList()
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.refreshLayout.refreshListener = RechargeListener(this)
        detailAdapter.itemClickListener = RechargeItemClickHandler(this)
        UiUtils.setOnClick(binding.headerAction, RechargeCallback(this, 2))
    }

    override fun onResume() {
        super.onResume()
        presenter?.isForeground = true
    }

    /**
     * The source and product are stored before the purchase starts so later callbacks can read
     * which item was bought. The purchase itself runs off the main thread with quantity 1.
     */
    fun recharge(product: ModelProduct, source: Int = 0) {
        rechargeSource = source
        this.product = product
        launch(IoDispatcher.instance) {
            presenter?.purchase(product, 1)
        }
    }

    fun updatePremiumState() {
        // Trial banner: premium scheme active, trial not expired, shown at most twice and a product configured
        val showTrial = if (presenter?.inclusiveScheme?.showPremium == true) {
            // The trial end must still be in the future. Banner counts 0, 1 and 2 all pass this
            // check.
            AppSettings.premiumTrialEndTime() - System.currentTimeMillis() > 0L &&
                AppSettings.premiumBannerShowCount <= 2 &&
                (AppSettings.premiumProductJson.isNotEmpty() || AppSettings.awardProductJson().isNotEmpty())
        } else {
            false
        }
        // Taken from the app-wide store, so this is the same UserViewModel observed in initData.
        val vm = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance()))
            .get(UserViewModel::class.java)

        if (!vm.isPremium()) {
            binding.premiumBanner.visibility = View.VISIBLE
            if (showTrial) {
                // Returning when the layout is unchanged skips the view rebuild and both log
                // events, so repeated observer calls don't log again.
                if (pageState == 1) return
                pageState = 1
                binding.premiumTitle.visibility = View.GONE
                binding.premiumGemsIcon.visibility = View.GONE
                binding.premiumGemsText.visibility = View.GONE
                binding.premiumContent.visibility = View.GONE
                binding.premiumButton.visibility = View.GONE
                SideWalkLog.logEvent(EventLog(3, "2.15.22", preMdl, preMdlID))
                binding.premiumTrialLayout.visibility = View.VISIBLE
                binding.premiumTrialTag.visibility = View.VISIBLE
                val discountVM = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance()))
                    .get(DiscountViewModel::class.java)
                // The remaining milliseconds are positive at the time of the showTrial check.
                discountVM.startCountdown(AppSettings.premiumTrialEndTime() - System.currentTimeMillis())
                val listener = AspectRatioControllerListener(this, 1)
                val requestBuilder = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.img_recharge_premium1_banner)
                requestBuilder.setLocalThumbnailPreviewsEnabled(true)
                val controllerBuilder = ImageControllers.newControllerBuilder()
                // Passing the old controller lets Fresco reuse it instead of attaching a fresh
                // one.
                controllerBuilder.oldController = binding.premiumBanner.controller
                controllerBuilder.imageRequest = requestBuilder.build()
                controllerBuilder.controllerListener = listener
                binding.premiumBanner.controller = controllerBuilder.build()
                UiUtils.setOnClick(binding.premiumBanner, RechargeActions(this, 0))
            } else {
                if (pageState == 2) return
                pageState = 2
                binding.premiumTrialLayout.visibility = View.GONE
                binding.premiumTrialTag.visibility = View.GONE
                binding.premiumTitle.visibility = View.VISIBLE
                // A negative language value is treated as 0. The gems row appears only for
                // language 0.
                if ((if (AppSettings.appLanguage() < 0) 0 else AppSettings.appLanguage()) == 0) {
                    binding.premiumDivider.visibility = View.VISIBLE
                    binding.premiumGemsIcon.visibility = View.VISIBLE
                    binding.premiumGemsText.visibility = View.VISIBLE
                } else {
                    binding.premiumDivider.visibility = View.GONE
                    binding.premiumGemsIcon.visibility = View.GONE
                    binding.premiumGemsText.visibility = View.GONE
                }
                binding.premiumContent.visibility = View.VISIBLE
                binding.premiumButton.visibility = View.VISIBLE
                paymentVm.premiumAdInfo.value?.let { bindPremiumInfo(it) }
                // This is roughly 16:9. The trial branch sets no ratio here and attaches
                // AspectRatioControllerListener instead.
                binding.premiumBanner.aspectRatio = 1.78f
                val language = if (AppSettings.appLanguage() < 0) 0 else AppSettings.appLanguage()
                val bannerRes = when (language) {
                    1 -> R.drawable.bg_topup_premium_in
                    5 -> R.drawable.bg_topup_premium_fr
                    6 -> R.drawable.bg_topup_premium_pt
                    7 -> R.drawable.bg_topup_premium_es
                    else -> R.drawable.bg_topup_premium
                }
                val requestBuilder = ImageRequestBuilder.newBuilderWithResourceId(bannerRes)
                requestBuilder.setLocalThumbnailPreviewsEnabled(true)
                val controllerBuilder = ImageControllers.newControllerBuilder()
                controllerBuilder.oldController = binding.premiumBanner.controller
                controllerBuilder.imageRequest = requestBuilder.build()
                binding.premiumBanner.controller = controllerBuilder.build()
                UiUtils.setOnClick(binding.premiumBanner, RechargeCallback(this, 0))
            }
            // p831 is 1 when the top-up test flag is on, otherwise 0.
            val testFlag = if (ServerPrefs.isTopUpTest) 1 else 0
            SideWalkLog.logEvent(EventLog(2, "2.15.1", preMdl, preMdlID, null, 0L, 0L, "p831=$testFlag"))
            return
        }

        // Premium users see no banner at all. The guard keeps repeated calls from touching the
        // views again.
        if (pageState != 0) {
            pageState = 0
            binding.premiumTitle.visibility = View.GONE
            binding.premiumGemsIcon.visibility = View.GONE
            binding.premiumGemsText.visibility = View.GONE
            binding.premiumContent.visibility = View.GONE
            binding.premiumButton.visibility = View.GONE
            binding.premiumBanner.visibility = View.GONE
            binding.premiumTrialLayout.visibility = View.GONE
            binding.premiumTrialTag.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread. The subscription is registered in initCustom and unregistered
     * in destroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginCancel(event: LoginCancelEvent) {
        popupDialog?.let { UiUtils.dismissDialog(it) }
    }

    fun displayErrorView(err: Int, errStr: String, showBt: Boolean) {
        val view = errorView
        if (view != null) {
            ErrorViewHelper.showError(this, view, err, errStr, showBt, true)
            return
        }
        // A ViewStub can be inflated only once, so the binding is cached in errorView and later
        // calls reuse it.
        val errorViewBinding = ErrorViewBinding.bind(binding.vsError.inflate())
        errorView = errorViewBinding
        errorViewBinding.contentView?.setBackgroundResource(R.color.white_dark_1212)
        ErrorViewHelper.showError(this, errorViewBinding, err, errStr, showBt, false)
    }

    fun onLoadProductsFailed() {
        hideProgress()
        dismissProgress()
        binding.refreshLayout.finishRefresh()
        // The error view is shown only when nothing was loaded before. An existing product list
        // stays visible after a failed refresh.
        if (detailAdapter.dataList.size <= 0) {
            val errStr = getString(R.string.loading_data_error)
            displayErrorView(-1000, errStr, false)
        }
    }

    fun dismissProgress() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            loadingDialog?.let { UiUtils.dismissDialog(it) }
        }
    }

    fun showLoadError(canRetry: Boolean) {
        hideProgress()
        dismissProgress()
        UiUtils.showDialog(CustomDialogs.paymentDialog(this, RechargeDialogCallback(0, this, canRetry)))
    }

    fun bindPremiumInfo(info: ModelPremiumAdInfo) {
        binding.tvGems.text = AppContext.context().resources.getQuantityString(
            R.plurals.gems_count, info.gemsCount.toInt(), NumberFormats.format(info.gemsCount, false)
        )
        binding.tvFreeComics.text = getString(R.string.premium_top_up_free_comics, info.freeComicsCount)
    }

    override fun back() {
        if (!AppSettings.isPopupDisabled()) {
            val popup = mainPopup
            // The popup needs to be enabled, and the stored popup version must be below 3970.
            if (popup != null && popup.enabled && 3970 > AppSettings.popupVersion()) {
                if (mainPopup != null) {
                    UiUtils.showDialog(CustomDialogs.mainPopupDialog(this, popupKey, DialogCallbacks(this, 19)))
                    SideWalkLog.logEvent(EventLog(4, "2.15.50", preMdl, preMdlID))
                    // Returning here without finish means this back press shows the popup instead
                    // of leaving the screen.
                    AppSettings.lastPopupVersion = 3970
                    return
                }
            }
        }
        finish()
    }

    override fun hideLoading() {
        hideProgress()
        dismissProgress()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        launch(IoDispatcher.instance) {
            val product = getAwardProduct()
        }
    }

    /**
     * Parsing runs on the background dispatcher, and any failure yields null.
     * CancellationException is rethrown so coroutine cancellation still propagates.
     */
    private suspend fun getAwardProduct(): ModelOption? {
        return try {
            val json = AppSettings.awardProductJson()
            withContext(AppDispatchers.background) {
                Gson().fromJson(json, ModelOption::class.java)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

    private suspend fun getPremiumProduct(): ModelOption? {
        return try {
            val json = AppSettings.premiumProductJson
            withContext(AppDispatchers.background) {
                Gson().fromJson(json, ModelOption::class.java)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }

    override fun initData() {
        val about = SpannableStringBuilder(getString(R.string.note_before_purchasing_info2))

        // The first "@" is replaced by the Q&A text and made clickable. The flag value 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        var index = about.indexOf("@")
        if (index >= 0) {
            val url = getString(R.string.q_and_a)
            about.replace(index, index + 1, url)
            about.setSpan(
                NoteClickSpan(this@RechargeActivity, 0),
                index, index + url.length, 33
            )
        }

        // The index is searched again because the first replacement changed the text length.
        index = about.indexOf("#")
        if (index >= 0) {
            val contact = getString(R.string.feedback)
            about.replace(index, index + 1, contact)
            about.setSpan(
                NoteClickSpan(this@RechargeActivity, 1),
                index, index + contact.length, 33
            )
        }

        binding.tvNote.text = about
        // A transparent highlight stops a tapped link from flashing. LinkMovementMethod lets the
        // spans receive taps.
        binding.tvNote.highlightColor = getColor(R.color.transparent)
        binding.tvNote.movementMethod = LinkMovementMethod.getInstance()

        // These observers are bound to this activity's lifecycle, so they stop when it is
        // destroyed.
        paymentVm.premiumAdInfo.observe(this, ObserverWrapper(RechargeCallback(this, 3), 9))
        paymentVm.productData.observe(this, ObserverWrapper(RechargeCallback(this, 4), 9))
        val uVm = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance()))
            .get(UserViewModel::class.java)
        uVm.premiumState.observe(this, ObserverWrapper(RechargeActions(this, 1), 9))
        uVm.loginState.observe(this, ObserverWrapper(RechargeActions(this, 2), 9))
        val discountVM = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance()))
            .get(DiscountViewModel::class.java)
        discountVM.countdown.observe(this, ObserverWrapper(RechargeCallback(this, 5), 9))
    }

    override fun destroy() {
        DownloadEventBus.unregister(this)
        presenter?.release()
        val discountVM = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance()))
            .get(DiscountViewModel::class.java)
        // DiscountViewModel lives in the app-wide store and outlives this screen, so its timer is
        // cancelled and cleared here.
        discountVM.countdownTimer?.cancel()
        discountVM.countdownTimer = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
