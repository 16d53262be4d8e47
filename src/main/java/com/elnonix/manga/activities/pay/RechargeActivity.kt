/*
 * Recharge screen that lists purchasable products in a three-column grid, buys them through a
 * RechargePresenter and reacts to the RechargeView callbacks it implements (loadSuccess,
 * loadEmpty, loadFailed, updateCoins, updateDiscountGift, paySuccess, gpPaySuccess,
 * turnToPayFailed). Launch extras carry a source type and an optional product id. Data loads only
 * after Google Play services are available, and loadData creates the presenter. A product tap
 * either buys at once or first opens an ExtraOrderOffDialog; that dialog's choice sets
 * shouldGuideToPremium, which paySuccess reads to decide between the guide screen and a success
 * dialog. The discount gift picture and the back handling share the discountgift field, and
 * NewDeviceViewModel and UserViewModel from appViewModelStore pass state both into and out of this
 * screen.
 */
package com.elnonix.manga.activities.pay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.activities.feedback.FeedbackImActivity
import com.elnonix.manga.databinding.ActivityRechargeBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import unnamed.ActivityNavigator
import lib.manga.common.base.AppBuildConfig
import ja.ClickListenerWrapper
import lib.manga.common.base.OnItemClickListener
import lib.manga.common.base.appContext
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.AppConfig
import j.n.a.f1.c0.ProductInfo
import lib.manga.common.base.popup.PopupInfo
import unnamed.ToastUtils
import ab.DisplayUtils
import com.elnonix.manga.libbase.util.RegionHelper
import lib.manga.common.base.util.UrlHelper
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.view.DialogHelper
import lib.manga.common.model.pay.InclusiveScheme
import com.elnonix.manga.model.pay.ModelOrderSync
import lib.manga.common.ui.pay.RechargePresenter
import lib.manga.common.ui.pay.RechargeView
import com.beldelio.eventlog.SideWalkLog

class RechargeActivity : BaseActivity<ActivityRechargeBinding>(), RechargeView {
    companion object {
        /**
         * Extra keys shared by the three launchers below, so initCustom reads the source type and
         * product id the same way however the screen was started.
         */
        private const val PARAM_SOURCE = "source_type"
        private const val PARAM_PRODUCT_ID = "productId"

        const val TYPE_OTHER = 0 // other
        const val TYPE_READER = 1 // reader
        const val TYPE_GEMS_NOT_ENOUGH = 2 // gems not enough
        const val TYPE_PERSONAL = 3 // personal
        const val TYPE_WALLET = 4 // wallet
        const val TYPE_MY_GEMS = 5 // my gems

        /**
         * Defaults to TYPE_OTHER with no product preselected; mdl and mdlID go to
         * ActivityNavigator.startWithSource rather than into this intent's extras.
         */
        fun start(
            context: Context,
            sourceType: Int = TYPE_OTHER,
            productID: String? = null,
            mdl: String = "",
            mdlID: String = ""
        ) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra(PARAM_SOURCE, sourceType)
            intent.putExtra(PARAM_PRODUCT_ID, productID)
            ActivityNavigator.startWithSource(context, intent, mdl = mdl, mdlID = mdlID)
        }

        /**
         * Same extras as start, but launched for a result; paySuccess sets RESULT_OK after a type
         * 1 result, which the caller sees under requestCode.
         */
        fun startForResult(
            activity: Activity,
            sourceType: Int,
            productID: String?,
            requestCode: Int,
            mdl: String,
            mdlID: String
        ) {
            val intent = Intent(activity, RechargeActivity::class.java)
            intent.putExtra(PARAM_SOURCE, sourceType)
            intent.putExtra(PARAM_PRODUCT_ID, productID)
            ActivityNavigator.startForResult(
                activity,
                intent,
                requestCode,
                mdl = mdl,
                mdlID = mdlID
            )
        }

        /**
         * Builds the intent without launching it and carries no mdl or mdlID.
         */
        fun createIntent(
            context: Context,
            sourceType: Int = TYPE_OTHER,
            productID: String? = null
        ): Intent {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra(PARAM_SOURCE, sourceType)
            intent.putExtra(PARAM_PRODUCT_ID, productID)
            return intent
        }
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    /**
     * Public so PayFailedCallback can reach it; null until loadData runs, so every use is a safe
     * call and actions made before loading do nothing.
     */
    var rechargePresenter: RechargePresenter? = null
    /**
     * Built on the first showPurchaseProgress call and reused afterwards.
     */
    private var purchaseDialog: Dialog? = null
    private var sourceType = TYPE_OTHER
    /**
     * Passed to the RechargePresenter constructor in loadData and set to null in loadSuccess.
     */
    private var rechargeProductId: String? = null
    /**
     * Product of the purchase in progress; set by recharge, reused by PayFailedCallback's retry,
     * and cleared by gpPaySuccess once the ids match.
     */
    var rechargingProduct: ProductInfo? = null
    /**
     * Rewritten on every recharge call and reset in paySuccess after it has been read.
     */
    private var shouldGuideToPremium = false
    /**
     * Bound the first time showErrorView inflates the ViewStub; null until then.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    private val rechargeAdapter = RechargeAdapter()
    /**
     * Gift that back() may offer in a dialog; set only by updateDiscountGift's early-return path
     * and cleared on pay success or when clearDiscountStatus is posted.
     */
    private var discountgift: PopupInfo? = null
    /**
     * Read once when the activity is constructed and handed to every ExtraOrderOffDialog.
     */
    private val wait4FreeVariationId: Int = BaseApp.instance.getWait4FreeVariationId()

    override fun supportToolBar() = true

    override fun initCustom() {
        DisplayUtils.adjustMinSwWith(this)

        // A missing source falls back to TYPE_OTHER and a missing product id gives null.
        sourceType = intent.getIntExtra(PARAM_SOURCE, TYPE_OTHER)
        rechargeProductId = intent.getStringExtra(PARAM_PRODUCT_ID)

        toolbar?.setTitle(R.string.action_recharge)
        binding.srlContainer.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorPrimary),
        )

        binding.rvContainer.layoutManager = GridLayoutManager(
            this,
            3
        ).apply {
            // Items of view type 1002 take one of the three columns, so three of them sit per row;
            // every other view type spans the full width. For example, a header followed by five
            // 1002 items lays out as the header row, then a row of 3 and a row of 2.
            spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (rechargeAdapter.getItemViewType(position) == 1002) {
                        1
                    } else {
                        3
                    }
                }
            }
        }
        binding.rvContainer.adapter = rechargeAdapter
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            rechargePresenter?.refresh()
        }
        rechargeAdapter.setOnItemClickListener(object : OnItemClickListener<ProductInfo> {
            override fun onItemClick(item: ProductInfo, mdl: String, p: String) {
                // Logs the tap with the product's price and goods before deciding how to buy.
                SideWalkLog.logEvent(EventLog(1, mdl, preMdl, preMdlID, et = "p104=${item.price}|||p106=${item.goods}"))
                // True only when the first open time is known and more than 2 hours (7,200,000 ms)
                // but less than 10 days (864,000,000 ms) have passed since it. Opened 3 days ago
                // gives true; opened 1 hour ago or 11 days ago gives false.
                val extraCooldown = AppConfig.firstOpenTime > 0 &&
                        (System.currentTimeMillis() - AppConfig.firstOpenTime) > 0 &&
                        (System.currentTimeMillis() - AppConfig.firstOpenTime) > 2 * 3600 * 1000L &&
                        (System.currentTimeMillis() - AppConfig.firstOpenTime) < 10 * 24 * 3600 * 1000L
                // Buys directly if any of these holds: limited region, price below 9.98, inclusive
                // scheme missing or not open, inside the cooldown window, or extra orders switched
                // off. For example, a 4.99 item always buys directly, while a 19.99 item opened 1
                // hour after first launch, with the scheme open, reaches the guide.
                if (RegionHelper.isLimited() || item.price < 9.98f || rechargePresenter?.inclusiveScheme?.isOpen != true || extraCooldown || !AppConfig.isExtraOrderOpen) {
                    recharge(item)
                } else {
                    // The scheme is read again here; if it has become null, the elvis branch falls
                    // back to a direct purchase.
                    rechargePresenter?.inclusiveScheme?.let {
                        showExtraGuide(it, item)
                    } ?: recharge(item)
                }
            }
        })
        // Sets closeRechargeDiscountPic on the NewDeviceViewModel from appViewModelStore, the same
        // instance updateDiscountGift checks, so a later gift update keeps the picture hidden.
        binding.ivCloseDiscount.setOnClickListener(
            ClickListenerWrapper {
                ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(NewDeviceViewModel::class.java).let {
                    it.closeRechargeDiscountPic = true
                    binding.ivDiscount.visibility = View.GONE
                    binding.ivCloseDiscount.visibility = View.GONE
                }
            }
        )
    }

    override fun initData() {
        // Replaces the first '@' in the help text with the Q&A label and the first '#' with the
        // feedback label, and turns each into an underlined link that opens RechargeHelperActivity
        // or FeedbackImActivity.
        val text = SpannableStringBuilder(getString(R.string.recharge_help_tips))
        var index = text.indexOf("@")
        if (index >= 0) {
            val helper = getString(R.string.q_and_a)
            text.replace(index, index + 1, helper)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ActivityNavigator.start(
                        this@RechargeActivity,
                        Intent(this@RechargeActivity, RechargeHelperActivity::class.java)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(appContext(), R.color.colorWhiteFotter)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, index, index + helper.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Searched after the '@' replacement, so the index refers to the already expanded text and
        // the second span lands on the right characters.
        index = text.indexOf("#")
        if (index >= 0) {
            val helper = getString(R.string.load_data_error_feedback_email)
            text.replace(index, index + 1, helper)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ActivityNavigator.start(
                        this@RechargeActivity,
                        Intent(this@RechargeActivity, FeedbackImActivity::class.java)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(appContext(), R.color.colorWhiteFotter)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, index, index + helper.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvHelp.text = text
        // A zero highlight colour removes the tap highlight, and LinkMovementMethod is required
        // for the ClickableSpans to receive clicks.
        binding.tvHelp.highlightColor = 0
        binding.tvHelp.movementMethod = LinkMovementMethod.getInstance()
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java).userSubInfo.observe(this) {
            // Any subscription type above 0 hides the premium banner, shows progress and asks the
            // presenter to reload the list.
            if (it.type > 0) {
                binding.ivBanner.visibility = View.GONE
                showProgress()
                rechargePresenter?.refresh()
            }
        }
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(NewDeviceViewModel::class.java).clearDiscountStatus.observe(this) { clear ->
            if (clear) {
                discountgift = null
                binding.ivDiscount.visibility = View.GONE
                binding.ivCloseDiscount.visibility = View.GONE
            }
        }
    }

    /**
     * Loads at once when Play services are available. Otherwise the lambda passed to
     * showErrorDialogFragment runs when that error dialog is cancelled and asks Play services to
     * become available, loading on success and closing the screen on failure or cancel.
     */
    override fun restoreInstanceSate(savedInstanceState: Bundle?) {
        super.restoreInstanceSate(savedInstanceState)
        val googleApi = GoogleApiAvailability.getInstance()
        val result = googleApi.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            googleApi.showErrorDialogFragment(this, result, 0)
            { googleApi.makeGooglePlayServicesAvailable(this)
                .addOnSuccessListener {
                    postOnUiThread{
                        // Inside these callbacks only a fresh start (no saved state) loads or
                        // finishes; the available path below loads regardless of saved state.
                        if (savedInstanceState == null) {
                            loadData()
                        }
                    }
                }
                .addOnFailureListener {
                    it.printStackTrace()
                    postOnUiThread {
                        if (savedInstanceState == null) {
                            // Shows the failure message, or an empty string when there is none,
                            // before closing.
                            ToastUtils.show(it.localizedMessage ?: "")
                            doFinish()
                        }
                    }
                }
                .addOnCanceledListener {
                    // Skips finishing when the activity is already destroyed or is being recreated
                    // from saved state.
                    if (isDestroy || savedInstanceState != null) {
                        return@addOnCanceledListener
                    }
                    doFinish()
                }
            }
        } else {
            loadData()
        }
    }

    override fun doFinish() {
        finish()
    }

    /**
     * isCloseDialog is true when the first open time is unknown, the clock is before it, or 10
     * days or more have passed. Coming from the tap handler, which already routed the 2-hour to
     * 10-day window to a direct purchase, the elapsed time here is either at most 2 hours (false)
     * or at least 10 days or unknown (true).
     */
    private fun showExtraGuide(scheme: InclusiveScheme, bean: ProductInfo) {
        if (scheme.isOpen) {
            showExtraOrder(
                scheme,
                bean,
                AppConfig.firstOpenTime <= 0 ||
                        (System.currentTimeMillis() - AppConfig.firstOpenTime) <= 0 ||
                        (System.currentTimeMillis() - AppConfig.firstOpenTime) >= 10 * 24 * 3600 * 1000L
            )
        } else {
            recharge(bean)
        }
    }

    /**
     * Both dialog choices end in a purchase of the same product: onContinue asks for the premium
     * guide after payment, while onClose buys without it.
     */
    private fun showExtraOrder(scheme: InclusiveScheme, bean: ProductInfo, isCloseDialog: Boolean) {
        ExtraOrderOffDialog(
            this,
            wait4FreeVariationId, scheme, bean, preMdl, preMdlID, isCloseDialog
        ).apply {
            listener = object : ExtraOrderOffDialog.ActionListener {
                override fun onContinue() {
                    recharge(bean, true)
                }

                override fun onClose() {
                    recharge(bean)
                }
            }
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Creates the presenter only once, with this view and the optional launch product id; a second
     * call just shows progress again.
     */
    private fun loadData() {
        showProgress()
        if (rechargePresenter == null) {
            rechargePresenter = RechargePresenter(this, rechargeProductId)
        }
    }

    /**
     * Stores the product before purchasing so gpPaySuccess and the PayFailedCallback retry can
     * find it. A plain purchase also resets a guide request left over from an earlier call.
     */
    private fun recharge(product: ProductInfo, shouldGuideToPremium: Boolean = false) {
        this.shouldGuideToPremium = shouldGuideToPremium
        showProgress()
        rechargingProduct = product
        rechargePresenter?.purchase(product)
    }

    /**
     * Hides both progress indicators and any error view, then shows the list; a non-null product
     * starts its purchase right after the list is filled.
     */
    override fun loadSuccess(belongingItems: MutableList<ProductInfo>, product: ProductInfo?) {
        hideProgress()
        hidePurchaseProgress()
        setUIRefreshComplete()
        binding.tvDescription.visibility = View.VISIBLE
        binding.tvHelp.visibility = View.VISIBLE
        binding.rvContainer.visibility = View.VISIBLE
        errorBinding?.root?.visibility = View.GONE
        rechargeProductId = null
        rechargeAdapter.setData(belongingItems, preMdl, preMdlID)
        product?.let { recharge(it) }
    }

    /**
     * Shows the error view only when the adapter is empty, so a refresh that returns nothing keeps
     * an existing list on screen.
     */
    override fun loadEmpty() {
        hideProgress()
        hidePurchaseProgress()
        setUIRefreshComplete()
        if (rechargeAdapter.itemCount <= 0) {
            val err = getString(R.string.loading_data_error)
            showErrorView(-1000, err, false)
        }
    }

    /**
     * Like loadEmpty, but passes the presenter's code, message and isShow flag through; a filled
     * list suppresses the error view.
     */
    override fun loadFailed(code: Int, msg: String, isShow: Boolean) {
        hideProgress()
        hidePurchaseProgress()
        setUIRefreshComplete()
        if (rechargeAdapter.itemCount <= 0) {
            showErrorView(code, msg, isShow)
        }
    }

    /**
     * Only stops the progress indicators; the list and the error view are left as they are.
     */
    override fun notSupportBilling() {
        hideProgress()
        hidePurchaseProgress()
    }

    /**
     * A ViewStub can be inflated only once, so the first call inflates and binds it with a white
     * background and later calls reuse errorBinding; the last ErrorViewHelper.show argument is
     * false on the first call and true afterwards.
     */
    private fun showErrorView(code: Int, content: String, isShow: Boolean) {
        if(errorBinding != null) {
            ErrorViewHelper.show(this, errorBinding, code, content, isShow, true)
        } else {
            val vsError = binding.vsError
            val inflate = vsError.inflate()
            errorBinding = LayoutDataEmptyBinding.bind(inflate)
            errorBinding?.root?.setBackgroundResource(R.color.white)
            ErrorViewHelper.show(this, errorBinding, code, content, isShow, false)
        }
    }

    fun setUIRefreshComplete() {
        binding.srlContainer.isRefreshing = false
    }

    /**
     * The dialog is non-cancelable and is as wide as the screen minus about 32dp. For a
     * 1080-pixel-wide screen at density 3.0 that is 1080 - (96 + 0.5).toInt() = 984 pixels.
     */
    override fun showPurchaseProgress() {
        if (purchaseDialog == null) {
            val view = View.inflate(this, R.layout.dialog_purchase_progress, null)
            purchaseDialog = Dialog(this, R.style.Theme_MessageDialog).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                val displayMetrics = DisplayMetrics()
                display.getMetrics(displayMetrics)
                setContentView(
                    view,
                    LinearLayout.LayoutParams(
                        displayMetrics.widthPixels - (32 * resources.displayMetrics.density + 0.5f).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
        try {
            if (purchaseDialog?.isShowing == false) {
                purchaseDialog?.show()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Dismisses only a dialog that is showing, so calling it before showPurchaseProgress or twice
     * does nothing.
     */
    override fun hidePurchaseProgress() {
        if (purchaseDialog?.isShowing == true) {
            try {
                if (purchaseDialog?.isShowing == true) {
                    purchaseDialog?.dismiss()
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Every successful payment clears the discount gift and its picture. Type 1 sets RESULT_OK,
     * logs, and then opens the premium guide or a success dialog; type 2 shows the gift list; any
     * other type shows no dialog.
     */
    override fun paySuccess(result: ModelOrderSync) {
        discountgift = null
        binding.ivDiscount.visibility = View.GONE
        binding.ivCloseDiscount.visibility = View.GONE
        hideProgress()
        hidePurchaseProgress()

        var dialog: Dialog? = null
        when (result.type) {
            1 -> {
                setResult(Activity.RESULT_OK)

                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.68.17",
                        preMdl,
                        preMdlID,
                        et = "p106=${result.goods}|||p352=${BaseApp.instance.getABTestVariation()}"
                    )
                )
                if (shouldGuideToPremium) {
                    // The presenter is marked inactive before leaving for another screen; onResume
                    // sets it active again. The same pattern is used for the banner and the
                    // discount screens.
                    rechargePresenter?.isActive = false
                    shouldGuideToPremium = false

                    val goods = result.goods
                    val giftGoods = result.giftGoods
                    // Missing scheme values become an empty string or 0f, so the guide activity
                    // always receives every extra.
                    val sku = rechargePresenter?.inclusiveScheme?.sku ?: ""
                    val discountVal = rechargePresenter?.inclusiveScheme?.discountVal ?: 0f
                    val button = rechargePresenter?.inclusiveScheme?.button ?: ""
                    val auxiliaryDesc = rechargePresenter?.inclusiveScheme?.auxiliaryDesc ?: ""
                    val desc = rechargePresenter?.inclusiveScheme?.desc ?: ""
                    val regularReference = rechargePresenter?.inclusiveScheme?.regularGift?.giftGoods ?: 0f
                    val preferentialReference = rechargePresenter?.inclusiveScheme?.preferentialGift?.giftGoods ?: 0f

                    val i = Intent(this, RechargeGuideToPremiumActivity::class.java)
                    i.putExtra("goods", goods)
                    i.putExtra("giftGoods", giftGoods)
                    i.putExtra("sku", sku)
                    i.putExtra("discountVal", discountVal)
                    i.putExtra("button", button)
                    i.putExtra("auxiliaryDesc", auxiliaryDesc)
                    i.putExtra("desc", desc)
                    i.putExtra("regularGiftGoods", regularReference)
                    i.putExtra("preferentialGiftGoods", preferentialReference)
                    ActivityNavigator.startWithSource(
                        this, i, mdl = preMdl, mdlID = preMdlID
                    )
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    // The list is refreshed in both branches so counts and items reflect the
                    // purchase.
                    rechargePresenter?.refresh()
                } else {
                    rechargePresenter?.refresh()
                    dialog = DialogHelper.showRechargeSuccess(
                        this,
                        0,
                        result.totalGoods,
                        result.goods,
                        result.giftGoods
                    )
                }
            }
            2 -> {
                // A null gift list is shown as an empty one.
                dialog = DialogHelper.showGiftList(this, result.gifts ?: listOf())
            }
        }
        dialog?.let {
            try {
                if (!it.isShowing) {
                    it.show()
                }
            } catch (e: Exception) {

            }
        }
        // Posted after every successful payment, whatever the result type, so observers of
        // userStatusTrigger can reload user state.
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(NewDeviceViewModel::class.java).userStatusTrigger.postValue(
            NewDeviceViewModel.UserStatus()
        )
    }

    /**
     * Hides the error view and reloads through the presenter once the network is back.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        showProgress()
        rechargePresenter?.refresh()
    }

    /**
     * Header data is always updated; the banner appears only outside limited regions, for a
     * non-blank URL, and when isVip() is false, and is hidden otherwise.
     */
    override fun updateCoins(coins: Int, premiumPrice: Int, banner: String?) {
        SideWalkLog.logEvent(EventLog(2, "2.15", preMdl, preMdlID))
        rechargeAdapter.loadHeaderData(coins, premiumPrice)
        if (!RegionHelper.isLimited() &&
            !banner.isNullOrBlank() &&
            ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java).isVip() == false
        ) {
            binding.ivBanner.visibility = View.VISIBLE
            val controller = object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    if (imageInfo != null) {
                        val height = imageInfo.height
                        val width = imageInfo.width
                        // Sizes the view to the image's shape; a 1080x360 banner gives an aspect
                        // ratio of 3.0.
                        binding.ivBanner.aspectRatio = width * 1.0f / height
                    }
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    throwable?.printStackTrace()
                }
            }
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(banner ?: "")).apply {
                setProgressiveRenderingEnabled(true)
            }.build()
            val controllerBuild: PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder().apply {
                setOldController(binding.ivBanner.controller)
                setImageRequest(request)
                setControllerListener(controller)
            }
            val c = controllerBuild.build()
            binding.ivBanner.controller = c
            binding.ivBanner.setOnClickListener(ClickListenerWrapper {
                // One event object serves both the click log and the mdl and et arguments passed
                // to PremiumPayActivity2.
                val event = EventLog(
                    1,
                    "2.15.1",
                    preMdl,
                    preMdlID,
                    et = "p28=$banner"
                )
                rechargePresenter?.isActive = false
                PremiumPayActivity2.start(
                    this,
                    7, event.mdl, event.et
                )
                SideWalkLog.logEvent(event)
            })
            // Impression is logged each time updateCoins shows the banner.
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.15.1",
                    preMdl,
                    preMdlID,
                    et = "p28=$banner"
                )
            )
        } else {
            binding.ivBanner.visibility = View.GONE
        }
    }

    override fun updateDiscountGift(discountGift: PopupInfo) {
        // Any of these returns early after storing the gift and hiding the picture: the user
        // closed it before, the user is a paying user, the gift is invalid, or the app version
        // code is above discountDialogVersion. Because back() offers its dialog only when the
        // version code is above that value, the gift it needs is stored exactly on this path.
        if (ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(NewDeviceViewModel::class.java)
                .closeRechargeDiscountPic
            || AppConfig.isPayUser()
            || !discountGift.isValid
            || AppBuildConfig.APP_VERSION_CODE.toInt() > AppConfig.discountDialogVersion) {
            this.discountgift = discountGift
            binding.ivDiscount.visibility = View.GONE
            binding.ivCloseDiscount.visibility = View.GONE
            return
        }
        val controller = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                if (imageInfo != null) {
                    // A height of 0 or less is replaced by 253 before dividing; width 506 with
                    // height 0 gives a ratio of 2.0.
                    val height = if (imageInfo.height > 0) {
                        imageInfo.height
                    } else {
                        253
                    }
                    val width = imageInfo.width
                    binding.ivDiscount.aspectRatio = width * 1.0f / height
                    // The close button appears only once an image has loaded; a failed load hides
                    // both views.
                    binding.ivDiscount.visibility = View.VISIBLE
                    binding.ivCloseDiscount.visibility = View.VISIBLE
                }
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                throwable?.printStackTrace()
                binding.ivDiscount.visibility = View.GONE
                binding.ivCloseDiscount.visibility = View.GONE
            }
        }
        val request = ImageRequestBuilder.newBuilderWithSource(UrlHelper.toImageUri(discountGift.cover ?: "")).apply {
            setProgressiveRenderingEnabled(true)
        }.build()
        val controllerBuild: PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder().apply {
            setOldController(binding.ivDiscount.controller)
            setImageRequest(request)
            setControllerListener(controller)
        }
        val c = controllerBuild.build()
        binding.ivDiscount.controller = c
        // The picture view shows right away while the image loads; the close button waits for
        // onFinalImageSet.
        binding.ivDiscount.visibility = View.VISIBLE
        binding.ivDiscount.setOnClickListener(ClickListenerWrapper {
            // Logged-in users open DiscountGiftActivity, others go to login with isRecharge set.
            if (ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java).isLogin()) {
                rechargePresenter?.isActive = false
                DiscountGiftActivity.start(this)
            } else {
                LoginActivity.start(this, isRecharge = true, mdl = RechargeActivity::class.java.name)
            }
        })
    }

    override fun back() {
        // Finishes directly unless a valid gift is cached, the user is not paying, and the version
        // code is above discountDialogVersion.
        if (AppConfig.isPayUser()
            || discountgift == null
            || discountgift?.isValid != true
            || AppBuildConfig.APP_VERSION_CODE.toInt() <= AppConfig.discountDialogVersion) {
            finish()
            return
        }
        // Both dialog buttons end by closing the screen; if showDiscountGift returns null, control
        // falls through to the finish at the end.
        discountgift?.let { d ->
            val dialog = DialogHelper.showDiscountGift(
                this,
                d.title ?: "",
                d.content,
                d.buttonText,
                object : DialogHelper.DiscountGiftListener {
                    override fun confirm(text: String) {
                        if (ViewModelProvider(
                                appViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            ).get(UserViewModel::class.java).isLogin()) {
                            rechargePresenter?.isActive = false
                            DiscountGiftActivity.start(this@RechargeActivity)
                        } else {
                            LoginActivity.start(
                                this@RechargeActivity,
                                isRecharge = true,
                                mdl = RechargeActivity::class.java.name
                            )
                        }
                        doFinish()
                    }

                    override fun cancel() {
                        doFinish()
                    }
                })
            dialog?.let {
                try {
                    if (!it.isShowing) {
                        it.show()
                    }
                } catch (e: Exception) {

                }
                // Storing the current version code makes later back presses finish directly.
                // Example: code 120 with stored 100 shows the dialog and stores 120; next time 120
                // > 120 is false, so back finishes and updateDiscountGift may show the picture
                // instead.
                AppConfig.updateDiscountDialogVersion(AppBuildConfig.APP_VERSION_CODE.toInt())
                return
            }
        }
        finish()
    }

    /**
     * The purchased and recovery buttons both cancel the dialog and call the same confirm, so
     * dismissOnly alone decides between the recovery task and a repeat purchase. The third button
     * opens FeedbackImActivity, and the dialog uses the same non-cancelable, 32dp-narrower layout
     * as the purchase progress dialog.
     */
    override fun turnToPayFailed(dismissOnly: Boolean) {
        hideProgress()
        hidePurchaseProgress()
        val callback = PayFailedCallback(dismissOnly, this)
        val view = View.inflate(this, R.layout.dialog_pay_recovery, null)
        val tvPurchased = view.findViewById<TextView>(R.id.tv_purchased)
        val tvRecovery = view.findViewById<TextView>(R.id.tv_recovery)
        val tvRetry = view.findViewById<TextView>(R.id.tv_retry)
        val dialog = Dialog(this, R.style.Theme_MessageDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            setContentView(
                view,
                LinearLayout.LayoutParams(
                    displayMetrics.widthPixels - (32 * resources.displayMetrics.density + 0.5f).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        tvPurchased.setOnClickListener(
            ClickListenerWrapper {
                dialog.cancel()
                callback.confirm()
            }
        )
        tvRecovery.setOnClickListener(
            ClickListenerWrapper {
                dialog.cancel()
                callback.confirm()
            }
        )
        // Replaces the paint flags with underline only.
        tvRetry.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvRetry.setOnClickListener(
            ClickListenerWrapper {
                // contact customer service
                dialog.cancel()
                ActivityNavigator.start(
                    this, Intent(this, FeedbackImActivity::class.java)
                )
            }
        )
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Acts only when the id matches the product in progress. buyType 1 removes that item from the
     * list; other types call minuteRechargePresentNum. Clearing rechargingProduct afterwards makes
     * a repeated notice for the same id do nothing.
     */
    override fun gpPaySuccess(productId: String) {
        rechargingProduct?.let {
            if (it.productId == productId) {
                if (it.buyType == 1) {
                    rechargeAdapter.removeData(it)
                } else {
                    rechargeAdapter.minuteRechargePresentNum()
                }
                rechargingProduct = null
            }
        }
    }

    /**
     * Releases the presenter; a presenter never created is skipped.
     */
    override fun destroy() {
        rechargePresenter?.release()
    }

    override fun onResume() {
        super.onResume()
        // Re-activates the presenter that was marked inactive before opening the guide, banner, or
        // discount screens.
        rechargePresenter?.isActive = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back key-down goes through back() and is consumed, so the discount dialog can appear
        // before closing; other keys and key-up events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
