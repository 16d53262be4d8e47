/*
 * Runs the premium subscription store screen. It shows the user's card, a three-column grid of
 * subscription products, and optional early-access and discount banners, and it drives the
 * purchase, restore and renew flows. Intent extras and shared app-scoped view models feed the
 * views. A presenter, created on the first login-status emission, loads products, purchases and
 * premium state and reports back through view callbacks such as updateProduct, updatePremiumData,
 * updateDiscountGift, subscriptionSuccess and loadFailed. Button text and click routing both
 * branch on login state, the stored account auth status and the presenter's current purchase, so a
 * change to one usually needs the other. Benefits, the pending discount popup and the renew flag
 * are held in fields between these callbacks.
 */
package com.elnonix.manga.activities.pay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.Purchase
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPremiumPay2Binding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.view.CustomWaitDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import lib.app.main.base.AppBuildConfig
import lib.app.main.base.BlockClickListener
import lib.app.main.base.OnItemClickListener
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.BaseModel
import lib.app.main.base.model.CoinsInfo
import lib.app.main.base.popup.PopupInfo
import com.elnonix.manga.libbase.constant.Prefs
import lib.manga.app.base.model.GiftItem
import ab.DisplayUtils
import ab.NumberFormatter
import lib.app.main.base.util.UrlUtils
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import lib.app.main.data.premium.PremiumBenefit
import lib.app.main.data.premium.PremiumProduct
import lib.app.main.payment.PurchaseNotes
import com.elnonix.manga.payment.premium.PremiumPresenter
import unnamed.PremiumPayView as PremiumView
import com.elnonix.manga.libbase.DialogUtils
import java.util.ArrayList
import kotlin.math.abs
import com.beldelio.eventlog.SideWalkLog
import unnamed.SkeletonConfig

class PremiumPayActivity2 : BaseActivity<ActivityPremiumPay2Binding>(), PremiumView {

    /**
     * Discount popup saved for the back-press offer. It is assigned only in updateDiscountGift's
     * no-banner branch, so it is not updated while the banner is shown, and a clearDiscountStatus
     * emission resets it to null.
     */
    private var discountgift: PopupInfo? = null

    /**
     * Entry source read from the "source_type" extra, defaulting to 0. updateProduct preselects
     * index 0 when it equals 7 and index 1 otherwise, and turnToOldPlus passes it on.
     */
    private var sourceType = 0

    /**
     * Product grid adapter. It also backs the skeleton placeholders and holds the selection that
     * the subscribe button reads.
     */
    private val adapter = PremiumAdapter2()

    /**
     * Placeholder rows over the product grid. loadData and refreshAfterNetworkRestore show them,
     * and they are hidden once products arrive or loading fails.
     */
    private var skeleton: SkeletonScreen? = null
    /**
     * Bound from the error ViewStub on the first loadFailed and reused afterwards, since a
     * ViewStub can be inflated only once. Null means no error view exists yet.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Wait dialog created on the first showPurchaseProgress and reused for later purchases.
     */
    private var purchaseDialog: Dialog? = null
    /**
     * Stays null until the first login-status emission reaches loadData. Every presenter call here
     * is null-safe, so each one does nothing before then.
     */
    private var presenter: PremiumPresenter? = null
    /**
     * Set just before leaving for the store's subscription page. onResume checks it to refresh
     * purchases once on return, then clears it.
     */
    private var isTurnToRenew = false
    /**
     * Benefit pages, replaced on every updatePremiumData call. While the list is empty,
     * showBenefitsDialog returns without showing anything.
     */
    private val benefits = ArrayList<PremiumBenefit>()

    companion object {
        // Starts this screen with the entry source and optional early-access comic details as
        // extras. preMdl and preMdlID go to the navigator, not into the intent. With the default
        // empty id or a chapter count of zero, initData hides the early-access block.
        fun launch(
            context: Context,
            sourceType: Int,
            preMdl: String = "",
            preMdlID: String = "",
            aheadComicsId: String = "",
            aheadComicsCover: String = "",
            aheadChapterCount: Int = 0
        ) {
            val intent = Intent(context, PremiumPayActivity2::class.java)
            intent.putExtra("source_type", sourceType)
            intent.putExtra("aheadComicsId", aheadComicsId)
            intent.putExtra("aheadComicsCover", aheadComicsCover)
            intent.putExtra("aheadChapterCount", aheadChapterCount)
            ActivityNavigator.launchActivity(context, intent, preMdl = preMdl, preMdlID = preMdlID)
        }
    }

    /**
     * Moves the toolbar below the status bar with a top margin equal to the status bar height, and
     * adds the same amount to the scroll content's top padding so content starts below the
     * toolbar. The scroll listener later uses that padding as the fade distance.
     */
    override fun initCustom() {
        DisplayUtils.initStatusBar(this)
        toolbar?.setTitle(R.string.premium_store)
        val toolH = DisplayUtils.getStatusBarHeight(this)
        toolbar?.run {
            layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = toolH
            }
        }
        binding.llData.setPadding(0, binding.llData.paddingTop + toolH, 0, 0)

        sourceType = intent.getIntExtra("source_type", 0)
        // Nested scrolling is off so the grid inside the scroll view moves with the page instead
        // of scrolling on its own.
        binding.rvContainer.isNestedScrollingEnabled = false
        binding.rvContainer.layoutManager = GridLayoutManager(this, 3)
        binding.rvContainer.adapter = adapter
        // The skeleton shows three item_premium_pay_loading rows in place of the adapter's items
        // until products load.
        val builder = SkeletonConfig(binding.rvContainer)
        builder.adapter = adapter
        builder.itemLayout = R.layout.item_premium_pay_loading
        builder.count = 3
        skeleton = SkeletonScreen(builder)
    }

    /**
     * Chooses between the early-access block and the two benefit links, then subscribes to the
     * user and device view models. The login observer is what starts product loading.
     */
    override fun initData() {
        sourceType = intent.getIntExtra("source_type", 0)
        val aheadComicsId = intent.getStringExtra("aheadComicsId") ?: ""
        val aheadComicsCover = intent.getStringExtra("aheadComicsCover") ?: ""
        val aheadChapterCount = intent.getIntExtra("aheadChapterCount", 0)
        // Early access needs a non-blank comic id and a positive chapter count. Otherwise its six
        // views are hidden and the two benefit links and their divider are shown; the else branch
        // does the reverse.
        if (aheadComicsId.isBlank() || aheadChapterCount <= 0) {
            binding.clAheadBookContainer.visibility = View.GONE
            binding.vAheadBg.visibility = View.GONE
            binding.ivAheadBook.visibility = View.GONE
            binding.tvAheadBookCpCount.visibility = View.GONE
            binding.tvAheadTitle.visibility = View.GONE
            binding.tvAheadLabel.visibility = View.GONE
            binding.tvBenifits1.visibility = View.VISIBLE
            binding.benifitsLine.visibility = View.VISIBLE
            binding.tvBenifits2.visibility = View.VISIBLE
        } else {
            loadAheadComics(aheadComicsId)
            binding.clAheadBookContainer.visibility = View.VISIBLE
            binding.vAheadBg.visibility = View.VISIBLE
            binding.ivAheadBook.visibility = View.VISIBLE
            binding.tvAheadBookCpCount.visibility = View.VISIBLE

            val imgView = binding.ivAheadBook
            // cover is decoded at 90dp wide with a 0.75 aspect ratio
            val coverWidth = (resources.displayMetrics.density * 90f + 0.5f).toInt()
            // At density 3.0 the width is 270 px and the height is (270 / 0.75 + 0.5).toInt() =
            // 360 px. Decoding at that size in RGB_565 takes two bytes per pixel.
            val coverRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(aheadComicsCover))
                .setResizeOptions(ResizeOptions(coverWidth, (coverWidth / 0.75f + 0.5f).toInt()))
                .setImageDecodeOptions(
                    ImageDecodeOptions.newBuilder()
                        .setDecodePreviewFrame(true)
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                        .build()
                )
                .setLocalThumbnailPreviewsEnabled(true)
                .build()
            // Passing the old controller lets Fresco reuse the existing controller where it can
            // instead of building a new one.
            imgView.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(imgView.controller)
                .setImageRequest(coverRequest)
                .build()

            // The text is "+" followed by the plural string. The size span ends at one plus the
            // count's digit count, so for 12 chapters it ends at 3 and the first three characters
            // are drawn at 18dp.
            val str = SpannableString("+${resources.getQuantityString(R.plurals.discount_episodes, aheadChapterCount, aheadChapterCount)}")
            str.setSpan(AbsoluteSizeSpan(18, true), 0, aheadChapterCount.toString().length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            binding.tvAheadBookCpCount.text = str

            binding.tvAheadTitle.visibility = View.VISIBLE
            binding.tvAheadLabel.visibility = View.VISIBLE
            binding.tvBenifits1.visibility = View.GONE
            binding.benifitsLine.visibility = View.GONE
            binding.tvBenifits2.visibility = View.GONE
        }

        // The view model comes from the app-wide store, so login state and user info are shared
        // with other screens rather than scoped to this activity.
        val userVm = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // Each emission, including the first, updates the header and calls loadData. The first
        // call creates the presenter and later ones reload it, so logging in or out refreshes the
        // products.
        userVm.loginStatus.observe(this) { isLogin ->
            if (isLogin) {
                binding.tvName.text = userVm.userInfo.value?.nickName
                binding.tvLogin.visibility = View.GONE
            } else {
                binding.tvName.setText(R.string.not_logged_in)
                binding.tvLabel.setText(R.string.premium_login_tips)
                binding.tvLogin.visibility = View.VISIBLE
            }
            loadData()
        }
        // The name is set only while logged in, which keeps the not-logged-in text set by the
        // login observer. Avatar and VIP frame are refreshed on every emission.
        userVm.userInfo.observe(this) { info ->
            if (userVm.loginStatus.value == true) {
                binding.tvName.text = info.nickName
            }
            val ivAvatar = binding.ivAvatar
            val avatar = info.avatar ?: ""
            // The avatar is decoded as a square. At density 2.0 both sides are (104 + 0.5).toInt()
            // = 104 px, because dividing by 1 leaves the width unchanged.
            val avatarWidth = (resources.displayMetrics.density * 52f + 0.5f).toInt()
            val avatarRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatar))
                .setResizeOptions(ResizeOptions(avatarWidth, (avatarWidth / 1f + 0.5f).toInt()))
                .setImageDecodeOptions(
                    ImageDecodeOptions.newBuilder()
                        .setDecodePreviewFrame(true)
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                        .build()
                )
                .setLocalThumbnailPreviewsEnabled(true)
                .build()
            ivAvatar.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(ivAvatar.controller)
                .setImageRequest(avatarRequest)
                .build()
            binding.ivVipFrame.setImageResource(VipFrameAdapter.getFrameRes(info.vipType))
        }
        // The subscription label applies only when logged in: a positive subType picks the member
        // label, zero or less the join label. Logged-out users keep the login tip.
        userVm.userSubInfo.observe(this) { subInfo ->
            if (userVm.loginStatus.value == true) {
                binding.tvLabel.setText(if (subInfo.subType > 0) R.string.premium_member_label else R.string.premium_join_label)
            }
        }

        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[NewDeviceViewModel::class.java].apply {
            // A true value clears the discount state through updateDiscountGift(null), which hides
            // the banner and drops the stored back-press popup.
            clearDiscountStatus.observe(this@PremiumPayActivity2) { clear ->
                if (clear) {
                    updateDiscountGift(null)
                }
            }
        }
    }

    private fun loadAheadComics(mangaId: String) {
        launch(Dispatchers.IO) {
        }
    }

    /**
     * Wires scroll-driven toolbar fading, product selection, the subscribe button, the login entry
     * points, the discount close button and the three benefit links. Each click handler is wrapped
     * in BlockClickListener.
     */
    override fun setListener() {
        super.setListener()
        // Title background alpha grows linearly over the scroll view's top padding: with padding
        // 200, scrollY 50 gives 0.25, and anything past 200 gives 1. A zero padding cannot divide
        // by zero, because any positive scrollY already exceeds it.
        binding.llData.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, _ ->
            val alpha = when {
                scrollY <= 0 -> 0f
                scrollY > view.paddingTop -> 1f
                else -> scrollY.toFloat() / view.paddingTop
            }
            binding.titleBg.alpha = alpha
        })
        adapter.setOnClickListener(object : OnItemClickListener<PremiumProduct> {
            // Runs on each product selection. The button text always follows the item, but the
            // notes and gift rows are rebuilt only while the product grid is visible.
            override fun onItemClick(item: PremiumProduct, mdl: String, p: String) {
                binding.tvSub.text = getButtonText(item)
                if (binding.rvContainer.visibility == View.VISIBLE) {
                    val notes = PurchaseNotes.getNotes(item)
                    // Blank purchase notes hide the label under the button entirely instead of
                    // leaving it empty.
                    if (notes.isBlank()) {
                        binding.tvSubLabel.visibility = View.GONE
                    } else {
                        binding.tvSubLabel.visibility = View.VISIBLE
                        binding.tvSubLabel.text = notes
                    }

                    val gemLabel = getString(R.string.get_at_once)
                    val bonusLabel = getString(R.string.login_bonus)
                    var gemStr = ""
                    var bonusStr = ""
                    // Only gifts of type 3 produce text, and when several match, the last one wins
                    // because each match overwrites the string. The integer count picks the plural
                    // form; the formatted value is what is displayed.
                    item.instantGifts?.run {
                        for (it in this@run) {
                            if (it.type == 3) {
                                gemStr = resources.getQuantityString(R.plurals.collect_items, it.goods.toInt(), NumberFormatter.formatGoods(it.goods, false))
                            }
                        }
                    }
                    item.loginBonusGifts?.run {
                        for (it in this@run) {
                            if (it.type == 3) {
                                // number of bonus claims within one subscription period
                                val days = when (item.subscriptionType) {
                                    2 -> 52
                                    3 -> 12
                                    else -> 4
                                }
                                // The bonus total is per-claim goods times the claim count. For
                                // example, goods 5 with subscriptionType 3 gives 5 × 12 = 60, and
                                // any type other than 2 or 3 multiplies by 4.
                                bonusStr = resources.getQuantityString(
                                    R.plurals.collect_items,
                                    (it.goods * days).toInt(),
                                    NumberFormatter.formatGoods(it.goods * days, false)
                                )
                            }
                        }
                    }

                    // Instant gems take the first slot and the login bonus the second. With no
                    // instant gems, the bonus moves up into the first slot and the second slot is
                    // hidden; with neither, both slots are hidden.
                    if (gemStr.isNotBlank()) {
                        binding.clGift1.visibility = View.VISIBLE
                        binding.tvGemsCount1.text = gemStr
                        binding.tvGemsLabel1.text = gemLabel
                        if (bonusStr.isNotBlank()) {
                            binding.clGift2.visibility = View.VISIBLE
                            binding.tvGemsCount2.text = bonusStr
                            binding.tvGemsLabel2.text = bonusLabel
                        } else {
                            binding.clGift2.visibility = View.GONE
                        }
                    } else {
                        if (bonusStr.isNotBlank()) {
                            binding.clGift1.visibility = View.VISIBLE
                            binding.tvGemsCount1.text = bonusStr
                            binding.tvGemsLabel1.text = bonusLabel
                        } else {
                            binding.clGift1.visibility = View.GONE
                        }

                        binding.clGift2.visibility = View.GONE
                    }
                    // The plus sign between the slots appears only when both slots are visible.
                    if (binding.clGift1.visibility == View.VISIBLE && binding.clGift2.visibility == View.VISIBLE) {
                        binding.tvGiftPlus.visibility = View.VISIBLE
                    } else {
                        binding.tvGiftPlus.visibility = View.GONE
                    }
                }
            }
        })
        binding.tvSub.setOnClickListener(BlockClickListener<CustomTextView> {
            // Does nothing until the adapter has a selection. The click event logs the selected
            // sku and log parameter after clickSub has run.
            adapter.getSelectItem()?.let {
                clickSub(it)
                val event = EventLog(
                    1,
                    eventCode = "2.20.1",
                    srcModule = preMdl,
                    srcModulePos = preMdlID,
                    extInfo = "p78=${it.skuDetails?.sku}|||p80=${it.logParam}"
                )
                SideWalkLog.logEvent(event)
            }
        })

        // Tapping the user card opens login only when logged out and does nothing otherwise. The
        // separate login button below opens login unconditionally.
        binding.clUserInfo.setOnClickListener(BlockClickListener<ConstraintLayout> {
            val viewModel = ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java]
            if (!viewModel.isLogin()) {
                val event = EventLog(
                    1,
                    eventCode = "2.20.2",
                    srcModule = preMdl,
                    srcModulePos = preMdlID
                )
                LoginActivity.start(this, mdl = event.mdl, et = event.et)
                SideWalkLog.logEvent(event)
            }
        })
        binding.tvLogin.setOnClickListener(BlockClickListener<CustomTextView> {
            val event = EventLog(
                1,
                eventCode = "2.20.2",
                srcModule = preMdl,
                srcModulePos = preMdlID
            )
            LoginActivity.start(this@PremiumPayActivity2, mdl = event.mdl, et = event.et)
            SideWalkLog.logEvent(event)
        })

        binding.ivCloseDiscount.setOnClickListener(BlockClickListener<ImageView> {
            // Records the dismissal on the app-scoped device view model, so later
            // updateDiscountGift calls keep the banner hidden for as long as that view model
            // lives.
            ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[NewDeviceViewModel::class.java].closeRechargeDiscountPic = true
            binding.ivDiscount.visibility = View.GONE
            binding.ivCloseDiscount.visibility = View.GONE
        })

        // The three benefit entry points open the same dialog on pages 0, 3 and 2.
        // showBenefitsDialog ignores an index outside the loaded pages and stays on the first
        // page.
        binding.tvBenifitsMore.setOnClickListener(BlockClickListener<CustomTextView> {
            showBenefitsDialog(0)
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    eventCode = "2.20.5",
                    srcModule = preMdl,
                    srcModulePos = preMdlID
                )
            )
        })
        binding.tvBenifits1.setOnClickListener(BlockClickListener<CustomTextView> {
            showBenefitsDialog(3)
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    eventCode = "2.20.4.1",
                    srcModule = preMdl,
                    srcModulePos = preMdlID
                )
            )
        })
        binding.tvBenifits2.setOnClickListener(BlockClickListener<CustomTextView> {
            showBenefitsDialog(2)
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    eventCode = "2.20.4.2",
                    srcModule = preMdl,
                    srcModulePos = preMdlID
                )
            )
        })
    }

    /**
     * Shows the skeleton, then creates the presenter on the first call or asks the existing one to
     * reload.
     */
    private fun loadData() {
        skeleton?.show()
        presenter.let {
            if (it == null) {
                presenter = PremiumPresenter(this)
            } else {
                it.reload()
            }
        }
    }

    /**
     * Picks the subscribe button label. Logged-out users see the product's own text or the
     * default, and auth status 1 always shows restore. A status above 1 compares the presenter's
     * current purchase with this product; any other status, including 0, falls through to the
     * product text.
     */
    private fun getButtonText(product: PremiumProduct): String {
        return when {
            ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].isLogin().not() ->
                product.subscribeText ?: getString(R.string.subscribe)

            Prefs.accountAuthStatus == 1 -> {
                getString(R.string.restore_purchase)
            }
            Prefs.accountAuthStatus > 1 -> {
                // A status above 1 without a current purchase means restore. With a purchase, the
                // same sku shows renew when auto-renew is off and already-using otherwise, and a
                // different sku shows the normal subscribe text.
                if (presenter?.currentPurchase == null) {
                    getString(R.string.restore_purchase)
                } else {
                    if (presenter?.currentPurchase?.sku == product.sku) {
                        if (presenter?.currentPurchase?.isAutoRenewing == false) {
                            getString(R.string.renew)
                        } else {
                            getString(R.string.already_using)
                        }
                    } else {
                        product.subscribeText ?: getString(R.string.subscribe)
                    }
                }
            }
            else -> product.subscribeText ?: getString(R.string.subscribe)
        }
    }

    /**
     * Routes the subscribe tap. It returns early whenever it opens login, a dialog or the store
     * page, or shows a toast; only the remaining cases show progress and start a purchase through
     * the presenter.
     */
    private fun clickSub(product: PremiumProduct) {
        val userModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        if (userModel.isLogin().not()) {
            val event = EventLog(
                1,
                eventCode = "2.10.4",
                srcModule = preMdl,
                srcModulePos = preMdlID
            )
            LoginActivity.start(this, mdl = event.mdl, et = event.et)
            SideWalkLog.logEvent(event)
            return
        }
        // Status 1 shows the subscription-failure alert. Any other non-zero status, negative ones
        // included, goes through the current-purchase checks. Status 0 first asks to authorize an
        // existing purchase.
        val authStatus = Prefs.accountAuthStatus
        when {
            authStatus == 1 -> {
                val dialog = DialogHelper.createDialog(
                    this,
                    getString(R.string.alert_title_get_subscriptions_failed),
                    getString(R.string.alert_msg_get_subscriptions_failed),
                    getString(R.string.ok),
                    "",
                    null,
                    true
                )
                try {
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                }
                return
            }
            authStatus != 0 -> {
                if (presenter?.currentPurchase == null) {
                    // Without a current purchase the restore dialog opens. Its confirm button does
                    // nothing, and its second button opens the recharge help screen.
                    val dialog = DialogUtils.createConfirmDialog(
                        this, -1,
                        getString(R.string.subscription_restore_title),
                        getString(R.string.subscription_different_account),
                        getString(R.string.ok), getString(R.string.recharge_help),
                        object : DialogUtils.OnConfirmListener {
                            override fun confirm() {}

                            override fun cancel() {
                                ActivityNavigator.startActivity(this@PremiumPayActivity2, Intent(this@PremiumPayActivity2, RechargeHelperActivity::class.java))
                            }
                        }, true
                    )
                    try {
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (e: Exception) {
                    }
                    return
                } else {
                    val productId = presenter?.currentPurchase?.sku
                    // Same sku as the current purchase: go to the store page to renew when
                    // auto-renew is off, otherwise show a toast. A different sku falls through to
                    // a new purchase.
                    if (productId == product.sku) {
                        if (presenter?.currentPurchase?.isAutoRenewing == false) {
                            turnToRenew(presenter?.currentPurchase?.sku)
                        } else {
                            ToastUtils.show(R.string.already_using)
                        }
                        return
                    }
                }
            }
            else -> {
                // The return inside run leaves clickSub, so with status 0 an existing purchase
                // blocks a new one until it is authorized. With no purchase, the code falls
                // through to purchasing.
                presenter?.currentPurchase?.run {
                    showAccountAuthorizeDialog(this)
                    return
                }
            }
        }
        // Progress is shown before the purchase call. The success and billing-not-supported
        // callbacks both hide it again.
        showProgress()
        presenter?.purchase(product)
    }

    /**
     * Opens the store's subscription management page for the given sku and this app's package,
     * pinned to the Play Store app. The flag is set before leaving so onResume refreshes purchases
     * on return.
     */
    private fun turnToRenew(sub: String?) {
        val url = "https://play.google.com/store/account/subscriptions?sku=$sub&package=$packageName"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        isTurnToRenew = true
        try {
            intent.setPackage("com.android.vending")
            ActivityNavigator.startActivity(this, intent)
        } catch (e: Exception) {
            ActivityNavigator.startActivity(this, intent)
        }
    }

    /**
     * Offers to recover a purchase that is not yet tied to this account. Confirming hands the
     * purchase to the presenter's authorizePurchase with a null second argument; cancelling only
     * closes the dialog.
     */
    private fun showAccountAuthorizeDialog(purchase: Purchase) {
        val dialog = DialogHelper.createDialog(
            this, "",
            getString(R.string.alert_msg_get_subscriptions_failed2),
            getString(R.string.recovery),
            getString(R.string.cancel),
            object : DialogHelper.OnDialogClickListener {
                override fun cancel() {

                }

                override fun confirm() {
                    presenter?.authorizePurchase(purchase, null)
                }
            },
            false
        )
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a paged benefits dialog with one page and one indicator dot per stored benefit. The
     * dialog is the screen width less 80dp and opens on the requested page.
     */
    private fun showBenefitsDialog(index: Int) {
        if (benefits.isEmpty()) return

        val view = View.inflate(this, R.layout.dialog_benefits, null)
        val pager = view.findViewById<ViewPager2>(R.id.pager)
        // Side padding is 24dp plus the 8dp page margin: at density 2.0 that is 48 + 16 = 64 px on
        // each side. Clearing clipToPadding lets neighbouring pages show in that space.
        val padding = (24f * resources.displayMetrics.density + 0.5f).toInt()
        val margin = (8f * resources.displayMetrics.density + 0.5f).toInt()
        try {
            // The inner RecyclerView is reached as the pager's first child. If that cast fails,
            // the stack trace is printed and the dialog still opens without the side padding.
            val recyclerView = pager.getChildAt(0) as RecyclerView
            recyclerView.apply {
                setPadding(
                    padding + abs(margin),
                    pager.paddingTop,
                    padding + abs(margin),
                    pager.paddingBottom
                )
                clipToPadding = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pager.setPageTransformer(MarginPageTransformer(margin))
        pager.adapter = PremiumBenefitsAdapter(this, benefits)
        val indicatorContainer = view.findViewById<LinearLayout>(R.id.ll_indicator)
        // On every page change the selected dot gets full opacity and all others 0.3.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                for (i in 0 until indicatorContainer.childCount) {
                    indicatorContainer.getChildAt(i).alpha = if (i == position) 1f else 0.3f
                }
            }
        })
        // Dots are 6dp squares spaced 6dp apart, with no left margin on the first. The first dot
        // starts highlighted to match the initial page.
        indicatorContainer.removeAllViews()
        val indicatorSize = (6f * resources.displayMetrics.density + 0.5f).toInt()
        val size = benefits.size
        if (size > 0) {
            for (i in 0 until size) {
                val indicator = View(this)
                indicator.setBackgroundResource(R.drawable.selector_indicator)

                if (i == 0) {
                    indicator.alpha = 1f
                } else {
                    indicator.alpha = 0.3f
                }
                val params = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
                if (i != 0) {
                    params.leftMargin = indicatorSize
                }
                indicatorContainer.addView(indicator, params)
            }
        }
        val dialog = Dialog(this, R.style.GemsDialog)
        view.findViewById<View>(R.id.iv_close).setOnClickListener(BlockClickListener<View> {
            dialog.dismiss()
        })
        // Back presses and outside touches cannot dismiss the dialog; only the close button does.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val w = width - (80f * resources.displayMetrics.density + 0.5f).toInt()
        dialog.setContentView(view, LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT))
        // A BitmapDrawable with no bitmap replaces the window background, so only the inflated
        // layout's own background is drawn.
        dialog.window?.setBackgroundDrawable(BitmapDrawable(resources, null as? Bitmap))
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
        // The page is set after showing and without animation. An index outside 0 until the page
        // count is ignored, leaving page 0.
        if (index >= 0 && index < (pager.adapter?.itemCount ?: 0)) {
            pager.setCurrentItem(index, false)
        }
    }

    /**
     * Toggles the product grid, subscribe button, its label, the attentions text and the divider
     * together. The item-click handler checks the grid's visibility before rebuilding the gift
     * rows.
     */
    private fun showSubItem(show: Boolean) {
        if (show) {
            binding.rvContainer.visibility = View.VISIBLE
            binding.tvSub.visibility = View.VISIBLE
            binding.tvSubLabel.visibility = View.VISIBLE
            binding.tvAttentions.visibility = View.VISIBLE
            binding.vSplit.visibility = View.VISIBLE
        } else {
            binding.rvContainer.visibility = View.GONE
            binding.tvSub.visibility = View.GONE
            binding.tvSubLabel.visibility = View.GONE
            binding.tvAttentions.visibility = View.GONE
            binding.vSplit.visibility = View.GONE
        }
    }

    /**
     * Reuses the grace-period layout for an account-on-hold message in a 320dp dialog that cannot
     * be cancelled. The upgrade button opens the payment settings screen and the tv_debug view
     * acts as the cancel button; both dismiss the dialog first.
     */
    override fun showGracePeriodGoneDialog() {
        val view = View.inflate(this, R.layout.dialog_grace_period, null)
        val pic = view.findViewById<ImageView>(R.id.iv_pic)
        val title = view.findViewById<TextView>(R.id.tv_title)

        val upgrade = view.findViewById<TextView>(R.id.tv_upgrade)
        val msg = view.findViewById<TextView>(R.id.tv_message)
        val debug = view.findViewById<TextView>(R.id.tv_debug)

        view.findViewById<View>(R.id.iv_close)

        pic.setImageResource(R.drawable.img_smile)
        title.text = getString(R.string.account_on_payment_hold)
        upgrade.text = getString(R.string.update_payment_details)
        upgrade.setTextColor(Color.WHITE)
        upgrade.setBackgroundResource(R.drawable.ic_btn_bg_8dp)
        debug.text = getString(R.string.cancel)
        msg.text = getString(R.string.payment_failed)
        val dialog = Dialog(this, R.style.GemsDialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val w = (320f * resources.displayMetrics.density + 0.5f).toInt()
        dialog.setContentView(view, LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT))

        upgrade.setOnClickListener(BlockClickListener<TextView> {
            dialog.dismiss()
            ActivityNavigator.startActivity(this@PremiumPayActivity2, Intent(this@PremiumPayActivity2, SettingPaymentActivity::class.java))
        })
        debug.setOnClickListener(BlockClickListener<TextView> {
            dialog.dismiss()
        })
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Shows the discount gift popup instead of leaving when the limited-time discount is not open,
     * the stored popup is enabled, and the app version code is above Prefs.discountGiftVersion. In
     * that case it records the version code and stays on the screen. Otherwise, or if the dialog
     * helper returns null, the activity finishes.
     */
    override fun back() {
        if (!Prefs.limitedTimeDiscountOpen && discountgift?.isEnabled == true && AppBuildConfig.APP_VERSION_CODE.toInt() > Prefs.discountGiftVersion) {
            discountgift?.let {
                DialogUtils.createDiscountGiftDialog(
                    this,
                    it.title ?: "",
                    it.gifts,
                    it.countdown,
                    object : DialogUtils.OnGiftListener {
                        // Both popup buttons end by finishing the screen. Confirm first opens the
                        // discount gift screen when logged in, or login with this class as the
                        // return target otherwise.
                        override fun cancel() {
                            doFinish()
                        }

                        override fun confirm(mangaId: String) {
                            ViewModelProvider(
                                appViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            )[UserViewModel::class.java].let { userModel ->
                                val isLogin = userModel.isLogin()
                                if (isLogin) {
                                    DiscountGiftActivity.start(this@PremiumPayActivity2)
                                } else {
                                    LoginActivity.start(
                                        this@PremiumPayActivity2,
                                        isMine = true,
                                        className = PremiumPayActivity2::class.java.name
                                    )
                                }
                                doFinish()
                            }
                        }
                    }
                )?.run {
                    try {
                        if (!isShowing) {
                            show()
                        }
                    } catch (e: java.lang.Exception) {
                    }

                    Prefs.limitedTimeDiscountPopUpDate = AppBuildConfig.APP_VERSION_CODE.toInt()
                    return
                }
            }
        }
        finish()
    }

    override fun destroy() {
        presenter?.detach()
    }

    override fun doFinish() {
        finish()
    }

    /**
     * Back key-down goes through back() and is consumed, so the discount popup can intercept
     * leaving. All other key events get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * After returning from the store's subscription page, shows progress and refreshes purchases
     * once, then clears the flag so later resumes skip this.
     */
    public override fun onResume() {
        super.onResume()
        if (isTurnToRenew) {
            showProgress()
            presenter?.refreshPurchases(true)
            isTurnToRenew = false
        }
    }

    /**
     * Keeps the presenter's foreground flag in step with the activity: set after super.onStart,
     * cleared before super.onStop.
     */
    public override fun onStart() {
        super.onStart()
        presenter?.isForeground = true
    }

    public override fun onStop() {
        presenter?.isForeground = false
        super.onStop()
    }

    /**
     * A purchase change only refreshes the adapter. The button label is recomputed on the next
     * product selection.
     */
    override fun updateCurrentPurchase(purchase: Purchase?) {
        adapter.updateCurrentPurchase()
    }

    /**
     * Loads products with the preselected index, then hides the progress, the skeleton and any
     * error view.
     */
    override fun updateProduct(data: MutableList<PremiumProduct>) {
        adapter.setData(data, if (sourceType == 7) 0 else 1)
        hideProgress()
        skeleton?.hide()
        errorBinding?.root?.visibility = View.GONE
    }

    /**
     * Checks expire == 2 before the general positive case. A value of 2 switches to the
     * subscription screen, other positive values close this screen, and zero or below shows the
     * purchase controls.
     */
    override fun updatePremiumState(expire: Int, time: Long, hasSubscription: Boolean, list: Boolean) {
        when {
            expire == 2 -> turnToOldPlus()
            expire > 0 -> doFinish()
            else -> showSubItem(true)
        }
    }

    /**
     * Logs the page view and applies the premium state. On a reload (isFirst false) with no active
     * premium while logged in, it asks to authorize an existing purchase. It then replaces the
     * stored benefit list, leaving it empty when null.
     */
    override fun updatePremiumData(coins: CoinsInfo, isFirst: Boolean, benefits: MutableList<PremiumBenefit>?) {
        SideWalkLog.logEvent(
            EventLog(
                2,
                eventCode = "2.20",
                srcModule = preMdl,
                srcModulePos = preMdlID
            )
        )

        updatePremiumState(coins.premiumState, coins.expireTime, presenter?.currentPurchase?.isAutoRenewing ?: true, true)
        presenter?.currentPurchase?.let {
            if (!isFirst && coins.premiumState <= 0 && ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java].isLogin()
            ) {
                showAccountAuthorizeDialog(it)
            }
        }
        this.benefits.clear()
        benefits?.let { this.benefits.addAll(it) }
    }

    /**
     * Shows the discount banner only when it was not closed here, the limited-time discount is not
     * open, the popup is enabled, and the version code is at most Prefs.discountGiftVersion. In
     * every other case the popup is stored for back() and the banner and its close button are
     * hidden. Because back() tests the opposite version comparison, an enabled popup appears
     * either as the banner or as the back-press offer.
     */
    override fun updateDiscountGift(discountGift: PopupInfo?) {
        val newPicClosed = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[NewDeviceViewModel::class.java].closeRechargeDiscountPic

        if (!newPicClosed && !Prefs.limitedTimeDiscountOpen && discountGift?.isEnabled == true && AppBuildConfig.APP_VERSION_CODE.toInt() <= Prefs.discountGiftVersion) {
            val listener = object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // Aspect ratio and close button are applied only once the final image arrives;
                    // for example, a 750 × 250 image gives a ratio of 3.0.
                    if (imageInfo != null) {
                        // fall back to a default height when the image reports none
                        val height = if (imageInfo.height > 0) imageInfo.height else 253
                        val width = imageInfo.width
                        binding.ivDiscount.setAspectRatio(width * 1f / height)
                        binding.ivDiscount.visibility = View.VISIBLE
                        binding.ivCloseDiscount.visibility = View.VISIBLE
                    }
                }

                // A load failure hides the banner and its close button together.
                override fun onFailure(id: String?, throwable: Throwable?) {
                    throwable?.printStackTrace()
                    binding.ivDiscount.visibility = View.GONE
                    binding.ivCloseDiscount.visibility = View.GONE
                }
            }
            val url = discountGift.imageUrl
            val request = ImageRequestBuilder.newBuilderWithSource(UrlUtils.toUri(url ?: ""))
                .setLocalThumbnailPreviewsEnabled(true)
                .build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.ivDiscount.controller)
                .setImageRequest(request)
                .setControllerListener(listener)
                .build()
            binding.ivDiscount.controller = controller

            // Tapping the banner opens the discount gift screen when logged in, otherwise login
            // with this class as the return target.
            binding.ivDiscount.setOnClickListener(BlockClickListener<SimpleDraweeView> {
                ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java].let { userModel ->
                    val isLogin = userModel.isLogin()
                    if (isLogin) {
                        DiscountGiftActivity.start(this@PremiumPayActivity2)
                    } else {
                        LoginActivity.start(
                            this@PremiumPayActivity2,
                            isMine = true,
                            className = PremiumPayActivity2::class.java.name
                        )
                    }
                }
            })
            // The banner is made visible right away, but its close button appears only after the
            // image loads.
            binding.ivDiscount.visibility = View.VISIBLE
        } else {
            discountgift = discountGift
            binding.ivDiscount.visibility = View.GONE
            binding.ivCloseDiscount.visibility = View.GONE
        }
    }

    /**
     * Dismisses the wait dialog only if it exists and is showing; an exception during dismiss is
     * caught and ignored.
     */
    override fun hidePurchaseProgress() {
        if (purchaseDialog?.isShowing == true) {
            purchaseDialog?.let {
                try {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * When billing is unavailable, clears both the page progress and the purchase wait dialog.
     */
    override fun notSupportBilling() {
        hideProgress()
        hidePurchaseProgress()
    }

    /**
     * Shows a dialog with a single update button that opens the store's payment methods page in
     * the Play Store app. Its cancel callback does nothing.
     */
    override fun showUpdatePaymentCardDialog() {
        val dialog = DialogHelper.createDialog(
            this, getString(R.string.update_payment_card), getString(R.string.alert_msg_update_card),
            getString(R.string.update), null, object : DialogHelper.OnDialogClickListener {
                override fun cancel() {
                }

                override fun confirm() {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/paymentmethods")
                    try {
                        intent.setPackage("com.android.vending")
                        ActivityNavigator.startActivity(this@PremiumPayActivity2, intent)
                    } catch (e: java.lang.Exception) {
                        ActivityNavigator.startActivity(this@PremiumPayActivity2, intent)
                    }
                }
            }, true
        )
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Creates the wait dialog on first use and shows it only if it is not already showing. Any
     * exception from show is caught.
     */
    override fun showPurchaseProgress() {
        if (purchaseDialog == null) {
            purchaseDialog = CustomWaitDialog(this)
        }
        purchaseDialog?.let {
            try {
                if (!it.isShowing) {
                    it.show()
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Clears both progress indicators, opens the success screen with the granted gifts, and logs
     * the sku of the presenter's current purchase. It then finishes with RESULT_OK for the caller.
     */
    override fun subscriptionSuccess(list: MutableList<GiftItem>?) {
        hideProgress()
        hidePurchaseProgress()
        PremiumSuccessActivity.start(this, list)
        SideWalkLog.logEvent(
            EventLog(
                2,
                eventCode = "2.20.3",
                srcModule = preMdl,
                srcModulePos = preMdlID,
                extInfo = "p78=${presenter?.currentPurchase?.sku}|||p80=0"
            )
        )
        setResult(Activity.RESULT_OK)
        doFinish()
    }

    /**
     * Hides the error view, brings back the skeleton and asks the presenter to refresh purchases,
     * which leads back into the update callbacks above.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        skeleton?.show()
        presenter?.refreshPurchases(true)
    }

    /**
     * Hides loading and shows the error view. The first call inflates the ViewStub, gives it a
     * white background and stores the binding; later calls reuse it and pass a different final
     * flag.
     */
    override fun loadFailed(errorCode: Int, errorMsg: String, isFailed: Boolean) {
        hideProgress()
        skeleton?.hide()
        val currentErrorBinding = errorBinding
        if (currentErrorBinding != null) {
            ErrorViewHelper.showError(this, currentErrorBinding, errorCode, errorMsg, isFailed, true)
        } else {
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                root.setBackgroundResource(R.color.white)
            }
            ErrorViewHelper.showError(this, errorBinding, errorCode, errorMsg, isFailed, false)
        }
    }

    /**
     * Reuses the error path with code -1000, the empty-content message and isFailed set to false.
     */
    override fun loadEmpty() {
        val message = getString(R.string.content_empty)
        loadFailed(-1000, message, false)
    }

    /**
     * Opens the subscription screen with the same entry source and closes this one.
     */
    override fun turnToOldPlus() {
        SubscriptionActivity.start(this, sourceType)
        finish()
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    data class ModelAheadComics(var mangaId: String, var cover: String) : BaseModel()
}
