package com.elnonix.manga.payment.premium

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPremiumPay2Binding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.PaymentVM
import com.elnonix.manga.payment.plus.SubscriptionActivity
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct
import com.elnonix.manga.view.CustomAlertDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActionCallback
import unnamed.ActionDispatcher2
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.BaseModel
import unnamed.BenefitsPagerAdapter
import unnamed.ClickDispatcher
import unnamed.CustomDialog
import com.elnonix.manga.comics_reader.retention.DismissListener
import unnamed.ErrorViewBinding
import unnamed.HelpCallback
import com.elnonix.manga.libbase.util.ImageLoader
import unnamed.IndicatorPageListener
import unnamed.LoadingDialog
import unnamed.ObserverWrapper
import unnamed.PagePeekTransformer
import unnamed.PremiumPayActivity2Callback
import unnamed.PremiumPayView
import unnamed.PremiumProductAdapter
import unnamed.ScrollChangeListener
import unnamed.ScrollHandler
import unnamed.SkeletonConfig
import unnamed.StringUtil
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.UserInfoObserver
import unnamed.ViewHelper
import unnamed.ViewModelFactoryUtils
import unnamed.SkeletonScreen
import com.elnonix.manga.libbase.http.ErrorViewHelper

class PremiumPayActivity2 : BaseActivity<ActivityPremiumPay2Binding>(ActivityPremiumPay2Binding::inflate), PremiumPayView {

    var billingClient: PremiumSubsPresenter? = null
    var loadingDialog: LoadingDialog? = null
    var sourceType = DEFAULT_VALUE
    val adapter = PremiumProductAdapter()
    var skeletonLoader: SkeletonScreen? = null
    var mainPopup: ModelMainPopup? = null
    var popupMessage: String? = null
    /**
     * This is set before leaving for the store page and consumed in onResume.
     */
    var needsRefresh = false
    var emptyView: ErrorViewBinding? = null
    val benefitsList = ArrayList<Any>()

    @JsonClass(generateAdapter = true)
    class ModelAheadComics(
        val mangaId: String, val cover: String
    ) : BaseModel() {
        // Equality uses both mangaId and cover, matching hashCode below.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelAheadComics || this.mangaId != other.mangaId || this.cover != other.cover) return false
            return true
        }

        override fun hashCode(): Int = this.mangaId.hashCode() * 31 + this.cover.hashCode()

        override fun toString(): String = "ModelAheadComics(mangaId=" + this.mangaId + ", cover=" + this.cover + ")"
    }

    private val paymentViewModel by viewModels<PaymentVM>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun setListener() {
        super.setListener()
        binding.llData.setOnScrollChangeListener(ScrollChangeListener(this, 7))
        adapter.listener = ViewHelper(this, 28)
        UiUtils.clickCallback(binding.tvSub, ClickDispatcher(this, 2))
        UiUtils.clickCallback(binding.clUserInfo, ClickDispatcher(this, 3))
        UiUtils.clickCallback(binding.tvLogin, ClickDispatcher(this, 4))
        UiUtils.clickCallback(binding.ivCloseDiscount, ClickDispatcher(this, 5))
        UiUtils.clickCallback(binding.tvBenifitsMore, ClickDispatcher(this, 6))
        UiUtils.clickCallback(binding.tvBenifits1, ClickDispatcher(this, 7))
        UiUtils.clickCallback(binding.tvBenifits2, ClickDispatcher(this, 8))
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        launch(Dispatchers.Main) {
            // After connectivity returns, the error view is hidden and the skeleton is shown while
            // the presenter refreshes.
            emptyView?.rootView?.isVisible = false
            skeletonLoader?.show()
            billingClient?.refresh(true)
        }
    }

    fun loadData() {
        launch(Dispatchers.Main) {
            val presenter = billingClient
            // The first call creates the presenter, and later calls reload the existing one.
            if (presenter == null) {
                billingClient = PremiumSubsPresenter(this@PremiumPayActivity2)
            } else {
                presenter.reload()
            }
        }
    }

    fun clickSub(product: ModelPremiumPayProduct) {
        // Branches on the login setting. For 0, an existing purchase opens the authorize dialog,
        // and with no purchase the click falls through to subscribe. For 1, the user only ever
        // sees the notice dialog. For any other value a purchase must already exist, and a new
        // subscribe starts only for a product other than the current one.
        when (AppSettings.getLoginSettingValue()) {
            0 -> {
                billingClient?.purchase?.let {
                    showAccountAuthorizeDialog(it)
                    return
                }
            }

            1 -> {
                UiUtils.showDialog(
                    CustomDialog.createDialog(
                        this,
                        getString(R.string.plus_old_title),
                        getString(R.string.plus_old_content),
                        getString(R.string.ok), "", null, true
                    )
                )
                return
            }

            else -> {
                if (billingClient?.purchase == null) {
                    UiUtils.showDialog(
                        CustomAlertDialog.createHelpDialog(
                            this,
                            getString(R.string.subscription_failed),
                            getString(R.string.subscription_different_account),
                            getString(R.string.ok),
                            getString(R.string.help), HelpCallback(this, 20)
                        )
                    )
                    return
                }
                val curSubId = billingClient?.purchase?.products?.get(0)
                if (curSubId == product.id) {
                    // Clicking the product already owned while it is not auto-renewing sends the
                    // user to the store's subscription page. needsRefresh makes onResume reload
                    // the state when the user comes back.
                    if (billingClient?.purchase?.isAutoRenewing == false) {
                        val skuId = billingClient?.purchase?.products?.get(0)
                        needsRefresh = true
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$skuId&package=$packageName")
                            // This first try is restricted to the Play Store app. If that throws,
                            // the catch opens the same link with any handler. A
                            // CancellationException is rethrown rather than treated as a failure.
                            intent.setPackage("com.android.vending")
                            UiUtils.openIntent(this, intent)
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            // Fall back to any app that can open the subscription page
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$skuId&package=$packageName")
                            UiUtils.openIntent(this, intent)
                        }
                        return
                    }
                    ToastUtils.show(R.string.subscribed)
                    return
                }
            }
        }
        // Reached only from setting 0 with no purchase, or from the other branch when the purchase
        // is for a different product.
        launch(Dispatchers.Main) {
            showProgress()
            billingClient?.subscribe(product)
        }
    }

    fun showAccountAuthorizeDialog(purchase: Purchase) {
        val authDialog = CustomDialog.createDialog(
            this,
            "",
            getString(R.string.premium_authorize),
            getString(R.string.dlg_confirm),
            getString(R.string.dlg_cancel),
            object : CustomDialog.OnDialogListener {
                override fun confirm() {
                    launch(Dispatchers.Main) {
                        billingClient?.authorize(purchase, null)
                    }
                }

                override fun cancel() {
                }
            },
            false
        )
        UiUtils.showDialog(authDialog)
    }

    fun showBenefitsDialog(initialPage: Int) {
        // The list is filled by showUserInfo, so before that the dialog never opens.
        if (benefitsList.isEmpty()) return
        val view = View.inflate(this, R.layout.dialog_premium_benefits, null)
        val vpContainer = view.findViewById<ViewPager2>(R.id.vp_container)
        val dp24 = AndroidViewUtils.dpToPx(this, 24f)
        val sizeOverlap = AndroidViewUtils.dpToPx(this, 8f)
        UiUtils.applyPaddingHorizontal(vpContainer, dp24, dp24, sizeOverlap)
        vpContainer.setPageTransformer(PagePeekTransformer(sizeOverlap))
        vpContainer.adapter = BenefitsPagerAdapter(benefitsList)
        val llIndicator = view.findViewById<LinearLayout>(R.id.ll_indicator)
        vpContainer.registerOnPageChangeCallback(IndicatorPageListener(llIndicator, 2))
        llIndicator.removeAllViews()
        val dotSize = AndroidViewUtils.dpToPx(this, 6f)
        for (i in benefitsList.indices) {
            val indicator = View(this)
            indicator.setBackgroundResource(R.drawable.circle_black_color)
            // The first dot starts fully opaque to match page 0, and the others at 0.3. Every dot
            // but the first gets a left gap equal to its own size.
            if (i == 0) {
                indicator.alpha = 1f
            } else {
                indicator.alpha = 0.3f
            }
            val layoutParams = LinearLayout.LayoutParams(dotSize, dotSize)
            if (i != 0) {
                layoutParams.leftMargin = dotSize
            }
            llIndicator.addView(indicator, layoutParams)
        }
        val dialog = Dialog(this, R.style.dlg_transparent)
        UiUtils.clickCallback(view.findViewById<View>(R.id.iv_close), DismissListener(dialog, 22))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The width is the screen width minus 80dp, and -2 is wrap_content height.
        dialog.setContentView(view, LinearLayout.LayoutParams(AndroidViewUtils.getScreenWidth(this) - AndroidViewUtils.dpToPx(this, 70f + 10f), -2))
        dialog.window?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        UiUtils.showDialog(dialog)
        // This runs after the dialog is shown. An out-of-range page is ignored and the pager stays
        // on page 0.
        if (initialPage >= 0 && initialPage < (vpContainer.adapter?.itemCount ?: 0)) {
            vpContainer.setCurrentItem(initialPage, false)
        }
    }

    fun loadAheadComics(aheadComicsId: String) {
        launch(Dispatchers.IO) {
            val userViewModel = ViewModelProvider(
                AppViewModelStore.store,
                ViewModelFactoryUtils.getFactory(BaseApp.getInstance())
            )[UserViewModel::class.java]
            val favorites = AppDatabase.instance.favoriteComicsDao().getAheadComics(
                aheadComicsId,
                userViewModel.getUserId(),
                AppSettings.getPremiumType().coerceAtLeast(0)
            )
            // With fewer than three local favorites, the rest is requested from the server. For
            // example, one favorite leads to a request with size 2. The ids sent are the current
            // comic plus the local ones.
            if (favorites.size < 3) {
                val mangaIds = arrayListOf(aheadComicsId)
                val aheadComics = ArrayList<ModelAheadComics>()
                for (comics in favorites) {
                    mangaIds.add(comics.mangaId)
                    // Local covers are stored as paths and get the image host prefixed. Server
                    // results are used with their cover as given.
                    aheadComics.add(ModelAheadComics(comics.mangaId, "http://img.comics.example/" + comics.cover))
                }
                val request = HttpRequest("api/new/premium/book/list")
                request.params["mangaIds"] = mangaIds
                request.params["size"] = 3 - aheadComics.size
                request.listener = object : HttpRequest.ResponseListener {
                    override suspend fun success(response: String) {
                        val result = fromJson<BaseListViewModel.ModelBaseList<ModelAheadComics>>(response)
                        result.list?.let { aheadComics.addAll(it) }
                        withContext(Dispatchers.Main) {
                            // The server may return fewer items than asked, so each slot is filled
                            // only if that index exists. Any extra items past the third are
                            // ignored.
                            if (aheadComics.isNotEmpty()) {
                                ImageLoader.load(binding.ivAheadBook1, aheadComics[0].cover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 70f), 0.75f, true)
                            }
                            if (aheadComics.size > 1) {
                                ImageLoader.load(binding.ivAheadBook2, aheadComics[1].cover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 70f), 0.75f, true)
                            }
                            if (aheadComics.size > 2) {
                                ImageLoader.load(binding.ivAheadBook3, aheadComics[2].cover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 70f), 0.75f, true)
                            }
                        }
                    }
                }
                request.post()
            } else {
                withContext(Dispatchers.Main) {
                    ImageLoader.load(binding.ivAheadBook1, "http://img.comics.example/" + favorites[0].cover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 70f), 0.75f, true)
                    ImageLoader.load(binding.ivAheadBook2, "http://img.comics.example/" + favorites[1].cover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 70f), 0.75f, true)
                    ImageLoader.load(binding.ivAheadBook3, "http://img.comics.example/" + favorites[2].cover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 70f), 0.75f, true)
                }
            }
        }
    }

    override fun initData() {
        sourceType = intent.getIntExtra("source_type", DEFAULT_VALUE)
        val aheadComicsId = intent.getStringExtra("aheadComicsId") ?: ""
        val aheadComicsCover = intent.getStringExtra("aheadComicsCover") ?: ""
        val aheadChapterCount = intent.getIntExtra("aheadChapterCount", 0)
        // The ahead section needs a non-blank id, a positive chapter count and a premium type of
        // 0. A negative type is clamped to 0 and counts as 0.
        val hasAheadComics = !aheadComicsId.isBlank() && aheadChapterCount > 0 && AppSettings.getPremiumType().coerceAtLeast(0) == 0
        if (hasAheadComics) {
            loadAheadComics(aheadComicsId)
            binding.run {
                clAheadBookContainer.isVisible = true
                vAheadBg.isVisible = true
                ivAheadBook.isVisible = true
                tvAheadBookCpCount.isVisible = true
                ImageLoader.load(ivAheadBook, aheadComicsCover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 90f), 0.75f, true)
                val chaptersText = "+${resources.getQuantityString(R.plurals.count_chapters, aheadChapterCount, aheadChapterCount)}"
                val spannable = SpannableString(chaptersText).apply {
                    setSpan(
                        AbsoluteSizeSpan(18, true),
                        0,
                        aheadChapterCount.toString().length + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                tvAheadBookCpCount.text = spannable
                tvAheadTitle.isVisible = true
                tvAheadLabel.isVisible = true
                tvBenifits1.isVisible = false
                benifitsLine.isVisible = false
                tvBenifits2.isVisible = false
            }
        } else {
            binding.run {
                clAheadBookContainer.isVisible = false
                vAheadBg.isVisible = false
                ivAheadBook.isVisible = false
                tvAheadBookCpCount.isVisible = false
                tvAheadTitle.isVisible = false
                tvAheadLabel.isVisible = false
                // The first benefit row is shown only for premium type 0, while the line and
                // second row always show.
                tvBenifits1.isVisible = AppSettings.getPremiumType().coerceAtLeast(0) == 0
                benifitsLine.isVisible = true
                tvBenifits2.isVisible = true
            }
        }
        val userVm = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelFactoryUtils.getFactory(BaseApp.getInstance())
        )[UserViewModel::class.java]
        userVm.userInfo.observe(this, ObserverWrapper(UserLoginObserver(2, this, userVm), 3))
        userVm.coinInfo.observe(this, ObserverWrapper(UserInfoObserver(userVm, this, 0), 3))
        userVm.memberInfo.observe(this, ObserverWrapper(UserInfoObserver(userVm, this, 1), 3))
        paymentViewModel.premiumData.observe(this, ObserverWrapper(ClickDispatcher(this, 0), 3))
        paymentViewModel.loadPremium(true)
    }

    override fun initCustom() {
        AppSettings.setLastReachedRechargePageTime(System.currentTimeMillis())
        SideWalkLog.addPageUniversalParams(20, Pair("p352", BaseApp.getInstance().getUserGroup().toString()))
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(R.string.get_premium)
        binding.root.post(ScrollHandler(this, 16))
        sourceType = intent.getIntExtra("source_type", DEFAULT_VALUE)

        binding.run {
            rvContainer.isNestedScrollingEnabled = false
            rvContainer.layoutManager = GridLayoutManager(this@PremiumPayActivity2, 3)
            rvContainer.adapter = adapter
            val config = SkeletonConfig(rvContainer)
            config.adapter = adapter
            config.layoutRes = R.layout.item_premium_skeleton
            config.itemCount = 3
            skeletonLoader = SkeletonScreen(config)
        }
    }

    override fun onProductsLoaded(products: List<ModelPremiumPayProduct>) {
        val defaultSelected = if (sourceType == 7) 0 else 1
        // These are read before adapter.run because inside that block the names preMdl and
        // preMdlID resolve to the adapter's own properties, not the activity's. Reading them there
        // would copy the adapter's values onto themselves.
        val curMdl = preMdl
        val mdlId = preMdlID

        adapter.run {
            dataList.clear()
            dataList.addAll(products)
            // sourceType 7 preselects the first product and every other source the second. A
            // single-product list always selects index 0.
            selectedPosition = if (dataList.size > 1) defaultSelected else 0

            this.preMdl = curMdl
            this.preMdlID = mdlId

            loggedItems.clear()
            for (product in products) {
                // Once any price needs the smaller size the loop stops, so a later short price
                // cannot switch it back to 22f. All items share one size.
                if (priceTextSize == 16f) {
                    break
                }
                var price = product.getProductDetails()?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: ""
                // A whole-number price drops its ".00", e.g. "$10.00" becomes "$10" (3 chars,
                // 22f). By contrast "$129.99" has 7 chars and gets 16f.
                if (price.endsWith(".00")) {
                    price = price.removeSuffix(".00")
                }
                // Long prices use the smaller text size
                priceTextSize = if (price.length <= 6) 22f else 16f
            }

            notifyDataSetChanged()
        }

        hideProgress()
        skeletonLoader?.hide()
        emptyView?.rootView?.isVisible = false
    }

    override fun destroy() {
        billingClient?.release()
    }

    override fun goSubscription() {
        val intent = Intent(this, SubscriptionActivity::class.java)
        intent.putExtra("source_type", sourceType)
        UiUtils.startPage(this, intent)
        finish()
    }

    override fun dismissAllLoading() {
        hideProgress()
        hideLoading()
    }

    override fun getActivity(): BaseActivity<*> = this

    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, R.style.dlg_transparent)
        }
        loadingDialog?.let { UiUtils.showDialog(it) }
    }

    override fun hideLoading() {
        val loading = loadingDialog
        if (loading?.isShowing == true) {
            UiUtils.dismissDialog(loading)
        }
    }

    override fun supportToolBar(): Boolean = true

    override fun back() {
        // Back finishes directly unless the popup exists and is shown, the user is not adult and
        // the stored award is below 3970. Otherwise the retain dialog is shown. The award is then
        // set to 3970, so that dialog appears once and the next back finishes.
        if (AppSettings.isAdult() || mainPopup?.show != true || AppSettings.getRechargeAward() >= 3970 || mainPopup == null) {
            finish()
        } else {
            UiUtils.showDialog(
                CustomAlertDialog.createRetainDialog(
                    this, popupMessage, PremiumPayActivity2Callback(this, 24)
                )
            )
            SideWalkLog.logEvent(
                EventLog(4, "2.20.6", preMdl, preMdlID)
            )
            AppSettings.setRechargeAward(3970)
        }
    }

    override fun showInsufficientBalance() {
        UiUtils.showDialog(
            CustomDialog.createDialog(
                this,
                getString(R.string.premium_insufficient_balance_title),
                getString(R.string.subscription_insufficient_balance),
                getString(R.string.check), null,
                ActionCallback(
                    this, 22
                ),
                true
            )
        )
    }

    override fun showGracePeriodDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_warn, null)
        val ivIcon = dialogView.findViewById<ImageView>(R.id.iv_icon)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
        val btnLeft = dialogView.findViewById<TextView>(R.id.tv_cancel)
        val tvDlgContent = dialogView.findViewById<TextView>(R.id.tv_dlg_content)
        val btnRight = dialogView.findViewById<TextView>(R.id.tv_confirm)
        ivIcon.setImageResource(R.drawable.ic_bell)
        tvTitle.setText(R.string.tips)
        btnLeft.setText(R.string.label_continue)
        btnLeft.setTextColor(getColor(R.color.white_color))
        btnLeft.setBackgroundResource(R.drawable.item_click_ec61_corner)
        btnRight.setText(R.string.dlg_cancel)
        tvDlgContent.setText(R.string.tips_grace_period_gone)
        val dialog = Dialog(this, R.style.dlg_transparent)
        dialog.run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        // The width is a fixed 320dp, and the height wraps content.
        dialog.setContentView(dialogView, LinearLayout.LayoutParams(AndroidViewUtils.dpToPx(this, 80f + 240f), -2))
        UiUtils.clickCallback(btnLeft, ActionDispatcher2(23, dialog, this))
        UiUtils.clickCallback(btnRight, DismissListener(dialog, 21))
        UiUtils.showDialog(dialog)
    }

    override fun showUserInfo(coin: ModelUserCoin, firstProduct: Boolean, benefits: List<Any>?) {
        SideWalkLog.logEvent(
            EventLog(2, "2.20", preMdl, preMdlID)
        )
        // value is true unless a purchase exists and is not auto-renewing, so a null purchase
        // yields true.
        updateUserInfo(coin.type, !(billingClient?.purchase?.isAutoRenewing == false), true, coin.expireTime)
        val purchase = billingClient?.purchase
        // The authorize prompt appears only with an existing purchase, when this is not the first
        // product, the coin type is 0 or less and the user is logged in.
        if (purchase != null && !firstProduct && coin.type <= 0) {
            val userVm = ViewModelProvider(
                AppViewModelStore.store,
                ViewModelFactoryUtils.getFactory(BaseApp.getInstance())
            )[UserViewModel::class.java]
            if (userVm.isLogin()) {
                showAccountAuthorizeDialog(purchase)
            }
        }
        benefitsList.clear()
        // A null list leaves benefits empty, and showBenefitsDialog then does nothing.
        if (benefits != null) {
            benefitsList.addAll(benefits)
        }
    }

    override suspend fun subscriptionSuccess(gifts: List<ModelPremiumGift>?, price: Float) {
        hideProgress()
        hideLoading()
        PremiumGiftDialog.show(this, gifts)
        adapter.getSelectedItem()?.let {
            // A null gift list counts as no gift.
            val isGift = gifts?.any { gift -> gift.giftType == 2 } ?: false
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.20.3", this@PremiumPayActivity2.preMdl, preMdlID, null, 0L, 0L,
                    "p78=${billingClient?.purchase?.products?.get(0)}|||p80=${it.getProductName()}|||p370=${StringUtil.formatFloat(price)}|||p829=$isGift"
                )
            )
        }
        // RESULT_OK is set before finish so the caller receives it.
        setResult(RESULT_OK)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // isActive follows visibility between onStart and onStop.
        billingClient?.isActive = true
    }

    override fun onStop() {
        // Cleared before super.onStop, so the presenter sees the activity as inactive while
        // stopping.
        billingClient?.isActive = false
        super.onStop()
    }

    override fun updateUserInfo(type: Int, value: Boolean, needSubInfo: Boolean, expireTime: Long) {
        // Type 2 moves to the subscription page and finishes, any other positive type just
        // finishes, and 0 or below reveals the purchase UI.
        when {
            type == 2 -> {
                goSubscription()
            }

            type > 0 -> {
                finish()
            }

            else -> {
                binding.run {
                    rvContainer.isVisible = true
                    tvSub.isVisible = true
                    tvSubLabel.isVisible = true
                    tvAttentions.isVisible = true
                    vSplit.isVisible = true
                }
            }
        }
    }

    override fun showEmpty() {
        showError(-1000, getString(R.string.content_empty), false)
    }

    override fun showMainPopup(popup: ModelMainPopup?) {
        val vm = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelFactoryUtils.getFactory(BaseApp.getInstance())
        )[NewDeviceViewModel::class.java]
        // When these hold, the discount icon is shown and the method returns before storing the
        // popup, so mainPopup keeps its previous value. The 3970 stored by back makes this branch
        // reachable afterwards.
        if (!vm.popupShowing && !AppSettings.isAdult() && popup != null && popup.show && 3970 <= AppSettings.getRechargeAward()) {
            UiUtils.clickCallback(binding.ivDiscount, ClickDispatcher(this@PremiumPayActivity2, 1))
            SideWalkLog.logEvent(
                EventLog(3, "2.20.7", preMdl, preMdlID)
            )
            binding.ivDiscount.isVisible = true
            return
        }
        mainPopup = popup
        binding.ivDiscount.isVisible = false
        binding.ivCloseDiscount.isVisible = false
    }

    override fun resubscribe(purchase: Purchase) {
        val product = adapter.getSelectedItem()
        // With nothing selected there is nothing to replay. Otherwise the selected product goes
        // through the same listener as a user click.
        if (product != null) {
            adapter.listener?.onSubClick(product)
        }
    }

    override fun showError(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        hideProgress()
        skeletonLoader?.hide()
        val errorView = emptyView
        if (errorView != null) {
            ErrorViewHelper.showError(this, errorView, code, msg, shouldCheckNetwork, true)
            return
        }
        // A ViewStub inflates only once, so the first error inflates and keeps the binding. Later
        // errors reuse it through the branch above.
        emptyView = ErrorViewBinding.bind(binding.vsError.inflate())
        emptyView?.rootView?.setBackgroundResource(R.color.white_dark_1212)
        emptyView?.rootView?.run {
            // The bottom padding is set to the status bar height, keeping the other sides
            // unchanged.
            setPaddingRelative(
                paddingStart,
                paddingTop,
                paddingEnd,
                AndroidViewUtils.getStatusBarHeight(binding.root)
            )
        }
        ErrorViewHelper.showError(this, emptyView, code, msg, shouldCheckNetwork, false)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared as soon as the refresh is launched, so each return from the store
        // page refreshes once.
        if (needsRefresh) {
            launch(Dispatchers.Main) {
                showProgress()
                billingClient?.refresh(true)
            }
            needsRefresh = false
        }
    }

}
