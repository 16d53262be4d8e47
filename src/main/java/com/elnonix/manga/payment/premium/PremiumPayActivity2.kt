/*
 * Runs the Premium subscription page: it sets up the plan grid and the ahead-comics section from
 * the intent, then each login-state change creates or reloads the PremiumSubsPresenter held in
 * billingClient, which reports back through the PremiumPayView callbacks such as onProductsLoaded,
 * showUserInfo, showError and subscriptionSuccess. A plan click goes through clickSub, which
 * chooses between the authorize dialog, a notice, the Play subscription page and a new subscribe
 * from the login setting value and the held purchase. That held purchase on billingClient is
 * shared state read by clickSub, showUserInfo and the success event. The presenter is made in
 * loadData, marked active only between onStart and onStop, and released in destroy.
 */
package com.elnonix.manga.payment.premium

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPremiumPay2Binding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.PaymentVM
import com.elnonix.manga.payment.RechargeHelperActivity
import com.elnonix.manga.util.EventTracker
import com.squareup.moshi.JsonClass
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BaseModel
import unnamed.BenefitsPagerAdapter
import unnamed.PagePeekTransformer
import unnamed.PremiumClickAction
import unnamed.PremiumPayView
import unnamed.PremiumProductAdapter
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.StringUtil
import unnamed.ToastUtils

/**
 * Subscribe to Premium: the plans that Google Play sells (api/new/premium/v2/payList through
 * [PremiumSubsPresenter]), the user's membership, the Premium benefits and, when opened from a
 * comic, the early-access chapters. Subscribing, renewing and linking the Play account run through
 * the presenter; only the server's verdict makes the user Premium.
 */
class PremiumPayActivity2 : BaseActivity<ActivityPremiumPay2Binding>(ActivityPremiumPay2Binding::inflate), PremiumPayView {

    /**
     * Stays null until the first loadData run creates it, so every use is null-checked and does
     * nothing before then.
     */
    var billingClient: PremiumSubsPresenter? = null
    /**
     * Created on the first showLoading and reused afterwards; hideLoading dismisses it only while
     * it is showing.
     */
    override var loadingDialog: Dialog? = null
    /**
     * Read from the "source_type" extra; 7 makes onProductsLoaded preselect the first plan, and
     * goSubscription passes the value on.
     */
    var sourceType = DEFAULT_VALUE
    val adapter = PremiumProductAdapter()
    var skeletonLoader: SkeletonScreen? = null
    /**
     * Set only by the second branch of showMainPopup; back reads its show flag to decide whether
     * to make the leave offer.
     */
    var mainPopup: ModelMainPopup? = null
    /**
     * Formatted into the retain dialog's text in back, blank when null.
     */
    var popupMessage: String? = null
    /**
     * Set when the Play subscription page is opened for a plan that no longer renews, so the next
     * onResume refreshes once and then clears it.
     */
    var needsRefresh = false
    /**
     * Bound on the first showError from the vsError stub and kept, because a view stub can be
     * inflated only once; later errors reuse it.
     */
    var emptyView: LayoutDataEmptyBinding? = null
    /**
     * Refilled by showUserInfo on each report and read by showBenefitsDialog, which does nothing
     * while it is empty.
     */
    val benefitsList = ArrayList<Any>()

    @JsonClass(generateAdapter = true)
    class ModelAheadComics(
        val mangaId: String, val cover: String
    ) : BaseModel() {
        // Two instances are equal only when both mangaId and cover match, which hashCode mirrors.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelAheadComics || this.mangaId != other.mangaId || this.cover != other.cover) return false
            return true
        }

        // Combines the two hashes as mangaId hash times 31 plus cover hash, so equal objects hash
        // the same.
        override fun hashCode(): Int = this.mangaId.hashCode() * 31 + this.cover.hashCode()

        override fun toString(): String = "ModelAheadComics(mangaId=" + this.mangaId + ", cover=" + this.cover + ")"
    }

    val paymentViewModel by viewModels<PaymentVM>()

    /**
     * Looked up again on every access rather than held in a field.
     */
    private val userVm get() = AppContext.viewModel(UserViewModel::class.java)

    companion object {
        // Source type used when no extra is passed; since it is not 7, the second plan is
        // preselected whenever there are two or more.
        const val DEFAULT_VALUE = 0

        /**
         * Opens the page for a result ([requestCode]); [sourceType] tells where from (7 the
         * recharge store, which preselects the first plan).
         */
        @JvmStatic
        @JvmOverloads
        fun openPremiumPay(activity: Activity, sourceType: Int = DEFAULT_VALUE, requestCode: Int = 112, preMdl: String = "", preMdlId: String = "") {
            val intent = Intent(activity, PremiumPayActivity2::class.java).putExtra("source_type", sourceType)
            // The caller gets RESULT_OK back through this request code, 112 by default, when
            // subscriptionSuccess finishes the page.
            DialogUtils.startActivityForResult(activity, intent, requestCode, preMdl, preMdlId)
        }

        /** Opens the page from [context]; [mType] is the source type. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, mType: Int = DEFAULT_VALUE, mdl: String = "", et: String = "") {
            val intent = Intent(context, PremiumPayActivity2::class.java).putExtra("source_type", mType)
            DialogUtils.startActivity(context, intent, mdl, et)
        }

        /** The same as [start], under the name the detail page calls. */
        @JvmStatic
        fun launch(context: Context, sourceType: Int, mdl: String, et: String) = start(context, sourceType, mdl, et)
    }

    override fun setListener() {
        super.setListener()
        // resubscribe goes through this listener, so until it is set a resubscribe does nothing.
        adapter.listener = PremiumProductAdapter.Listener { clickSub(it) }
        // Each view gets a PremiumClickAction with its own number, 2 to 8; 0 and 1 go to the gift
        // price observer and the discount icon.
        DialogUtils.click(binding.tvSub, PremiumClickAction(this, 2)::invoke)
        DialogUtils.click(binding.clUserInfo, PremiumClickAction(this, 3)::invoke)
        DialogUtils.click(binding.tvLogin, PremiumClickAction(this, 4)::invoke)
        DialogUtils.click(binding.ivCloseDiscount, PremiumClickAction(this, 5)::invoke)
        DialogUtils.click(binding.tvBenifitsMore, PremiumClickAction(this, 6)::invoke)
        DialogUtils.click(binding.tvBenifits1, PremiumClickAction(this, 7)::invoke)
        DialogUtils.click(binding.tvBenifits2, PremiumClickAction(this, 8)::invoke)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides any error view and shows the skeleton before asking the presenter to refresh;
        // before the presenter exists only the view changes happen.
        launch(Dispatchers.Main) {
            emptyView?.root?.isVisible = false
            skeletonLoader?.show()
            billingClient?.refresh(true)
        }
    }

    fun loadData() {
        // The first call creates the presenter; later calls, one per login-state change, reload
        // the existing one instead of making another.
        launch(Dispatchers.Main) {
            val presenter = billingClient
            if (presenter == null) {
                billingClient = PremiumSubsPresenter(this@PremiumPayActivity2)
            } else {
                presenter.reload()
            }
        }
    }

    fun clickSub(product: ModelPremiumPayProduct) {
        // Branches on the premium type. For 0, an existing purchase opens the authorize dialog,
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
                DialogUtils.showDialog(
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
                    DialogUtils.showDialog(
                        CustomDialog.createDialog(
                            this,
                            getString(R.string.subscription_failed),
                            getString(R.string.subscription_different_account),
                            getString(R.string.ok),
                            getString(R.string.help),
                            object : CustomDialog.DialogListener {
                                override fun onConfirm() {}

                                // Help opens the recharge help center.
                                override fun cancel() {
                                    DialogUtils.startActivity(this@PremiumPayActivity2, Intent(this@PremiumPayActivity2, RechargeHelperActivity::class.java))
                                }
                            }, false
                        )
                    )
                    return
                }
                // The first product id of the held purchase is the plan the user already has;
                // clicking that same plan never starts a new subscribe.
                val curSubId = billingClient?.purchase?.products?.get(0)
                if (curSubId == product.id) {
                    // A current plan that no longer renews sends the user to the Play subscription
                    // page for that sku and this package, and needsRefresh makes onResume refresh
                    // when they come back.
                    if (billingClient?.purchase?.isAutoRenewing == false) {
                        val skuId = billingClient?.purchase?.products?.get(0)
                        needsRefresh = true
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$skuId&package=$packageName")
                            intent.setPackage("com.android.vending")
                            startActivity(intent)
                        } catch (e: Throwable) {
                            // Cancellation is passed on rather than handled as a failed launch.
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            // Fall back to any app that can open the subscription page
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$skuId&package=$packageName")
                            runCatching { startActivity(intent) }.onFailure { it.printStackTrace() }
                        }
                        return
                    }
                    // A current plan that still renews only gets the subscribed toast.
                    ToastUtils.show(R.string.subscribed)
                    return
                }
            }
        }
        // Reached only from type 0 with no purchase, or from the other branch when the purchase
        // is for a different product.
        launch(Dispatchers.Main) {
            // The progress shown here is hidden again by onProductsLoaded, showError,
            // dismissAllLoading or subscriptionSuccess.
            showProgress()
            billingClient?.subscribe(product)
        }
    }

    /**
     * Asks the user to confirm linking the given purchase; confirming hands it to the presenter's
     * authorize with a null second argument, and cancelling does nothing. Reached from clickSub
     * for type 0 and from showUserInfo.
     */
    fun showAccountAuthorizeDialog(purchase: Purchase) {
        val authDialog = CustomDialog.createDialog(
            this,
            "",
            getString(R.string.premium_authorize),
            getString(R.string.dlg_confirm),
            getString(R.string.dlg_cancel),
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    launch(Dispatchers.Main) {
                        billingClient?.authorize(purchase, null)
                    }
                }

                override fun cancel() {
                }
            },
            false
        )
        DialogUtils.showDialog(authDialog)
    }

    /**
     * Shows the benefits pager in a dialog that only the close button dismisses, with one
     * indicator dot per benefit, opened at initialPage when that page exists.
     */
    fun showBenefitsDialog(initialPage: Int) {
        if (benefitsList.isEmpty()) return
        val view = View.inflate(this, R.layout.dialog_premium_benefits, null)
        val vpContainer = view.requireViewById<ViewPager2>(R.id.vp_container)
        val dp24 = AndroidViewUtils.dpToPx(this, 24f)
        val sizeOverlap = AndroidViewUtils.dpToPx(this, 8f)
        // The same 8dp overlap goes to the padding helper and to the page transformer.
        DialogUtils.setPagerPadding(vpContainer, dp24, dp24, sizeOverlap)
        vpContainer.setPageTransformer(PagePeekTransformer(sizeOverlap))
        vpContainer.adapter = BenefitsPagerAdapter(benefitsList)
        val llIndicator = view.requireViewById<LinearLayout>(R.id.ll_indicator)
        // The dot of the page shown is opaque, the others at 0.3.
        vpContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until llIndicator.childCount) {
                    llIndicator.getChildAt(i).alpha = if (i == position) 1f else 0.3f
                }
            }
        })
        // Dots are rebuilt from scratch: the first starts opaque to match page 0, and each later
        // dot sits one dot width after the one before.
        llIndicator.removeAllViews()
        val dotSize = AndroidViewUtils.dpToPx(this, 6f)
        for (i in benefitsList.indices) {
            val indicator = View(this)
            indicator.setBackgroundResource(R.drawable.circle_black_color)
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
        DialogUtils.click(view.requireViewById<View>(R.id.iv_close)) { DialogUtils.dismissDialog(dialog) }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The width is the screen width minus 80dp, and the height wraps the content.
        dialog.setContentView(view, LinearLayout.LayoutParams(AndroidViewUtils.getScreenWidth(this) - AndroidViewUtils.dpToPx(this, 70f + 10f), ViewGroup.LayoutParams.WRAP_CONTENT))
        // A drawable with no bitmap draws nothing, so the window itself shows no background.
        dialog.window?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        DialogUtils.showDialog(dialog)
        // The page is set after the dialog is shown and without animation; with 4 benefits, 0 to 3
        // are honoured, while 4 or -1 leave page 0.
        if (initialPage >= 0 && initialPage < (vpContainer.adapter?.itemCount ?: 0)) {
            vpContainer.setCurrentItem(initialPage, false)
        }
    }

    /**
     * Fills the three small covers of the ahead section. It reads on IO the user's updated
     * favorites other than aheadComicsId; with three or more it uses the first three, otherwise it
     * asks the server for the missing count.
     */
    fun loadAheadComics(aheadComicsId: String) {
        launch(Dispatchers.IO) {
            val favorites = AppDatabase.instance.favoriteComicsDao().getUpdatedExcept(
                userVm.getUserId(),
                AppSettings.language.coerceAtLeast(0),
                aheadComicsId
            )
            // Example: with one favorite, mangaIds holds aheadComicsId and that favorite's id,
            // size is 2, and the reply is added after the local cover, so up to three covers load.
            if (favorites.size < 3) {
                val mangaIds = arrayListOf(aheadComicsId)
                val aheadComics = ArrayList<ModelAheadComics>()
                for (comics in favorites) {
                    mangaIds.add(comics.mangaId)
                    aheadComics.add(ModelAheadComics(comics.mangaId, "http://img.comics.example/" + comics.cover))
                }
                val request = APIBuilder("api/new/premium/book/list")
                // The request carries the current comic's id and the local favorites' ids, and
                // asks only for as many as are still missing.
                request.params["mangaIds"] = mangaIds
                request.params["size"] = 3 - aheadComics.size
                request.callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val list = GsonUtil.fromJson<BaseListViewModel.ModelBaseList<ModelAheadComics>>(result)
                        aheadComics.addAll(list.list)
                        // Views are updated on Main; each slot loads only if that many covers
                        // exist, so a short reply leaves the later slots unset.
                        withContext(Dispatchers.Main) {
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
                // Only the first three favorites are used; any further ones are ignored.
                withContext(Dispatchers.Main) {
                    ImageLoader.load(binding.ivAheadBook1, "http://img.comics.example/" + favorites[0].cover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 70f), 0.75f, true)
                    ImageLoader.load(binding.ivAheadBook2, "http://img.comics.example/" + favorites[1].cover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 70f), 0.75f, true)
                    ImageLoader.load(binding.ivAheadBook3, "http://img.comics.example/" + favorites[2].cover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 70f), 0.75f, true)
                }
            }
        }
    }

    override fun initData() {
        // Reads the launch extras; missing ids and covers become empty strings and a missing
        // chapter count becomes 0, which hides the ahead section.
        sourceType = intent.getIntExtra("source_type", DEFAULT_VALUE)
        val aheadComicsId = intent.getStringExtra("aheadComicsId") ?: ""
        val aheadComicsCover = intent.getStringExtra("aheadComicsCover") ?: ""
        val aheadChapterCount = intent.getIntExtra("aheadChapterCount", 0)
        // The ahead section needs a non-blank id, a positive chapter count and language 0. A
        // negative language is clamped to 0 and counts as 0.
        val hasAheadComics = !aheadComicsId.isBlank() && aheadChapterCount > 0 && AppSettings.language.coerceAtLeast(0) == 0
        if (hasAheadComics) {
            loadAheadComics(aheadComicsId)
            binding.run {
                clAheadBookContainer.isVisible = true
                vAheadBg.isVisible = true
                ivAheadBook.isVisible = true
                tvAheadBookCpCount.isVisible = true
                ImageLoader.load(ivAheadBook, aheadComicsCover, AndroidViewUtils.dpToPx(this@PremiumPayActivity2, 90f), 0.75f, true)
                // The span enlarges the count's digits plus one more character to 18dp; for 12
                // chapters that is the first three characters, the plus sign and "12".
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
                // The first benefit row is shown only for language 0, while the line and second
                // row always show.
                tvBenifits1.isVisible = AppSettings.language.coerceAtLeast(0) == 0
                benifitsLine.isVisible = true
                tvBenifits2.isVisible = true
            }
        }
        // The layout's own label text is saved so a logged-in state can restore it after a
        // logged-out state has replaced it.
        val loggedInLabel = binding.tvLabel.text
        // Every login-state change shows the account and loads the page again.
        userVm.loggedIn.observe(this) { loggedIn ->
            if (loggedIn == true) {
                binding.tvName.text = userVm.userInfo.value?.nickName
                binding.tvLabel.text = loggedInLabel
                binding.tvLogin.isVisible = false
            } else {
                binding.tvName.setText(R.string.not_logged_in)
                binding.tvLabel.setText(R.string.premium_label_not_login)
                binding.tvLogin.isVisible = true
            }
            skeletonLoader?.show()
            loadData()
        }
        // The price of the discount gift, for the offer made on leaving.
        paymentViewModel.productDetails.observe(this) { PremiumClickAction(this, 0).invoke(it) }
        paymentViewModel.loadPremiumAd(true)
    }

    override fun initCustom() {
        // Records when the recharge page was last reached before any data loads.
        AppSettings.lastReachedRechargePageTime = System.currentTimeMillis()
        SideWalkLog.addPageUniversalParams(20, Pair("p352", BaseApp.get().variation.toString()))
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(R.string.get_premium)
        sourceType = intent.getIntExtra("source_type", DEFAULT_VALUE)

        binding.run {
            rvContainer.isNestedScrollingEnabled = false
            // Plans are laid out three per row, and the skeleton shows three placeholder items in
            // the same grid until onProductsLoaded or showError hides it.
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
        // With two or more plans the second is selected, or the first when coming from source 7; a
        // single plan is always selected at 0.
        val defaultSelected = if (sourceType == 7) 0 else 1
        // These are read before adapter.run because inside that block the names preMdl and
        // preMdlID resolve to the adapter's own properties, not the activity's.
        val curMdl = preMdl
        val mdlId = preMdlID

        adapter.run {
            dataList.clear()
            dataList.addAll(products)
            selectedPosition = if (dataList.size > 1) defaultSelected else 0

            this.preMdl = curMdl
            this.preMdlID = mdlId

            loggedItems.clear()
            priceTextSize = 22f
            // The size starts at 22 and drops to 16 for good once any trimmed price is longer than
            // six characters: "$9.99" keeps 22, "$10.00" trims to "$10" and keeps 22, while
            // "US$14.99" switches to 16 and ends the loop.
            for (product in products) {
                if (priceTextSize == 16f) {
                    break
                }
                var price = PremiumProductAdapter.formattedPrice(product)
                if (price.endsWith(".00")) {
                    price = price.removeSuffix(".00")
                }
                // Long prices use the smaller text size
                priceTextSize = if (price.length <= 6) 22f else 16f
            }

            notifyDataSetChanged()
        }

        // Loading a list clears the progress, the skeleton and any error view together.
        hideProgress()
        skeletonLoader?.hide()
        emptyView?.root?.isVisible = false
    }

    override fun destroy() {
        // Nothing happens here if the presenter was never created.
        billingClient?.release()
    }

    /**
     * Used when the user already holds type 2: the subscription page opens with the same source
     * type, and this page closes.
     */
    override fun goSubscription() {
        val intent = PaymentRoutes.intent(this, PaymentRoutes.SUBSCRIPTION)
        intent.putExtra("source_type", sourceType)
        DialogUtils.startActivity(this, intent, preMdl, preMdlID)
        finish()
    }

    override fun showLoginInvalid() {
        // Opens the login page on top without closing this one.
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    override fun dismissAllLoading() {
        hideProgress()
        hideLoading()
    }

    override fun getActivity(): BaseActivity<*> = this

    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = CustomWaitDialog(this, R.style.dlg_transparent)
        }
        loadingDialog?.let { DialogUtils.showDialog(it) }
    }

    override fun hideLoading() {
        val loading = loadingDialog
        if (loading?.isShowing == true) {
            DialogUtils.dismissDialog(loading)
        }
    }

    override fun supportToolBar(): Boolean = true

    override fun back() {
        // Back finishes directly unless the popup exists and is shown, the user has no premium
        // type and the leave offer was not made yet (version below 3970). Otherwise the offer is
        // shown once: the version is then set to 3970, so the next back finishes.
        if (AppSettings.hasLoginSettingValue() || mainPopup?.show != true || AppSettings.rechargeDiscountGiftDialogVersion >= 3970) {
            finish()
        } else {
            DialogUtils.showDialog(
                CustomDialog.createDialog(
                    this,
                    getString(R.string.premium_retain_title),
                    getString(R.string.premium_retain_content, popupMessage ?: ""),
                    getString(R.string.premium_retain_get),
                    getString(R.string.dlg_cancel),
                    object : CustomDialog.DialogListener {
                        override fun onConfirm() {
                            val event = EventLog(1, "2.20.6", preMdl, preMdlID)
                            EventTracker.log(event)
                            DialogUtils.startActivity(this@PremiumPayActivity2, PaymentRoutes.intent(this@PremiumPayActivity2, PaymentRoutes.DISCOUNT_GIFT), event.mdl, event.et)
                            finish()
                        }

                        override fun cancel() {
                            finish()
                        }
                    },
                    false
                )
            )
            // The showing is logged and the version raised before any button is pressed, so even
            // cancelling counts as the one showing.
            EventTracker.log(EventLog(4, "2.20.6", preMdl, preMdlID))
            AppSettings.rechargeDiscountGiftDialogVersion = 3970
        }
    }

    override fun showInsufficientBalance() {
        DialogUtils.showDialog(
            CustomDialog.createDialog(
                this,
                getString(R.string.premium_insufficient_balance_title),
                getString(R.string.subscription_insufficient_balance),
                getString(R.string.check), null,
                object : CustomDialog.DialogListener {
                    // Check opens Google Play's payment methods in the Play Store app; where that
                    // fails, in any app that opens the link.
                    override fun onConfirm() {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/paymentmethods"))
                        runCatching { startActivity(Intent(intent).setPackage("com.android.vending")) }
                            .onFailure { runCatching { startActivity(intent) } }
                    }

                    override fun cancel() {}
                },
                true
            )
        )
    }

    /**
     * Warns that the grace period is over; Continue clears the held purchase and reruns clickSub
     * on the selected plan, and Cancel only closes. With no purchase, type 0 goes on to subscribe,
     * while types other than 0 and 1 reach the different-account failure dialog.
     */
    override fun showGracePeriodDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_warn, null)
        val ivIcon = dialogView.requireViewById<ImageView>(R.id.iv_icon)
        val tvTitle = dialogView.requireViewById<TextView>(R.id.tv_title)
        val btnLeft = dialogView.requireViewById<TextView>(R.id.tv_cancel)
        val tvDlgContent = dialogView.requireViewById<TextView>(R.id.tv_dlg_content)
        val btnRight = dialogView.requireViewById<TextView>(R.id.tv_confirm)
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
        // The dialog is 320dp wide (80 + 240) and wraps its height.
        dialog.setContentView(dialogView, LinearLayout.LayoutParams(AndroidViewUtils.dpToPx(this, 80f + 240f), ViewGroup.LayoutParams.WRAP_CONTENT))
        // Continue forgets the held subscription and buys the selected plan anew.
        DialogUtils.click(btnLeft) {
            DialogUtils.dismissDialog(dialog)
            billingClient?.purchase = null
            adapter.getSelectedItem()?.let { clickSub(it) }
        }
        DialogUtils.click(btnRight) { DialogUtils.dismissDialog(dialog) }
        DialogUtils.showDialog(dialog)
    }

    override fun showUserInfo(coin: ModelUserCoin, firstProduct: Boolean, benefits: List<Any>?) {
        EventTracker.log(EventLog(2, "2.20", preMdl, preMdlID))
        // The second argument is true unless a held purchase has stopped renewing, so having no
        // purchase also gives true.
        updateUserInfo(coin.type, !(billingClient?.purchase?.isAutoRenewing == false), true, coin.timeGoods)
        val purchase = billingClient?.purchase
        // The authorize prompt appears only when a purchase is held, the report is not for the
        // first product, the coin type is zero or below and the user is logged in.
        if (purchase != null && !firstProduct && coin.type <= 0) {
            if (userVm.isLogin()) {
                showAccountAuthorizeDialog(purchase)
            }
        }
        benefitsList.clear()
        if (benefits != null) {
            benefitsList.addAll(benefits)
        }
    }

    override suspend fun subscriptionSuccess(gifts: List<ModelPremiumGift>?, price: Float) {
        hideProgress()
        hideLoading()
        // The Premium gifts are claimed on the success screen.
        DialogUtils.startActivity(
            this,
            PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(gifts ?: emptyList<ModelPremiumGift>())),
            preMdl, preMdlID
        )
        adapter.getSelectedItem()?.let {
            // True when any gift has type 2; null gifts give false.
            val isGift = gifts?.any { gift -> gift.giftType == 2 } ?: false
            EventTracker.log(
                EventLog(
                    2, "2.20.3", this@PremiumPayActivity2.preMdl, preMdlID,
                    p = "p78=${billingClient?.purchase?.products?.get(0)}|||p80=${it.name}|||p370=${StringUtil.formatFloat(price)}|||p829=$isGift"
                )
            )
        }
        // RESULT_OK reaches a caller that opened the page through openPremiumPay.
        setResult(RESULT_OK)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // The presenter's active flag follows visibility: set true here, and false in onStop
        // before the super call.
        billingClient?.isActive = true
    }

    override fun onStop() {
        billingClient?.isActive = false
        super.onStop()
    }

    /**
     * Type 2 moves to the subscription page, any other positive type closes this page, and zero or
     * below shows the plan grid, the subscribe button and the notes.
     */
    override fun updateUserInfo(type: Int, value: Boolean, needSubInfo: Boolean, expireTime: Long) {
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
        // An empty list uses the shared error view with code -1000 and no network check.
        showError(-1000, getString(R.string.content_empty), false)
    }

    override fun showMainPopup(popup: ModelMainPopup?) {
        val vm = AppContext.viewModel(NewDeviceViewModel::class.java)
        // The discount icon is wired and shown only when no new-device popup is showing, no
        // premium type is set, the popup says show and the leave offer was already made; in that
        // case mainPopup keeps its old value.
        if (!vm.popupShowing && !AppSettings.hasLoginSettingValue() && popup != null && popup.show && 3970 <= AppSettings.rechargeDiscountGiftDialogVersion) {
            DialogUtils.click(binding.ivDiscount, PremiumClickAction(this, 1)::invoke)
            EventTracker.log(EventLog(3, "2.20.7", preMdl, preMdlID))
            binding.ivDiscount.isVisible = true
            return
        }
        // Otherwise the popup is kept for back, and both discount views are hidden.
        mainPopup = popup
        binding.ivDiscount.isVisible = false
        binding.ivCloseDiscount.isVisible = false
    }

    /**
     * Replays a click on the selected plan through the adapter listener, so it follows the same
     * clickSub path; with nothing selected it does nothing.
     */
    override fun resubscribe(purchase: Purchase) {
        val product = adapter.getSelectedItem()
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
        emptyView = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
        emptyView?.root?.setBackgroundResource(R.color.white_dark_1212)
        // The bottom padding becomes the status bar height, while start, top and end keep their
        // values.
        emptyView?.root?.run {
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
        // The flag is cleared right after the refresh is launched, so a later resume does not
        // refresh again.
        if (needsRefresh) {
            launch(Dispatchers.Main) {
                showProgress()
                billingClient?.refresh(true)
            }
            needsRefresh = false
        }
    }

}
