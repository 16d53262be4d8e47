package com.elnonix.manga.payment.premium.pay3

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.squareup.moshi.JsonClass
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.constant.AdConstant
import com.elnonix.manga.libbase.constant.UserPrefs
import unnamed.dismissSafely
import com.elnonix.manga.libbase.http.showErrorView
import unnamed.BaseModel
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import unnamed.showSafely
import com.elnonix.manga.libbase.startActivitySafely
import com.elnonix.manga.libbase.util.FeatureSwitch
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.dp2px
import com.elnonix.manga.libbase.util.formatNumber
import com.elnonix.manga.libbase.util.formatPrice
import com.elnonix.manga.libbase.util.getNavigationBarHeight
import com.elnonix.manga.libbase.util.setLightStatusBar
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.PaymentVM
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity
import com.elnonix.manga.payment.plus.SubscriptionActivity
import com.elnonix.manga.payment.premium.PremiumSpecialGiftAdapter
import com.elnonix.manga.payment.premium.PremiumSuccessActivity
import com.elnonix.manga.payment.premium.model.ModelPremiumBookCfg
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct
import com.elnonix.manga.payment.premium.model.ModelPremiumSync
import com.elnonix.manga.view.CustomProgressDialog
import databinding.ActivityPremiumPay3Binding
import databinding.LayoutErrorBinding
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException
import skeleton.RecyclerSkeletonScreen
import skeleton.SkeletonHelper
import widget.OnDialogListener
import widget.createAlertDialog
import com.elnonix.manga.util.http.showToast

class PremiumPayActivity3 : BaseActivity<ActivityPremiumPay3Binding>(ActivityPremiumPay3Binding::inflate), PremiumPayView {

    companion object {
        const val SOURCE_NONE = 0
    }

    private val productAdapter by lazy {
        PremiumProductAdapter()
    }
    private val paymentVm by viewModels<PaymentVM>()
    private var waitDialog: CustomWaitDialog? = null
    private var sourceType = SOURCE_NONE
    var presenter: PremiumPayPresenter3? = null
    private var recyclerHelper: RecyclerSkeletonScreen? = null
    private var mainPopup: ModelMainPopup? = null
    private var popupText: String? = null
    private var stubView: LayoutErrorBinding? = null
    private var needRefreshOnResume = false

    override fun useImmersiveLayout() = true

    // PremiumPayView
    override fun getActivity(): BaseActivity<*> = this

    override fun onProductsLoaded(data: List<ModelPremiumPayProduct>) {
        // Source type 7 passes 0 to the adapter, and every other source passes 1.
        productAdapter.setData(if (sourceType == 7) 0 else 1, preMdl, data, preMdlID)
        hideProgress()
        recyclerHelper?.hide()
        stubView?.clRoot?.visibility = View.GONE

        // Bind the selected product
        productAdapter.selectedProduct?.let {
            bindProductDetails(it)
            binding.tvSubscribe.text = getPriceButtonText(it, false)
        }
    }

    override fun onUserCoinsLoaded(
        coins: ModelUserCoin,
        subGifts: List<ModelPremiumGift>?,
        specialGifts: List<ModelPremiumGift>?,
        isSubscribing: Boolean
    ) {
        SideWalkLog.logEvent(EventLog(2, "2.20", preMdl, preMdlID))
        val subType = coins.type
        val nextAt = coins.expireTime
        // This is true when there is no purchase or the purchase auto-renews. Only a known
        // non-renewing purchase gives false.
        val notCanceling = presenter?.purchase?.isAutoRenewing != false
        updateVisibility(subType, notCanceling, nextAt, true)
        // Ask for account authorization when a purchase exists but no premium is active
        val presenter = presenter
        if (presenter != null) {
            val purchase = presenter.purchase
            // A store purchase while the server reports no active premium (type 0 or below) asks a
            // logged-in user to authorize the purchase for this account.
            if (purchase != null && !isSubscribing && coins.type <= 0) {
                val userVm = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                ).get(UserViewModel::class.java)
                if (userVm.isLogin()) showAccountAuthorizeDialog(purchase)
            }
        }
        // Bind sub cycle gifts
        if (!subGifts.isNullOrEmpty()) {
            binding.layoutGifts.visibility = View.VISIBLE
            binding.rvGifts.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val adapter = PremiumGiftAdapter().apply { setData(subGifts, preMdl, preMdlID) }
            binding.rvGifts.adapter = adapter
            adapter.listener = object : OnItemClickListener<ModelPremiumGift> {
                override fun onItemClick(item: ModelPremiumGift) {
                    productAdapter.selectedProduct?.let { clickSub(it) }
                }
            }
        } else {
            binding.layoutGifts.visibility = View.GONE
        }
        // Bind perk/addon gifts
        if (!specialGifts.isNullOrEmpty() && FeatureSwitch.isEnable()) {
            binding.layoutSpecialGifts.visibility = View.VISIBLE
            binding.rvSpecialGifts.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val adapter = PremiumSpecialGiftAdapter(this).apply { setData(specialGifts) }
            binding.rvSpecialGifts.adapter = adapter
            adapter.listener = object : OnItemClickListener<ModelPremiumGift> {
                override fun onItemClick(item: ModelPremiumGift) {
                    productAdapter.selectedProduct?.let { clickSub(it) }
                }
            }
        } else {
            binding.layoutSpecialGifts.visibility = View.GONE
        }
        // Bind subscription privileges
        binding.rvPrivileges.layoutManager = GridLayoutManager(this, 3)
        val privilegeAdapter = PremiumPrivilegeAdapter(this)
        binding.rvPrivileges.adapter = privilegeAdapter
    }

    override fun showWaitDialog() {
        if (waitDialog == null) waitDialog = CustomWaitDialog(this)
        waitDialog?.showSafely()
    }

    override fun hideWaitDialog() {
        waitDialog?.let { if (it.isShowing) it.dismissSafely() }
    }

    override fun onRetry() {
        hideProgress()
        hideWaitDialog()
    }

    override fun showError(error: Int, msg: String, isEmpty: Boolean) {
        hideProgress()
        recyclerHelper?.hide()
        val v = stubView
        if (v != null) {
            showErrorView(this, v, error, msg, isEmpty, true)
        } else {
            // The ViewStub can only be inflated once. The first error inflates it and keeps the
            // binding in stubView, and later errors reuse that view.
            val root = binding.vsError.inflate()
            val sv = LayoutErrorBinding.bind(root).also { stubView = it }
            (sv.clRoot as? ConstraintLayout)?.setBackgroundResource(R.color.black_343434)
            (stubView?.clRoot as? ConstraintLayout)?.run {
                // The layout is immersive, so the error view is padded at the bottom by the
                // navigation bar height to keep it clear of the bar.
                val navBarHeight = getNavigationBarHeight(binding.root)
                setPaddingRelative(paddingStart, paddingTop, paddingEnd, navBarHeight)
            }
            showErrorView(this, stubView, error, msg, isEmpty, false)
        }
    }

    override fun showNetworkError() = showError(-1000, getString(R.string.hint_network_error), false)

    override fun openSubscription() {
        val src = sourceType
        SubscriptionActivity.start(this, src)
        finish()
    }

    override suspend fun subscriptionSuccess(gifts: List<ModelPremiumGift>?, localPrice: Float) {
        hideProgress()
        hideWaitDialog()
        PremiumSuccessActivity.start(this, gifts, "", "")
        productAdapter.selectedProduct?.let { product ->
            val adBag = gifts?.firstOrNull { bag -> bag.category == 2 }
            SideWalkLog.logEvent(EventLog(2, "2.20.3", preMdl, preMdlID,
                et = "p78=${presenter?.purchase?.products?.get(0)}|||p80=${product.productName}|||p370=${formatPrice(localPrice)}|||p829=${adBag != null}"))
        }
        // RESULT_OK is set before finish() so the calling screen receives the success.
        setResult(RESULT_OK)
        finish()
    }

    override suspend fun subscriptionSuccess(sync: ModelPremiumSync, localPrice: Float) {
        hideProgress()
        hideWaitDialog()
        PremiumSuccessActivity.start(this, sync, "", "")
        productAdapter.selectedProduct?.let { product ->
            val adBag = product.giftList?.firstOrNull { bag -> bag.category == 2 }
            SideWalkLog.logEvent(EventLog(2, "2.20.3", preMdl, preMdlID,
                et = "p78=${presenter?.purchase?.products?.get(0)}|||p80=${product.productName}|||p370=${formatPrice(localPrice)}|||p829=${adBag != null}"))
        }
        setResult(RESULT_OK)
        finish()
    }

    @SuppressLint("InflateParams")
    override fun showCancelDialog() {
        val view = View.inflate(this, R.layout.layout_dialog_premium_cancel, null)
        val imgBooks = view.findViewById<ImageView>(R.id.img_books)
        val textTitle = view.findViewById<TextView>(R.id.text_title)
        val textCancel = view.findViewById<TextView>(R.id.text_cancel)
        val textMessage = view.findViewById<TextView>(R.id.text_message)
        val textConfirm = view.findViewById<TextView>(R.id.text_confirm)
        imgBooks.setImageResource(R.drawable.ic_premium_action)
        textTitle.setText(R.string.premium_cancel_title)
        textCancel.setText(R.string.premium_cancel)
        textCancel.setTextColor(ContextCompat.getColor(this, R.color.white))
        textCancel.setBackgroundResource(R.drawable.bg_main_solid)
        textConfirm.setText(R.string.dialog_cancel)
        textMessage.setText(R.string.premium_message_more)

        // The dialog is not cancelable and ignores outside touches, so only its two buttons close
        // it. Only textCancel also closes the page.
        val dialog = Dialog(this, R.style.dialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(view, LinearLayout.LayoutParams(dp2px(this@PremiumPayActivity3, 320f), LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        textCancel.click {
            dialog.dismissSafely()
            finish()
        }
        textConfirm.click { dialog.dismissSafely() }
        dialog.showSafely()
    }

    override fun showPaymentMethodsDialog() {
        createAlertDialog(this,
            getString(R.string.dialog_title_default),
            getString(R.string.hint_payment_cancel_error),
            getString(R.string.cancel),
            null,
            object : OnDialogListener {
                override fun cancel() {}
                override fun confirm() {
                    val self = this@PremiumPayActivity3
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        intent.setPackage("com.android.vending")
                        self.startActivitySafely(intent)
                    } catch (t: Throwable) {
                        // Cancellation is rethrown. On any other error the same link is opened
                        // without pinning the Play Store package.
                        if (t is CancellationException) {
                            throw t
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                        self.startActivitySafely(intent)
                    }
                }
            }, true).showSafely()
    }

    override fun refreshAfterNetworkRestore() {
        // This hides the error view and brings back the skeleton before reloading products with
        // the forced flag.
        launch(Dispatchers.Main) {
            stubView?.clRoot?.visibility = View.GONE
            recyclerHelper?.show()
            presenter?.loadProducts(true)
        }
    }

    /**
     * Subscription type 2 moves to the subscription page, and any other positive type closes this
     * page. Only non-subscribers (0 or below) see the products. When the ahead-comics block is
     * visible, its own subscribe button replaces tvSubscribe and its hint.
     */
    override fun updateVisibility(subType: Int, isSubscribing: Boolean, nextAt: Long, fromServer: Boolean) {
        if (subType == 2) {
            openSubscription()
        } else if (subType > 0) {
            finish()
        } else {
            binding.rvProducts.visibility = View.VISIBLE
            binding.tvProductsTitle.visibility = View.VISIBLE
            if (binding.layoutAheadComics.visibility == View.VISIBLE) {
                binding.tvSubscribe.visibility = View.GONE
                binding.tvSubscribeHint.visibility = View.GONE
                binding.layoutAheadSubscribe.visibility = View.VISIBLE
            } else {
                binding.tvSubscribe.visibility = View.VISIBLE
                binding.tvSubscribeHint.visibility = View.VISIBLE
            }
        }
    }

    override fun showMainPopup(p: ModelMainPopup) {
        val isShowingPopup = ViewModelProvider(appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(NewDeviceViewModel::class.java).isShowingPopup
        // 3841 marks the discount gift popup as already shown for this version
        if (!isShowingPopup && !UserPrefs.isPremium && p.isEnabled() && 3841 <= UserPrefs.discountGiftVersion) {
            binding.viewDiscountEntry.click {
                val log = EventLog(1, "2.20.7", preMdl, preMdlID)
                SideWalkLog.logEvent(log)
                DiscountGiftActivity.start(this, log.mdl, log.et)
            }
            SideWalkLog.logEvent(EventLog(3, "2.20.7", preMdl, preMdlID))
            binding.viewDiscountEntry.visibility = View.VISIBLE
        } else {
            mainPopup = p
            binding.viewDiscountEntry.visibility = View.GONE
            binding.viewDiscountTip.visibility = View.GONE
        }
    }

    override fun onPurchaseRefresh() {
        presenter?.queryPurchases()
    }

    override fun onProductsUpdated(purchase: Purchase) {
        // The adapter refreshes from the current purchase state; the purchase argument itself is
        // not read here.
        productAdapter.updatePurchase()
    }

    override fun handleExit() {
        if (!UserPrefs.isPremium) {
            val p = mainPopup
            // This fires at most once. Writing 3841 below makes this check fail on later exits,
            // and makes showMainPopup show the entry instead.
            if (p != null && p.isEnabled() && 3841 > UserPrefs.discountGiftVersion && mainPopup != null) {
                CustomProgressDialog.createDiscountGiftDialog(this, popupText,
                    object : CustomProgressDialog.OnDialogClickListener {
                        override fun confirm() {
                            val self = this@PremiumPayActivity3
                            val log = EventLog(1, "2.20.6", self.preMdl, self.preMdlID)
                            SideWalkLog.logEvent(log)
                            DiscountGiftActivity.start(self, log.mdl, log.et)
                            self.finish()
                        }

                        override fun cancel() { finish() }
                    }).showSafely()
                SideWalkLog.logEvent(EventLog(4, "2.20.6", preMdl, preMdlID))
                UserPrefs.discountGiftVersion = 3841
                // This return skips finish() so the dialog stays up. Both of its buttons finish
                // the activity themselves.
                return
            }
        }
        finish()
    }

    fun showAccountAuthorizeDialog(purchase: Purchase) {
        createAlertDialog(this, "",
            getString(R.string.dialog_accountauthorize_hint),
            getString(R.string.dialog_confirm), getString(R.string.dialog_cancel),
            object : OnDialogListener {
                override fun cancel() {}
                override fun confirm() { presenter?.authorizePurchase(purchase) }
            }, false).showSafely()
    }

    override fun initView() {
        SideWalkLog.updateParams(20, "p352" to BaseApp.getApp().getUserGroup().toString())
        setLightStatusBar(this, true)
        binding.layoutToolbar.tvTitle.setText(R.string.title_premium)
        // This is posted so the scroll reset runs after the first layout pass rather than before
        // content exists.
        binding.root.post { binding.svContent.scrollTo(0, 0) }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the side insets are applied; top and bottom stay 0 because the page draws
            // behind the system bars.
            v.setPadding(systemBars.left, 0, systemBars.right, 0)
            insets
        }
        sourceType = intent.getIntExtra("source_type", SOURCE_NONE)
        binding.rvProducts.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@PremiumPayActivity3, RecyclerView.HORIZONTAL, false)
            adapter = productAdapter
        }
        // The skeleton shows 3 placeholder items in the products list until onProductsLoaded or
        // showError hides it.
        recyclerHelper = RecyclerSkeletonScreen(SkeletonHelper.bind(binding.rvProducts).apply {
            adapter = productAdapter
            layoutRes = R.layout.view_subscribe_loading
            count = 3
        })
    }

    override fun initData() {
        sourceType = intent.getIntExtra("source_type", SOURCE_NONE)
        val aheadComicsId = intent.getStringExtra("aheadComicsId") ?: ""
        val aheadComicsCover = intent.getStringExtra("aheadComicsCover") ?: ""
        val aheadChapterCount = intent.getIntExtra("aheadChapterCount", 0)
        // The ahead-comics header needs a non-blank id, a positive chapter count and the feature
        // switch on. Otherwise the second header background is used.
        if (aheadComicsId.isNotBlank() && aheadChapterCount > 0 && FeatureSwitch.isEnable()) {
            binding.layoutAheadComics.visibility = View.VISIBLE
            binding.layoutHeader.setBackgroundResource(R.drawable.bg_premium_v3)
            loadAheadComics(aheadComicsId)
            ImageLoader.loadImage(binding.ivAheadCover, aheadComicsCover, dp2px(this, 90f), 0.75f, true)
            val chapterText = resources.getQuantityString(R.plurals.chapters, aheadChapterCount, aheadChapterCount)
            val chapters = "+$chapterText"
            // The 18dp span covers index 0 up to the digit count plus one. For 12 chapters that is
            // "+12", so it sizes the number only when the plural text begins with it.
            val spanText = SpannableString(chapters).apply {
                setSpan(
                    AbsoluteSizeSpan(18, true), 0,
                    aheadChapterCount.toString().length + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            binding.tvAheadChapters.text = spanText
            binding.tvAheadLabel.visibility = View.VISIBLE
            binding.tvAheadHint.visibility = View.VISIBLE
        } else {
            binding.layoutAheadComics.visibility = View.GONE
            binding.layoutHeader.setBackgroundResource(R.drawable.bg_premium_v3_2)
        }

        // Bind user data
        val userVm = ViewModelProvider(appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(UserViewModel::class.java)
        // Button text depends on login and premium state, so it is rebuilt when user info changes.
        userVm.userInfo.observe(this) {
            productAdapter.selectedProduct?.let { product ->
                binding.tvSubscribe.text = getPriceButtonText(product, false)
            }
        }
        // Any change to the user's coins triggers a fresh purchase query.
        userVm.userCoin.observe(this) { onPurchaseRefresh() }
        userVm.loginEvent.observe(this) {
            // After a login, products are reloaded so prices and button labels reflect the new
            // account.
            if (userVm.isLogin()) refreshAfterNetworkRestore()
        }
        paymentVm.state.observe(this) { productAdapter.updatePurchase() }
        paymentVm.syncOrders(true)
    }

    private fun loadAheadComics(mangaId: String) {
        launch(Dispatchers.IO) {
            presenter?.loadAheadComics(mangaId)
        }
    }

    override fun bindListeners() {
        // Any scroll hides the discount tip.
        binding.svContent.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.viewDiscountTip.visibility = View.GONE
        }

        productAdapter.listener = object : OnItemClickListener<ModelPremiumPayProduct> {
            override fun onItemClick(item: ModelPremiumPayProduct) {
                binding.tvSubscribe.text = getPriceButtonText(item, false)
                // Details are bound only while the products list is visible. The button text
                // updates either way.
                if (binding.rvProducts.visibility == View.VISIBLE) bindProductDetails(item)
            }
        }
        binding.tvSubscribe.click { productAdapter.selectedProduct?.let { clickSub(it) } }
        binding.tvSubscribeBottom.click { productAdapter.selectedProduct?.let { clickSub(it) } }
        binding.ivBack.click { handleExit() }
        binding.tvRestore.click { onPurchaseRefresh() }
        binding.viewDiscountTip.click { binding.viewDiscountTip.visibility = View.GONE }
        binding.tvSubscribeNow.click { productAdapter.selectedProduct?.let { clickSub(it) } }
        binding.tvPlus.click { openSubscription() }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared once the reload is launched, so only the first resume after a store
        // visit reloads.
        if (needRefreshOnResume) {
            launch(Dispatchers.Main) {
                showProgress()
                presenter?.loadProducts(true)
            }
            needRefreshOnResume = false
        }
    }

    override fun onStart() {
        super.onStart()
        presenter?.isForeground = true
    }

    override fun onStop() {
        // The presenter is marked as background before super.onStop(). onStart sets it back to
        // foreground.
        presenter?.isForeground = false
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Back is sent through handleExit so the one-time discount dialog can step in before
            // the page closes.
            handleExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Internal helpers
    @JsonClass(generateAdapter = true)
    data class ModelAheadComics(var mangaId: String, var cover: String) : BaseModel()

    /**
     * Branches depend on UserPrefs.premiumState and the current store purchase. With state 0, an
     * existing purchase asks for account authorization instead of buying again. State 1 shows a
     * hint and stops. For state above 1 with no purchase, the user is offered a purchase refresh.
     * If the purchase is for this same product and auto-renews, a toast is shown. If it is the
     * same product and does not auto-renew, the store's subscription page opens. Anything else
     * falls through to subscribe.
     */
    fun clickSub(product: ModelPremiumPayProduct) {
        val subscribeStatus = UserPrefs.premiumState
        if (subscribeStatus != 0) {
            if (subscribeStatus == 1) {
                createAlertDialog(this,
                    getString(R.string.payment_hint_1),
                    getString(R.string.payment_hint_2), getString(R.string.ok), "",
                    null, true).showSafely()
                return
            }
            if (presenter?.purchase == null) {
                CustomProgressDialog.createConfirmDialog(this,
                    getString(2131887745),
                    getString(2131887743),
                    getString(R.string.ok), getString(2131886774),
                    object : CustomProgressDialog.OnDialogClickListener {
                        override fun confirm() { onPurchaseRefresh() }
                        override fun cancel() {}
                    }).showSafely()
                return
            }
            val isSame = (presenter?.purchase?.products?.get(0) == product.productId)
            if (isSame) {
                val autoRenewing = presenter?.purchase?.isAutoRenewing != false
                if (autoRenewing) {
                    showToast(R.string.premium)
                    return
                }
                val sku = presenter?.purchase?.products?.get(0)
                // This is set before leaving for the store, so onResume reloads products when the
                // user comes back.
                needRefreshOnResume = true
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
                    intent.setPackage("com.android.vending")
                    startActivitySafely(intent)
                } catch (t: Throwable) {
                    // Coroutine cancellation is rethrown rather than treated as a failed launch.
                    // Only other errors retry the link without the Play Store package, so any
                    // handler can open it.
                    if (t is CancellationException) {
                        throw t
                    }
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
                    startActivitySafely(intent)
                }
                return
            }
        } else {
            val purchase = presenter?.purchase
            if (purchase != null) {
                showAccountAuthorizeDialog(purchase)
                return
            }
        }
        launch(Dispatchers.Main) {
            presenter?.subscribe(product)
        }
    }

    /**
     * These branches mirror clickSub, so the button label matches what a tap will do. The short
     * form carries the first pricing phase's price of the first offer, or "" when there is none.
     */
    fun getPriceButtonText(product: ModelPremiumPayProduct, isShort: Boolean): String {
        val detail = product.productDetails
        var offerPrice = detail?.subscriptionOfferDetails?.let { list ->
            list.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
        } ?: ""
        // A trailing ".00" is dropped: "$4.00" becomes "$4", while "$4.50" stays as it is.
        if (offerPrice.endsWith(".00")) {
            offerPrice = offerPrice.removeSuffix(".00")
        }
        val vm = ViewModelProvider(appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())).get(UserViewModel::class.java)
        if (!vm.isLogin()) {
            return if (isShort) getString(R.string.button_premium_text, offerPrice) else getString(R.string.button_premium_text_1)
        }
        val subStatus = UserPrefs.premiumState
        return when {
            subStatus == 1 -> getString(R.string.button_premium_upgrade_2)
            subStatus > 1 -> {
                if (presenter?.purchase == null) {
                    getString(R.string.button_premium_upgrade_2)
                } else {
                    val isSame = (presenter?.purchase?.products?.get(0) == product.productId)
                    if (!isSame) {
                        if (isShort) getString(R.string.button_premium_text, offerPrice) else getString(R.string.button_premium_text_1)
                    } else {
                        val autoRenewing = presenter?.purchase?.isAutoRenewing != false
                        if (!autoRenewing) getString(R.string.button_premium_cancel_message) else getString(R.string.premium)
                    }
                }
            }
            else -> {
                if (isShort) getString(R.string.button_premium_text, offerPrice) else getString(R.string.button_premium_text_1)
            }
        }
    }

    fun bindProductDetails(product: ModelPremiumPayProduct) {
        val perks = presenter?.getGiftBags(product)
        if (!perks.isNullOrEmpty()) {
            binding.layoutPerks.visibility = View.VISIBLE
            // The perk adapter is created once and reused; later selections only replace its data.
            if (binding.rvPerks.adapter == null) {
                binding.rvPerks.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                binding.rvPerks.adapter = PremiumPerkAdapter()
            }
            (binding.rvPerks.adapter as? PremiumPerkAdapter)?.setData(perks)
        } else {
            binding.layoutPerks.visibility = View.GONE
        }

        binding.layoutBenefits.visibility = View.VISIBLE
        binding.tvSubscribeBottom.text = getPriceButtonText(product, true)

        // Multiplier for the product's billing period
        val cycle = when (product.type) {
            2 -> 52; 3 -> 12; 1 -> 4; else -> 1
        }

        // The ad-free row needs a privilege with both category 2 and type 6, and ads enabled. Its
        // count is shown as a whole number in both texts.
        val adBag = product.privilegeList?.firstOrNull { bag -> bag.category == 2 && bag.type == 6 }
        if (AdConstant.isAdEnable && adBag != null) {
            binding.layoutAdFree.visibility = View.VISIBLE
            binding.tvAdFree.text = getString(R.string.premium_ad_free_amount, adBag.count.toInt())
            val days = adBag.count.toInt()
            binding.tvCardTitle.text = getString(R.string.premium_one_month_card_title, days)
        } else {
            binding.tvCardTitle.text = getString(R.string.premium_one_month_card_title_2)
            binding.layoutAdFree.visibility = View.GONE
        }

        val bookCfg: ModelPremiumBookCfg? = presenter?.bookCfg
        if (bookCfg != null) {
            // Type 1 takes monthCount and type 2 takes yearCount; every other type, 3 included,
            // falls back to quarterCount.
            val discount = when (product.type) { 1 -> bookCfg.monthCount; 2 -> bookCfg.yearCount; else -> bookCfg.quarterCount }
            binding.layoutBooks.visibility = View.VISIBLE
            binding.tvBookCount.text = getString(R.string.premium_book_count, discount * cycle)
            binding.tvBookDiscount.text = getString(R.string.premium_book_discount, discount)
        } else {
            binding.layoutBooks.visibility = View.GONE
        }

        val coinBag = product.giftList?.firstOrNull { bag -> bag.type == 3 }
        if (coinBag != null) {
            binding.layoutCoins.visibility = View.VISIBLE
            binding.tvCoinCount.text = resources.getQuantityString(
                R.plurals.coins,
                coinBag.count.toInt(),
                formatNumber(coinBag.count, false)
            )
            // Any type other than 1 or 3, including 2, is labelled per year.
            binding.tvCoinPeriod.text = when (product.type) {
                1 -> getString(R.string.premium_coin_per_month)
                3 -> getString(R.string.premium_coin_per_quarter)
                else -> getString(R.string.premium_coin_per_year)
            }
        } else {
            binding.layoutCoins.visibility = View.GONE
        }

        val referralBag = product.referralList?.firstOrNull { bag -> bag.type == 3 }
        if (referralBag != null) {
            binding.layoutReferral.visibility = View.VISIBLE
            binding.tvReferralAmount.text = getString(R.string.premium_refer_amount, formatNumber(referralBag.count * cycle, false))
            binding.tvReferralEarn.text = getString(R.string.invite_earn, referralBag.count.toInt())
        } else {
            binding.layoutReferral.visibility = View.GONE
        }
    }
}
